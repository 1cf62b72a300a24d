/*
 * On the positive button, returns the bundle's "ID" URI string to the caller as SELECTED_URI, with
 * the prayerId under ID, then sets RESULT_OK and finishes.
 */
package app.ringtone

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.ringtone.RingtoneActivity

class RingtoneSelectDialogListener(private val activity: RingtoneActivity): CoolAlertDialogKtx.CoolAlertDialogKtxI {
    override fun onButtonClicked(dialog: DialogInterface, id: Int, bundle: Bundle?) {
        if (id == DialogInterface.BUTTON_POSITIVE) {
            // Nothing happens if the bundle or its ID entry is null.
            bundle?.getString("ID")?.let { uri ->
                val intent = Intent()
                intent.putExtra("ID", activity.viewModel.prayerId)
                intent.putExtra("SELECTED_URI", uri)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }
}
