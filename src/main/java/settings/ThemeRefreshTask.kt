/*
 * Runs once per request, replacing the global ThemeManager before announcing the change.
 */
package settings

import android.app.Activity
import app.theme.ThemeManager
import com.welnetro.ahisab.events.ThemeChangedEvent
import com.welnetro.ahisab.helpers.DeviceUtils

/**
 * Applies a changed theme setting: the theme is built again from the settings and the screens
 * are told, so they recreate themselves. [kind] says which setting changed (0 theme or font,
 * 1 accent or random colour, 2 the light one, 3 the dark one).
 */
class ThemeRefreshTask(private val activity: Activity, private val kind: Int) : Runnable {

    override fun run() {
        ThemeManager.instance = ThemeManager(activity)
        // Posting comes after the swap, so whoever handles the event reads the new colours.
        DeviceUtils.post(ThemeChangedEvent())
    }
}
