/*
 * Acts on the positive button of the delete confirmation. It removes the whole static/<id> folder
 * and, only if that succeeds, drops the matching item from the activity's list.
 */
package app.timetable

import android.content.DialogInterface
import android.os.Bundle
import utils.LiveDataUtils
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.preference.methodstatic.StaticTimetableActivity
import java.io.File

/**
 * Deletes the folder of the confirmed timetable and removes it from the list.
 */
class StaticTimetableDeleteCallback(
    private val activity: StaticTimetableActivity
) : CoolAlertDialogKtx.CoolAlertDialogKtxI {

    override fun onButtonClicked(dialog: DialogInterface, i: Int, bundle: Bundle?) {
        // -1 is DialogInterface.BUTTON_POSITIVE, so other buttons do nothing; a missing bundle or
        // id also does nothing.
        if (i != -1 || bundle == null) return
        val id = bundle.getString("id") ?: return
        val activityRef = activity
        val parent = File(activityRef.filesDir, "static")
        val fileCandidate = File(parent, id)
        if (fileCandidate.deleteRecursively()) {
            val valueCandidate = activityRef.viewModel.items.value ?: return
            val foundItem = valueCandidate.firstOrNull { it.id == id }
            if (foundItem != null) {
                // The list is changed in place, so LiveData observers would not see the change
                // without the explicit notifyChanged call below.
                valueCandidate.remove(foundItem)
                LiveDataUtils.notifyChanged(activityRef.viewModel.items)
            }
        }
    }
}
