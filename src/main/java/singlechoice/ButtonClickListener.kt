/*
 * Handles a click on one dialog button: it dismisses the alert dialog if the dialog allows
 * auto-dismiss, then forwards the matching DialogInterface button constant and the stored
 * arguments to the dialog's listener, if one is set.
 */
package singlechoice

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog

class ButtonClickListener(
    private val dialog: SingleChoiceDialog, private val alertDialog: AlertDialog,
    private val arguments: Bundle?, private val which: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Index 0 maps to positive and 1 to neutral. Every other value, including negative
        // numbers, maps to negative.
        when (which) {
            0 -> {
                // In every branch, dismissal runs before the listener is called.
                if (dialog.autoDismiss) alertDialog.dismiss()
                dialog.listener?.onButtonClick(DialogInterface.BUTTON_POSITIVE, arguments)
            }

            1 -> {
                if (dialog.autoDismiss) alertDialog.dismiss()
                dialog.listener?.onButtonClick(DialogInterface.BUTTON_NEUTRAL, arguments)
            }

            else -> {
                if (dialog.autoDismiss) alertDialog.dismiss()
                dialog.listener?.onButtonClick(DialogInterface.BUTTON_NEGATIVE, arguments)
            }
        }
    }
}
