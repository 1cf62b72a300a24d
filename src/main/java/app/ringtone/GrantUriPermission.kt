/*
 * Adds a picked folder for ringtones. If the folder's URI is already stored, it shows a warning
 * and does nothing else. Otherwise it saves a record with a timestamp and the read/write grant
 * bits, takes a persistable grant for those bits and reloads the view model. The lookup and insert
 * run on the io dispatcher; the toast, grant and reload run in the caller's context.
 */
package app.ringtone

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.welnetro.ahisab.R
import dispatch.AppDispatchers
import kotlinx.coroutines.withContext
import records.DownloadRecord

suspend fun grantUriPermission(
    takeFlags: Int,
    directoryUri: Uri,
    owner: RingtoneViewModel,
    context: Context
) {
    // uri will be copy to audiodatabase
    val contain = withContext(AppDispatchers.io) { containsPathCheck(context, directoryUri) }
    // A null result counts as not stored, so the folder is saved.
    if (!contain.isNullOrEmpty()) {
        Toast.makeText(
            context,
            context.getString(R.string.persist_permission_warning),
            Toast.LENGTH_SHORT
        )
            .show()
    } else {
        // Keeps only the read and write bits, so READ|WRITE|PERSISTABLE (0x43) becomes 0x3; this
        // value is stored and later released on revoke.
        val flags = takeFlags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val downloadRecord = DownloadRecord()
        downloadRecord.uri = directoryUri.toString()
        downloadRecord.timestamp = System.currentTimeMillis()
        downloadRecord.flags = flags

        val insertState = withContext(AppDispatchers.io) {
            insertRingtoneDir(context, downloadRecord)
        }

        // Only a positive row id goes on; otherwise no grant is taken and nothing is reloaded.
        if (insertState > 0) {
            // taken before the reload, which forgets any folder it finds without a grant
            context.contentResolver.takePersistableUriPermission(directoryUri, flags)
            RingtoneViewModel.replay(owner, context)
        }
    }
}
