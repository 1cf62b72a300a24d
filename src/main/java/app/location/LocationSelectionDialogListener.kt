/*
 * Dialog button callback that reads a location id from the extras under ID. When the view model's
 * current list holds a location with that id, it reapplies that location's times in the view
 * model's scope. A missing id, list or match does nothing.
 */
package app.location

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import coroutines.CoroutineHelper
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.location.LocationActivity

class LocationSelectionDialogListener(private val activity: LocationActivity):
    CoolAlertDialogKtx.CoolAlertDialogKtxI {
    override fun onButtonClicked(dialog: DialogInterface, type: Int, extras: Bundle?) {
        val id = extras?.getString("ID") ?: return
        val location = activity.viewModel.locations.value?.find { it.id == id }
        if (location != null) {
            CoroutineHelper.launch(activity.viewModel.viewModelScope, block = { activity.viewModel.updateLocationTimes(activity, location) })
        }
    }
}
