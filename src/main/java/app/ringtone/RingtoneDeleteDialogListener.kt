/*
 * Handles the positive button of a delete dialog. It takes a URI string from the bundle's "ID"
 * entry, runs any pending stop action and shows a progress dialog. It then deletes the target off
 * the main thread and either reloads the ringtone list or shows an error toast, and finally
 * dismisses the progress dialog by its tag. Document URIs are deleted through DocumentsContract;
 * other URIs are deleted through java.io.File on the URI path.
 */
package app.ringtone

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.ringtone.RingtoneActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class RingtoneDeleteDialogListener(private val activity: RingtoneActivity) : CoolAlertDialogKtx.CoolAlertDialogKtxI {

    override fun onButtonClicked(dialog: DialogInterface, id: Int, bundle: Bundle?) {
        if (id == DialogInterface.BUTTON_POSITIVE) {
            bundle?.getString("ID")?.let { uri ->
                val viewModel = activity.viewModel
                // The pending stop action, if one is set, runs before the deletion starts.
                viewModel.pendingStop?.run()

                viewModel.viewModelScope.launch {
                    val bundle = Bundle()
                    bundle.putInt("message", R.string.deleting)
                    val progress = CoolProgressDialogKtx()
                    progress.arguments = bundle
                    // DELETE_FILE_PROGRESS is the tag used later to find and dismiss this dialog
                    // once deletion ends.
                    progress.showDialog(activity, "DELETE_FILE_PROGRESS")

                    // Runs on the IO dispatcher. The result stays false unless a delete call
                    // reports success, and an exception from deleteDocument also leaves it false.
                    val wasDeleted = withContext(Dispatchers.IO) {
                        var deleted = false
                        val uriObj = Uri.parse(uri)
                        if (uriObj != null && uriObj.path != null) {
                            if (DocumentsContract.isDocumentUri(activity, uriObj)) {
                                try {
                                    deleted = DocumentsContract.deleteDocument(activity.contentResolver, uriObj)
                                } catch (ignored: Exception) {}
                            } else {
                                // Non-document URIs are treated as local file paths, and a file
                                // that does not exist yields false.
                                val file = File(uriObj.path!!)
                                if (file.exists() && file.delete()) {
                                    deleted = true
                                }
                            }
                        }
                        deleted
                    }

                    if (wasDeleted) {
                        // Reloads the ringtones for the current prayerId.
                        viewModel.loadRingtones(activity, viewModel.prayerId)
                        Toast.makeText(activity, R.string.deleted, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.error_deleting_file), Toast.LENGTH_SHORT).show()
                    }

                    val d = activity.supportFragmentManager.findFragmentByTag("DELETE_FILE_PROGRESS")
                    if (d is CoolProgressDialogKtx) {
                        d.dismissDialog()
                    }
                }
            }
        }
    }
}
