/*
 * Dialog button callback that starts the location search for any button, through the activity's
 * locationLauncher, so the chosen location comes back to that launcher's result callback.
 */
package app.location

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.location.search.SearchLocationActivity

class SearchLocationDialogListener(private val activity: LocationActivity):
    CoolAlertDialogKtx.CoolAlertDialogKtxI {
    override fun onButtonClicked(dialog: DialogInterface, type: Int, extras: Bundle?) {
        val intent = Intent(activity, SearchLocationActivity::class.java)
        activity.locationLauncher.launch(intent)
    }
}
