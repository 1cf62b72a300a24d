/*
 * Stores one folder record through the DAO and returns its Long result; the caller counts only a
 * positive value as success.
 */
package app.ringtone

import android.content.Context
import com.welnetro.ahisab.room.audio.AudioDatabase
import records.DownloadRecord

suspend fun insertRingtoneDir(context: Context, dirInfo: DownloadRecord): Long {
    return AudioDatabase.getInstance(context).ringtoneDirDao().insertRingtoneDir(dirInfo)
}
