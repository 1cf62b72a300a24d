/*
 * Suspending PrayerSettingsScope extension that refreshes prayer times through AppStartupTasks.
 */
package app.preference

import com.welnetro.ahisab.apps.AppStartupTasks

internal suspend fun PrayerSettingsScope.refreshPrayerTimesCoroutine() {
    AppStartupTasks.refreshPrayerTimes(activity)
}
