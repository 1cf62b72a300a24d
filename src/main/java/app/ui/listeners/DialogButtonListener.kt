package app.ui.listeners

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment

import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx

/**
 * One listener serves several dialogs; type selects the dialog class parent is cast to, so a
 * mismatched pair throws ClassCastException on click.
 */
class DialogButtonListener(val parent: Any,
                           val type: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when(type){
            2 -> {
                parent as CoolProgressDialogKtx
                dialog.dismiss()
            }
            // This branch never dismisses; the button index goes to buttonListener, which decides
            // what follows.
            3 -> {
                val dia = parent as CoolProgressDialogKtx
                dia.buttonListener?.onButtonClick(which)
            }
            // Opens the system screen for Do Not Disturb access; the dialog stays open.
            4 -> {
                val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                val dia = parent as Fragment
                dia.startActivity(intent)
            }
        }
    }
}
