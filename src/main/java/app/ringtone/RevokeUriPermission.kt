/*
 * Forgets a stored folder. It deletes the folder's record on the io dispatcher, then releases the
 * persistable grant and revokes the URI permission using the record's stored flags, and finally
 * reloads the view model.
 */
package app.ringtone

import android.content.Context
import android.net.Uri
import dispatch.AppDispatchers
import kotlinx.coroutines.withContext
import records.DownloadRecord

suspend fun revokeUriPermission(
    context: Context,
    downloadRecord: DownloadRecord,
    owner: RingtoneViewModel
) {
    withContext(AppDispatchers.io) {
        deleteRingtoneDir(context, downloadRecord)
    }

    // Uses the flags saved with the record, so the release covers the same bits that were taken
    // when the folder was added.
    context.contentResolver.releasePersistableUriPermission(
        Uri.parse(downloadRecord.uri),
        downloadRecord.flags
    )

    context.revokeUriPermission(
        Uri.parse(downloadRecord.uri),
        downloadRecord.flags
    )

    RingtoneViewModel.replay(owner, context)
}
