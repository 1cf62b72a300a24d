/*
 * Maps the row picked in a list to the Duha view model's kind, then calls setupHourMinutePicker on
 * the dialog's picker. kind is set first so that the setup sees the new value.
 */
package app.ui.listeners

import android.view.View
import android.widget.AdapterView
import androidx.dynamicanimation.animation.ATq.HTMZgnfK
import app.databinding.TimePickerDialogBindingBase
import com.welnetro.ahisab.preference.duha.DuhaDialog

class DuhaItemClickListener(
    val viewModel: DuhaViewModel,
    val dialog: DuhaDialog,
    val binding: TimePickerDialogBindingBase
) : AdapterView.OnItemClickListener {
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {

        // Row 0 and any index above 2 select "after".
        when(i){
            1 -> viewModel.kind.setValue(HTMZgnfK.DGAorKzTkgvrDF)
            2 -> viewModel.kind.setValue("custom")
            else -> viewModel.kind.setValue("after")
        }

        dialog.setupHourMinutePicker(binding.hourMinutePicker)
    }
}
