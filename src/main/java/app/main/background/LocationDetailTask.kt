/*
 * Saves a place found by GPS as the home location, then closes the progress dialog and refreshes
 * whatever reads the location.
 */
package app.main.background

import app.prayer2.PrayerNames
import com.welnetro.ahisab.apps.AppStartupTasks
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.events.SessionGlobalChangedEvent
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.location.network.LocationDetail
import com.welnetro.ahisab.main.MainActivity
import prefs.PreferenceStore

/**
 * The home location found by GPS (request 100) becomes the saved location: the progress dialog
 * closes, what depends on the location is rescheduled and the screens refresh. An automatic
 * calculation method follows the time zone of the place.
 */
class LocationDetailTask(private val activity: MainActivity, private val detail: LocationDetail) {
    suspend operator fun invoke() {
        // Every field is written before the refresh below, so AppStartupTasks.refresh and the
        // screens told by the event read the new place.
        PreferenceStore.putString("nama_lokasi", detail.name)
        PreferenceStore.putDouble("latitude", detail.latitude)
        PreferenceStore.putDouble("longitude", detail.longitude)
        PreferenceStore.putDouble("altitude", detail.elevation)
        PreferenceStore.putString("time_zone_id", detail.timeZoneId)
        // Only a method stored with the "auto_" prefix is replaced, and the prefix is kept, so a
        // method the user picked stays. E.g. "auto_mwl" with the zone "Asia/Singapore" becomes
        // "auto_muis".
        if (PrayerSettings.getMethod().startsWith("auto_")) {
            PreferenceStore.putString("pref_method", "auto_" + PrayerNames.detectMethod(activity, detail.timeZoneId))
        }
        (activity.supportFragmentManager.findFragmentByTag("HOME_GETTING_GPS") as? CoolProgressDialogKtx)?.dismiss()
        AppStartupTasks.refresh(activity)
        // Posted last, after the rescheduling, so listeners see data that is already consistent.
        DeviceUtils.post(SessionGlobalChangedEvent())
    }
}
