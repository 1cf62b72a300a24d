/*
 * Cancels a pending GPS fix from its progress dialog: location updates stop, both view-model flags
 * are cleared, and the dialog found under its tag is dismissed.
 */
package locations

import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.location.LocationActivity

/**
 * Cancel of the "GETTING_GPS" progress dialog: the location request stops and neither pending
 * request is resumed later.
 */
class LocationGpsListener(private val activity: LocationActivity) : CoolProgressDialogKtx.CoolProgressDialogKtxI {
    /**
     * Every button takes this path; which is not consulted.
     */
    override fun onButtonClick(which: Int) {
        activity.locationHelper.stopLocationUpdates()
        activity.viewModel.loaded = false
        activity.viewModel.refreshPending = false
        (activity.supportFragmentManager.findFragmentByTag("GETTING_GPS") as? CoolProgressDialogKtx)?.dismissDialog()
    }
}
