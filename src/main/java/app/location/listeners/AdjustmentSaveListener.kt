/*
 * Takes the adjustment list saved in the adjustment dialog and stores it in the edit activity's
 * view model, replacing the previous list.
 */
package app.location.listeners

import com.welnetro.ahisab.location.edit.EditLocationActivity
import com.welnetro.ahisab.preference.adjustment.AdjustmentDialog
import com.welnetro.ahisab.preference.adjustment.Adjustment

internal class AdjustmentSaveListener(private val activity: EditLocationActivity) :
    AdjustmentDialog.AdjustmentDialogI {
    override fun onSave(result: ArrayList<Adjustment>) {
        activity.viewModel.adjustments.value = result
    }
}
