/*
 * Handles the neutral button of the delete confirmation for a ringtone folder. It finds the entry
 * whose id the dialog's bundle carries and stops playback. If DownloadService is running it shows
 * a second warning dialog instead of going on. Otherwise it launches revokeUriPermission for the
 * entry's external directory in the view model's scope.
 */
package app.ringtone

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.ringtone.RingtoneActivity
import com.welnetro.ahisab.ringtone.download.DownloadService
import kotlinx.coroutines.launch

class DeleteConfirmListener(private val activity: RingtoneActivity) : CoolAlertDialogKtx.CoolAlertDialogKtxI {
    override fun onButtonClicked(dialog: DialogInterface, which: Int, bundle: Bundle?) {
        // Only BUTTON_NEUTRAL leads to any action; every other button value falls through and does
        // nothing.
        when (which) {
            DialogInterface.BUTTON_NEUTRAL -> {
                if (bundle != null) {
                    // A missing "ID", a ringtone list not yet loaded, or an id with no match in
                    // that list each end the handler silently.
                    val id = bundle.getString("ID") ?: return
                    val context = activity
                    val list = context.viewModel.ringtoneList.value ?: return
                    val data = list.find { it.id == id }
                    data?.let {
                        val externalDirectory = data.externalDirectory
                        // Entries without an externalDirectory are left alone, so playback is
                        // stopped only for folder entries.
                        if (externalDirectory != null) {
                            context.viewModel.stopPlayback()

                            // While a download runs, the user gets "DELETE_FOLDER_CONFIRM" with
                            // only a close button, wired to deleteFolderListener, and the return
                            // skips the revoke entirely.
                            if (DownloadService.isRunning) {
                                CoolAlertDialogKtx().apply {
                                    arguments = Bundle().apply{
                                        putInt("message", R.string.folder_delete_warning)
                                    }
                                    arguments?.putInt("negative_button", R.string.close)
                                    setTitle(R.string.delete_confirmation)
                                    setListener(context.deleteFolderListener)
                                    showDialog(context, "DELETE_FOLDER_CONFIRM")
                                }
                                return
                            }
                            val viewModel = context.viewModel
                            // The revoke is bound to the view model's lifetime, not to this dialog
                            // callback.
                            viewModel.viewModelScope.launch {

                                revokeUriPermission(context, externalDirectory, viewModel)

                            }
                        }
                    }
                }

            }
        }
    }
}
