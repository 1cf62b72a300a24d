/*
 * Handles the cancel button of the locating dialog: it stops updates, clears the activity's
 * pending flags and closes the dialog.
 */
package app.main.background

import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.main.MainActivity

/** "Cancel" in the locating progress dialog: locating stops and no request stays pending. */
class GpsDialogListener(private val activity: MainActivity) : CoolProgressDialogKtx.CoolProgressDialogKtxI {
    /**
     * The button id is not read, so any button wired to this cancels.
     */
    override fun onButtonClick(which: Int) {
        activity.locationHelper.stopLocationUpdates()
        // Both flags are cleared so a later refresh or fetch is not treated as still running.
        activity.viewModel.isRefreshing = false
        activity.viewModel.isFetching = false
        (activity.supportFragmentManager.findFragmentByTag("HOME_GETTING_GPS") as? CoolProgressDialogKtx)?.dismiss()
    }
}
