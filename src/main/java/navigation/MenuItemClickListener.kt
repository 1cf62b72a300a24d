/*
 * One listener object serves two menu kinds. PowerMenu clicks arrive in onItemClick and bottom-bar
 * selections arrive in onNavigationItemSelected, and each acts only for the modes it knows. target
 * is cast per mode, so pairing a mode with the wrong object throws ClassCastException on the first
 * click.
 */
package navigation

import android.content.Intent
import android.os.Build
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import app.calendar.CalendarFragment
import app.main.background.CreateEventTask
import com.google.android.material.navigation.NavigationBarView
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialogFactory
import com.welnetro.ahisab.help.HelpActivity
import com.welnetro.ahisab.help.dkma.DKMAActivity
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.preference.PreferenceActivity
import kotlinx.coroutines.launch
import prefs.PreferenceStore

/**
 * Menu item clicks; [mode] tells whose menu it is. 6: the help screen's menu (0 the "don't kill my
 * app" page, 1 the help contact page). 7: the maker picked on the "don't kill my app" page, in the
 * order of its menu (the last item, other devices, shows the general page). 14: the main screen's bottom navigation, whose
 * items 0 to 3 show tab 0, the Qibla tabs (1, or 2 while the map is open), the calendar tabs (3, or
 * 4 while the event list is open) and tab 5; item 4 opens the settings. 21: the calendar tab's
 * "more" menu: 0 the calendar shown first (Hijri or Gregorian), 3 the first day of the week, 4 the
 * event notifications.
 */
class MenuItemClickListener(private val target: Any, private val mode: Int) :
    NavigationBarView.OnItemSelectedListener, OnMenuItemClickListener<PowerMenuItem> {

    /**
     * Modes 6 and 7 return after their branch; every mode except 21 then stops here, 14 included.
     */
    override fun onItemClick(position: Int, item: PowerMenuItem) {
        if (mode == 6) {
            val activity = target as HelpActivity
            if (position == 0) activity.startActivity(Intent(activity, DKMAActivity::class.java))
            else DeviceUtils.openHelpPage(activity)
            return
        }
        // A position beyond the last index falls back to "general", as does index 16, the last of
        // the 17 keys.
        if (mode == 7) {
            (target as DKMAActivity).viewModel.deviceKey.value = DKMA_KEYS.getOrElse(position) { "general" }
            return
        }
        if (mode != 21) return
        val fragment = target as CalendarFragment
        // A fragment not attached to a MainActivity ends the click with nothing shown.
        val activity = fragment.activity as? MainActivity ?: return
        when (position) {
            // The stored "mc" value, 0 when never saved, preselects that row of the two titles.
            0 -> SingleChoiceDialogFactory.createWithTitleResIds(
                arrayOf(R.string.today_hijri, R.string.today_gregorian), null, PreferenceStore.getInt(0, "mc")
            ).apply { setListener(fragment.calendarViewListener) }.show(activity.supportFragmentManager, "CALENDAR_VIEW")
            3 -> {
                // from API 34 the first choice follows the device (stored as -1)
                val days = arrayOf(R.string.saturday, R.string.sunday, R.string.monday)
                val device = Build.VERSION.SDK_INT >= 34
                val start = PreferenceStore.getInt(if (device) -1 else 1, "start_day")
                // The stored value defaults to -1 on API 34 and up and to 1 (Sunday's row) below.
                // On 34 and up a device row is prepended, so start + 1 maps stored -1 to row 0, 0
                // (Saturday) to row 1 and 1 to row 2.
                SingleChoiceDialogFactory.createWithTitleResIds(
                    if (device) arrayOf(R.string.week_start_device, *days) else days, null, if (device) start + 1 else start
                ).apply { setListener(fragment.weekStartListener) }.show(activity.supportFragmentManager, "WEEK_START")
            }
            // The task is invoked inside the activity's lifecycleScope, so it is cancelled if the
            // activity is destroyed first.
            4 -> activity.lifecycleScope.launch { CreateEventTask(activity)() }
        }
    }

    /**
     * Returning true lets the bar mark the tapped item as selected; false leaves the selection
     * where it was.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (mode) {
            14 -> {
                val activity = target as MainActivity
                // Taps before the activity is ready are refused, so neither the tab nor the bar
                // selection changes.
                if (!activity.isReady) return false
                val current = activity.viewModel.tabIndex.value
                val menu = (activity.binding as app.databinding.MainActivityBinding).bottomNav.menu
                val tab = when (item.itemId) {
                    menu.getItem(0).itemId -> 0
                    menu.getItem(1).itemId -> if (current == 2) 2 else 1
                    menu.getItem(2).itemId -> if (current == 4) 4 else 3
                    menu.getItem(3).itemId -> 5
                    else -> {
                        // The fifth item opens settings and returns false, so the bar stays on the
                        // current tab.
                        activity.startActivity(Intent(activity, PreferenceActivity::class.java))
                        return false
                    }
                }
                // LiveData would notify observers even for an equal value; the check skips that.
                if (tab != current) activity.viewModel.tabIndex.value = tab
                return true
            }
        }
        return false
    }

    private companion object {
        /** dontkillmyapp.com keys of the makers in the menu of the "don't kill my app" page. */
        val DKMA_KEYS = listOf(
            "huawei", "samsung", "oneplus", "xiaomi", "meizu", "asus", "wiko", "lenovo", "oppo",
            "nokia", "sony", "blackview", "realme", "vivo", "google", "htc", "general"
        )
    }
}
