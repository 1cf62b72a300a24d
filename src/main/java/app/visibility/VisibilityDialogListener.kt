/*
 * Finishes the visibility activity whatever button id or bundle the dialog passes.
 */
package app.visibility

import android.content.DialogInterface
import android.os.Bundle
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.preference.visibility.VisibilityActivity

class VisibilityDialogListener(private val activity: VisibilityActivity): CoolAlertDialogKtx.CoolAlertDialogKtxI {
    override fun onButtonClicked(dialog: DialogInterface, id: Int, bundle: Bundle?) {
        activity.finish()
    }
}
