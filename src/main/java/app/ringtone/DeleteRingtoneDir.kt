/*
 * Removes one stored ringtone folder record through the DAO and returns true once that call
 * returns; any failure comes out as an exception.
 */
package app.ringtone

import android.content.Context
import com.welnetro.ahisab.room.audio.AudioDatabase
import records.DownloadRecord

suspend fun deleteRingtoneDir(
    context: Context,
    ringtoneDir: DownloadRecord
): Boolean {
    val audioDatabase = AudioDatabase.getInstance(context)
    audioDatabase.ringtoneDirDao().deleteRingtoneDir(ringtoneDir)
    return true
}
