/*
 * Handles clicks on the dialog's buttons and picks one of three actions by the action code passed
 * in: report the default color, report the multi-selection, or set the view model's state to LIST.
 * Both reports go through the dialog's optional callback with the dialog's arguments and then
 * dismiss the dialog.
 */
package app.color.dialog

import android.view.View
import android.widget.Toast
import com.welnetro.ahisab.dialogs.color.ColorDialog
import com.welnetro.ahisab.theme.ColorEntity

class ColorDialogButtonListener(
    private val dialog: ColorDialog,
    private val action: Int
) : View.OnClickListener {

    private val DEFAULT_COLOR_CODE = -1

    override fun onClick(view: View?) {
        when (action) {
            0 -> { // Report the default color and close
                dialog.callback?.onColorSelected(ColorEntity(DEFAULT_COLOR_CODE, null), dialog.arguments)
                dialog.dismissDialog()
            }
            1 -> { // Report the selected colors (at least two) and close
                // With no selection or only one selected color, the dialog stays open and shows a
                // toast; two or more colors pass.
                if (!dialog.viewModel.selectedColors.value.isNullOrEmpty() &&
                    dialog.viewModel.selectedColors.value!!.size >= 2
                ) {
                    dialog.callback?.onMultipleColorSelected(dialog.viewModel.selectedColors.value!!, dialog.arguments)
                    dialog.dismissDialog()
                } else {
                    Toast.makeText(dialog.requireContext(), com.welnetro.ahisab.R.string.color_lbl_min_output_selected_color, Toast.LENGTH_SHORT).show()
                }
            }
            else -> { // Switch to the color list
                dialog.viewModel.stateEvent.value = ColorDialogState.LIST
            }
        }
    }

}
