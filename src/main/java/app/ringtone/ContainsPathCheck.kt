/*
 * Looks up stored ringtone folder rows that match the folder URI's string form and returns the
 * DAO's list unchanged.
 */
package app.ringtone

import android.content.Context
import android.net.Uri
import com.welnetro.ahisab.room.audio.AudioDatabase

suspend fun containsPathCheck(
    context: Context,
    directoryUri: Uri
): List<*>? {
    return AudioDatabase.getInstance(context).ringtoneDirDao().constainsPath(directoryUri.toString())
}
