/*
 * Static helpers for Java callers. Every colour comes from the current ThemeManager instance, so
 * results follow whichever theme was built last. The four tint names all set the same colorInt
 * property, and the three colour getters all return the primary colour.
 */
package tint

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import app.theme.ThemeManager
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.AdhanHelper
import java.util.Calendar
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt

/** Colours icon-font drawables and gives the theme colours screens paint their buttons with. */
object DrawableTinter {

    @JvmStatic
    fun tint(drawable: IconicsDrawable, @ColorInt color: Int) {
        drawable.colorInt = color
    }

    @JvmStatic
    fun setColorInt(drawable: IconicsDrawable, @ColorInt color: Int) = tint(drawable, color)

    @JvmStatic
    fun setColor(drawable: IconicsDrawable, @ColorInt color: Int) = tint(drawable, color)

    @JvmStatic
    fun colored(drawable: IconicsDrawable, @ColorInt color: Int) = tint(drawable, color)

    /** The accent (primary colour) of the current theme. */
    @JvmStatic
    @ColorInt
    fun getAccentColor(@Suppress("UNUSED_PARAMETER") context: Context): Int =
        ThemeManager.getInstance().colors.primaryColor

    /** Floating buttons are filled with the accent. */
    @JvmStatic
    @ColorInt
    fun getTintColor(context: Context): Int = getAccentColor(context)

    /** A fill that stands out from the screen background: the accent. */
    @JvmStatic
    @ColorInt
    fun getThemeContrastColor(context: Context): Int = getAccentColor(context)

    /** A rounded background in the theme's sheet colour, for popups. */
    @JvmStatic
    fun tintDrawable(context: Context): Drawable = GradientDrawable().apply {
        // The colour is read at call time, so a drawable built before a theme change keeps the old
        // colour.
        setColor(ThemeManager.getInstance().colors.tertiaryColor)
        // This is 8 dp in pixels, e.g. 22 px at density 2.75.
        cornerRadius = 8 * context.resources.displayMetrics.density
    }

    /** Time from now until [calendar] as text ("1 hour 20 minutes"); as a count-down ("in 1 hour 20 minutes") when [countDown]. */
    @JvmStatic
    fun format(context: Context, calendar: Calendar, countDown: Boolean): String {
        // Rounds up to whole minutes: 61 s ahead gives (61000 + 59999) / 60000 = 2, exactly 60 s
        // gives 1, and a past moment ends at 0 through coerceAtLeast.
        val minutes = ((calendar.timeInMillis - System.currentTimeMillis() + 59_999L) / 60_000L).coerceAtLeast(0L).toInt()
        val text = AdhanHelper.formatMinutes(context, minutes, false)
        // count_down_in takes the duration text as its format argument.
        return if (countDown) context.getString(R.string.count_down_in, text) else text
    }
}
