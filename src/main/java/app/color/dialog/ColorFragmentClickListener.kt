/*
 * Handles clicks in ColorFragment by action code: 0 toggles delete mode, 1 opens the add state,
 * and any other code either closes the parent dialog or moves to the MORE state. Every change goes
 * through values on the fragment's view model.
 */
package app.color.dialog

import android.view.View
import android.widget.Toast
import com.welnetro.ahisab.dialogs.color.ColorDialog
import com.welnetro.ahisab.dialogs.color.ColorFragment

class ColorFragmentClickListener(
    private val owner: ColorFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> { // Toggle delete mode of the custom colors
                // A null delete mode counts as off, so the first click turns it on.
                owner.viewModel.isDeleteMode.value = owner.viewModel.isDeleteMode.value != true
            }
            1 -> { // Switch to adding a custom color, unless the limit is reached
                owner.viewModel.isDeleteMode.value = false

                // Ten or more custom colors block adding and show a toast; with nine, the state
                // moves to ADD.
                if (!owner.viewModel.customColors.value.isNullOrEmpty() &&
                    owner.viewModel.customColors.value!!.size >= 10
                ) {
                    Toast.makeText(owner.requireContext(), com.welnetro.ahisab.R.string.color_lbl_max_category, Toast.LENGTH_SHORT).show()
                } else {
                    owner.viewModel.stateEvent.value = ColorDialogState.ADD
                }
            }
            else -> { // Close when standalone, otherwise switch to the more state
                if (owner.viewModel.isStandalone) {
                    // This cast requires the fragment's parent to be a ColorDialog; any other
                    // parent makes it throw.
                    val parentDialog = owner.parentFragment as ColorDialog
                    parentDialog.callback?.onButtonClicked(-1, parentDialog.arguments)
                    parentDialog.dismissDialog()
                } else {
                    owner.viewModel.stateEvent.value = ColorDialogState.MORE
                }
            }
        }
    }

}
