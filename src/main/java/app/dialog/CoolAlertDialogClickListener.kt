package app.dialog

import android.content.DialogInterface
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx

// Every button kind forwards the click to the dialog's listener together with its arguments.
class CoolAlertDialogClickListener(
    val dialog: CoolAlertDialogKtx,
    val which: Int
) : DialogInterface.OnClickListener {
    /**
     * Every branch makes the same call, so this.which does not change the result. The listener
     * gets the which passed to onClick, not this.which. A null dialog throws here.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(this.which) {
            0 -> this.dialog.listener?.onButtonClicked(dialog!!, which, this.dialog.arguments)
            1 -> this.dialog.listener?.onButtonClicked(dialog!!, which, this.dialog.arguments)
            else -> this.dialog.listener?.onButtonClicked(dialog!!, which, this.dialog.arguments)
        }
    }
}
