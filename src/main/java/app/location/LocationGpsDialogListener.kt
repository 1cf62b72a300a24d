/*
 * Dialog button callback that ignores which button was pressed and any extras, and opens the
 * activity's current-location flow.
 */
package app.location

import android.content.DialogInterface
import android.os.Bundle
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.location.LocationActivity

class LocationGpsDialogListener(private val activity: LocationActivity):
    CoolAlertDialogKtx.CoolAlertDialogKtxI {
    override fun onButtonClicked(dialog: DialogInterface, type: Int, extras: Bundle?) {
        activity.openCurrentLocation()
    }
}
