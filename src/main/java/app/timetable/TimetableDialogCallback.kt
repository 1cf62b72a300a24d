/*
 * Handles the delete-year confirmation. After the positive button, it deletes the year's file
 * inside the view model's scope. Only if the file was removed does it refresh the year list, the
 * summary, the buttons and the listener.
 */
package app.timetable

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.preference.methodstatic.EditStaticTimetableDialog
import kotlinx.coroutines.launch

/**
 * Confirmation listener that launches the removal of the selected year's file.
 */
class TimetableDialogCallback(
    private val dialog: EditStaticTimetableDialog
) : CoolAlertDialogKtx.CoolAlertDialogKtxI {

    override fun onButtonClicked(dialog: DialogInterface, i: Int, bundle: Bundle?) {
        val activity = this.dialog
        if (i != -1) return
        // A missing key reads as 0, and 0 counts as no year selected.
        val year = bundle?.getInt("year_selected") ?: 0
        if (year == 0) return
        val item = activity.viewModel.item ?: return
        activity.viewModel.viewModelScope.launch {
            if (DeleteTimetableFileCoroutine(activity, item, year).invokeSuspend()) {
                // This runs only after the delete returns true, which keeps item.years in line
                // with the files on disk.
                item.years.remove(year)
                item.initSummary(activity.requireContext())
                activity.populateYearButtons()
                activity.listener?.onNewDataAdded(item.id, item.title)
            }
        }
    }
}
