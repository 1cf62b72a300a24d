/*
 * Both buttons act on the dialog's calendar view. Clearing hands it an empty list and redraws it,
 * while saving compares its selection with the view model's maxSelected.
 */
package dialogs

import android.view.View
import android.widget.Toast
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.hijridialog.HijriShawwalDialog

/**
 * Buttons of the Shawwal fasting dialog: 0 clears the chosen days; 1 saves them when the full
 * number is chosen (the listener gets them and the dialog closes), else says how many are missing.
 */
class ShawwalButtonListener(private val dialog: HijriShawwalDialog, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val calendarView = dialog.calendarView
        if (variant == 0) {
            calendarView.setSelected(ArrayList())
            // Needed so the cleared days vanish from the screen at once.
            calendarView.invalidate()
            return
        }
        val selected = calendarView.getSelected() ?: return
        // Example: maxSelected 6 with 4 chosen gives 2, so the toast asks for 2 more. Six or more
        // chosen saves.
        val missing = dialog.viewModel.maxSelected - selected.size
        if (missing > 0) {
            Toast.makeText(view.context, view.context.getString(R.string.value_more_day, missing), Toast.LENGTH_SHORT).show()
        } else {
            dialog.listener?.onSave(selected)
            dialog.dismiss()
        }
    }
}
