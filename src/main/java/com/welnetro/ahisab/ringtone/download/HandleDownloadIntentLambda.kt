/*
 * Runs as a coroutine body for a URI the activity received. It first checks on the IO dispatcher
 * whether the URI is already stored, and if so it shows a toast. Otherwise it inserts a
 * DownloadRecord holding the URI, the current time and the read/write grant flags. Only when the
 * insert returns a positive id does it take persistable permission and set RESULT_OK. In every
 * case it ends by restarting the download of the item currently selected in the view model.
 */
package com.welnetro.ahisab.ringtone.download

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.welnetro.ahisab.R
import com.welnetro.ahisab.room.audio.AudioDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.ringtone.containsPathCheck
import records.DownloadRecord

class HandleDownloadIntentLambda(
    private val intent: Intent,
    private val resultUri: Uri,
    private val activity: DownloadActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val existing = withContext(Dispatchers.IO) {
            containsPathCheck(activity, resultUri)
        }
        if (existing?.isNotEmpty() == true) {
            Toast.makeText(activity, activity.getString(R.string.ringtone_already_in_list), Toast.LENGTH_SHORT).show()
        } else {
            // Only the read and write grant bits of the intent flags are kept. The same bits are
            // stored in the record and passed to takePersistableUriPermission.
            val takeFlags =
                    intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val record = DownloadRecord()
            record.uri = resultUri.toString()
            record.timestamp = System.currentTimeMillis()
            record.flags = takeFlags
            val insertedId = withContext(Dispatchers.IO) {
                AudioDatabase.getInstance(activity).ringtoneDirDao().insertRingtoneDir(record)
            }
            // Permission is taken and the result set only after the row has been inserted with a
            // positive id.
            if (insertedId > 0) {
                val contentResolver = activity.contentResolver
                contentResolver.takePersistableUriPermission(resultUri, takeFlags)
                activity.setResult(Activity.RESULT_OK)
            }
        }
        // This runs on both branches, so the selected item is retried even when the URI was
        // already listed.
        activity.viewModel.selectedItem?.let { activity.onItemDownloadClicked(it) }
    }
}
