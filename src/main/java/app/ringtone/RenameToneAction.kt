/*
 * Renames a sound while a progress dialog is shown. On success it carries the new uri into the
 * selection, the activity result, stored settings and reminders, then reloads the list and reports
 * success. On failure it shows a toast. The progress dialog is closed in both cases.
 */
package app.ringtone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.ringtone.RingtoneActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.invoke
import kotlinx.coroutines.withContext

suspend fun RingtoneActivity.renameToneAction(oldUri: String, newFileName: String) {


    val coolProgressDialogKtx = CoolProgressDialogKtx().apply {
        arguments = Bundle().apply {
            putInt("message", R.string.tone_renaming)
        }
    }
    coolProgressDialogKtx.showDialog(this, "RENAME_FILE_PROGRESS")
    // The file work runs on Dispatchers.IO; the rest resumes on the caller's dispatcher, so the
    // toasts and dialogs run there.
    val newUri = withContext(Dispatchers.IO) {
        this@renameToneAction.renameFileTask(oldUri, newFileName)
    }


    if (newUri == null) {
        Toast.makeText(this,
            getString(R.string.file_rename_failed), Toast.LENGTH_SHORT).show()
    } else {
        // The activity's result changes only when the renamed sound was the selected one, so the
        // caller receives the prayer id with the new uri under "SELECTED_URI".
        if (viewModel.selectedId == oldUri) {
            viewModel.selectedId = newUri.toString()
            val intent = Intent()
            intent.putExtra("ID", viewModel.prayerId)
            intent.putExtra("SELECTED_URI", viewModel.selectedId)
            setResult(Activity.RESULT_OK, intent)
        }
        // The stored uris are rewritten on IO and awaited before loadRingtones, so the reload
        // reads the updated values.
        Dispatchers.IO {
            this@renameToneAction.updateToneUriAction(oldUri, newUri)
        }

        viewModel.loadRingtones(this, viewModel.prayerId)

        Toast.makeText(this,
            R.string.save_success, Toast.LENGTH_SHORT).show()
    }
    // The dialog is found again by its tag rather than through the local reference before it is
    // dismissed.
    val dialog = supportFragmentManager.findFragmentByTag("RENAME_FILE_PROGRESS")
    if (dialog != null && dialog is CoolProgressDialogKtx) {
        dialog.dismissDialog()
    }
}
