/*
 * When the download dialog's negative button is pressed, sends DownloadService an intent carrying
 * the cancel action from TextConstants through startService.
 */
package app.ringtone

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.ringtone.RingtoneActivity
import com.welnetro.ahisab.ringtone.download.DownloadService
import constants.text.TextConstants

class RingtoneDownloadDialogListener(private val activity: RingtoneActivity): CoolAlertDialogKtx.CoolAlertDialogKtxI {
    override fun onButtonClicked(dialog: DialogInterface, id: Int, bundle: Bundle?) {
        // Only the negative button acts; positive and neutral clicks are ignored.
        if (id == DialogInterface.BUTTON_NEGATIVE) {
            val intent = Intent(activity, DownloadService::class.java)
            intent.setAction(TextConstants.downloadCancelAction)
            activity.startService(intent)
        }
    }
}
