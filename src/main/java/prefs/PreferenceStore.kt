/*
 * One global wrapper over a single SharedPreferences file. init must run before any other
 * accessor, because preferences is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException. Many methods are aliases with key and value swapped that
 * forward to one key-first form, and every write goes through edit. Unrelated helpers share the
 * object: Iconics drawable sizing, PowerMenu building and a same-day search over event dates.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.DimenRes
import androidx.lifecycle.LifecycleOwner
import app.theme.ThemeManager
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.room.event.EventDate
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.utils.actionBar
import com.mikepenz.iconics.utils.padding
import com.mikepenz.iconics.utils.size
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

/**
 * The app's settings, kept in its default SharedPreferences file. Callers write some values
 * key first and others value first; both forms read and write the same entries. Doubles are kept
 * as the long bits of the value.
 */
object PreferenceStore {

    private lateinit var preferences: SharedPreferences

    /** Called once at start ([com.welnetro.ahisab.App.onCreate]). */
    @JvmStatic
    fun init(context: Context) {
        // The application context is used, so the object never holds an activity past its life.
        preferences = context.applicationContext.getSharedPreferences(
            context.packageName + "_preferences", Context.MODE_PRIVATE
        )
    }

    /**
     * Each write gets its own editor and apply: the value is visible to readers at once and
     * reaches disk later, and nothing reports a failed write.
     */
    private fun edit(block: SharedPreferences.Editor.() -> Unit) = preferences.edit().apply(block).apply()

    @JvmStatic
    fun getString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    /** The string [key], or null when it was never written. */
    @JvmStatic
    fun getString(key: String, defaultValue: Nothing?): String? = preferences.getString(key, defaultValue)

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    /**
     * A key stored as another type makes this throw ClassCastException; the same holds for the
     * other getters.
     */
    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    /**
     * Default first, then key: getInt(0, "mc") reads "mc" and gives 0 when it is absent.
     */
    @JvmStatic
    fun getInt(default: Int, name: String): Int = getInt(name, default)

    @JvmStatic
    fun getIntOrDefault(default: Int, name: String): Int = getInt(name, default)

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    @JvmStatic
    fun getLong(default: Long, name: String): Long = getLong(name, default)

    /** The long pref [name]; coordinates are read this way as the bits of a double. */
    @JvmStatic
    fun intentExtra(default: Long, name: String): Long = getLong(name, default)

    /**
     * The default is passed as its own bits, so a missing key returns it exactly; 1.0 round-trips
     * through the long 4607182418800017408.
     */
    @JvmStatic
    fun getDouble(key: String, defaultValue: Double): Double =
        Double.fromBits(preferences.getLong(key, defaultValue.toBits()))

    /**
     * A null value removes the key, as SharedPreferences treats putString with null.
     */
    @JvmStatic
    fun putString(key: String, value: String?) = edit { putString(key, value) }

    @JvmStatic
    fun setString(key: String, value: String?) = putString(key, value)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = edit { putBoolean(key, value) }

    @JvmStatic
    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    @JvmStatic
    fun putInt(key: String, value: Int) = edit { putInt(key, value) }

    /**
     * Value first: putInt(3, "x") writes 3 under "x".
     */
    @JvmStatic
    fun putInt(value: Int, name: String) = putInt(name, value)

    @JvmStatic
    fun save(value: Int, name: String) = putInt(name, value)

    @JvmStatic
    fun putLong(key: String, value: Long) = edit { putLong(key, value) }

    @JvmStatic
    fun putLong(value: Long, name: String) = putLong(name, value)

    @JvmStatic
    fun saveLong(value: Long, name: String) = putLong(name, value)

    /**
     * Stored as a long, so getLong on this key returns the raw bits, not the number; read it with
     * getDouble.
     */
    @JvmStatic
    fun putDouble(key: String, value: Double) = edit { putLong(key, value.toBits()) }

    @JvmStatic
    fun remove(key: String) = edit { remove(key) }

    // Icon sizing for icon-font drawables (IconDrawable): sizes and padding come from dimension
    // resources.

    @JvmStatic
    fun setIconSize(drawable: IconicsDrawable, @DimenRes res: Int) {
        drawable.size = IconicsSize.res(res)
    }

    /**
     * This alias and the ones below all forward to setIconSize, so a change there applies to each.
     */
    @JvmStatic
    fun setSizeRes(drawable: IconicsDrawable, @DimenRes res: Int) = setIconSize(drawable, res)

    @JvmStatic
    fun setIconSizeRes(drawable: IconicsDrawable, @DimenRes res: Int) = setIconSize(drawable, res)

    @JvmStatic
    fun iconSize(drawable: IconicsDrawable, @DimenRes res: Int) = setIconSize(drawable, res)

    @JvmStatic
    fun sizeRes(drawable: IconicsDrawable, @DimenRes res: Int) = setIconSize(drawable, res)

    @JvmStatic
    fun applyIconSize(drawable: IconicsDrawable, @DimenRes res: Int) = setIconSize(drawable, res)

    @JvmStatic
    fun applySize(drawable: IconicsDrawable, @DimenRes res: Int) = setIconSize(drawable, res)

    @JvmStatic
    fun applyPadding(drawable: IconicsDrawable, @DimenRes res: Int) {
        drawable.padding = IconicsSize.res(res)
    }

    /** The action-bar icon defaults: 24dp with a 1dp inset. */
    @JvmStatic
    fun applyDefaults(drawable: IconicsDrawable) {
        drawable.actionBar()
    }

    // Overflow popup menus (PowerMenu) in the theme's colours, dismissed with their owner.

    @JvmStatic
    fun createPowerMenu(context: Context, owner: LifecycleOwner, items: List<PowerMenuItem>): PowerMenu {
        // Colours come from ThemeManager on every call, so a menu built after a theme change uses
        // the new ones.
        val colors = ThemeManager.getInstance().colors
        // Density turns 8dp into pixels: at density 2.0, both radius and shadow are 16px.
        val density = context.resources.displayMetrics.density
        // Auto-dismiss closes the menu once an item is clicked, so listeners need not dismiss it
        // themselves.
        return PowerMenu.Builder(context)
            .addItemList(items)
            .setLifecycleOwner(owner)
            .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
            .setMenuRadius(8 * density)
            .setMenuShadow(8 * density)
            .setMenuColor(colors.tertiaryColor)
            .setTextColor(colors.textColors.defaultColor)
            .setAutoDismiss(true)
            .build()
    }

    @JvmStatic
    fun createMenu(context: Context, owner: LifecycleOwner, items: List<PowerMenuItem>): PowerMenu =
        createPowerMenu(context, owner, items)

    @JvmStatic
    fun getPowerMenu(context: Context, owner: LifecycleOwner, items: List<PowerMenuItem>): PowerMenu =
        createPowerMenu(context, owner, items)

    @JvmStatic
    fun create(context: Context, owner: LifecycleOwner, items: List<PowerMenuItem>): PowerMenu =
        createPowerMenu(context, owner, items)

    /** Position of the first date in [dates] that falls on [calendar]'s day, or -1. */
    @JvmStatic
    fun indexOfSameDay(dates: List<EventDate>, calendar: CoolCalendar): Int = dates.indexOfFirst { it.isSameDay(calendar) }
}
