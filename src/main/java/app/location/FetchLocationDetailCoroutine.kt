/*
 * Finishes a location fetch: it saves the fetched detail through AppStartupTasks, dismisses the
 * GPS progress dialog if it is still showing, and shows a short toast naming the location now in
 * use.
 */
package app.location

import android.widget.Toast
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.AppStartupTasks
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.location.network.LocationDetail
import prefs.PreferenceStore
import app.location2.CoordinateFormatter

suspend fun fetchLocationDetail(activity: LocationActivity, detail: LocationDetail) {
    AppStartupTasks.saveLocation(activity, detail)

    val dialog = activity.supportFragmentManager.findFragmentByTag("GETTING_GPS")
    // The type check also covers a missing fragment, since findFragmentByTag returns null when no
    // fragment has the tag.
    if (dialog is CoolProgressDialogKtx) {
        dialog.dismiss()
    }
    val message =
        if (AgendaUtils.useStaticData) {
            AgendaUtils.locationName
        } else {
            PreferenceStore.getString("nama_lokasi", "").ifEmpty {
                CoordinateFormatter.format(PrayerSettings.latitude, PrayerSettings.longitude)
            }
        }
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
}
