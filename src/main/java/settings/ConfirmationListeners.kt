/*
 * Button callbacks of the settings screen's location dialogs. The two confirmations act only on
 * the positive button: they store "auto_update_location" as false in PreferenceStore, then open a
 * location screen through the activity's locationLauncher, whose callback takes the chosen place.
 * The progress dialog's button clears the view model's waiting flag and closes the dialog tagged
 * "UPDATE_LOCATION_GPS_PROGRESS".
 */
package settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.location.manual.LocationManualActivity
import com.welnetro.ahisab.location.search.SearchLocationActivity
import com.welnetro.ahisab.preference.PreferenceActivity
import prefs.PreferenceStore

/** Confirmed: automatic location updates stop and the map search opens. */
class GpsConfirmationListener(private val activity: PreferenceActivity) : CoolAlertDialogKtx.CoolAlertDialogKtxI {

    override fun onButtonClicked(dialog: DialogInterface, which: Int, bundle: Bundle?) {
        // A negative, neutral or any other button leaves the setting and the screen untouched.
        if (which != DialogInterface.BUTTON_POSITIVE) return
        // This is written before the screen opens, so automatic updates are off even when the user
        // backs out without picking a place.
        PreferenceStore.putBoolean("auto_update_location", false)
        activity.activityResult.locationLauncher.launch(Intent(activity, SearchLocationActivity::class.java))
    }
}

/** Confirmed: automatic location updates stop and the city list opens. */
class ManualConfirmationListener(private val activity: PreferenceActivity) : CoolAlertDialogKtx.CoolAlertDialogKtxI {

    override fun onButtonClicked(dialog: DialogInterface, which: Int, bundle: Bundle?) {
        if (which != DialogInterface.BUTTON_POSITIVE) return
        PreferenceStore.putBoolean("auto_update_location", false)
        activity.activityResult.locationLauncher.launch(Intent(activity, LocationManualActivity::class.java))
    }
}

/** The cancel button of the locating progress: the request is no longer waited for. */
class LocationListenerHolder(private val activity: PreferenceActivity) : CoolProgressDialogKtx.CoolProgressDialogKtxI {

    override fun onButtonClick(which: Int) {
        activity.viewModel.gettingLocation = false
        (activity.supportFragmentManager.findFragmentByTag("UPDATE_LOCATION_GPS_PROGRESS") as? CoolProgressDialogKtx)?.dismissDialog()
    }
}
