/*
 * Finds the system's default alarm or notification sound and checks whether a sound uri can still
 * be opened.
 */
package com.welnetro.ahisab.helpers

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri

object DefaultRingtoneHelper {

    /** The system's default alarm sound when [alarm] is true, else its default notification sound. */
    @JvmStatic
    fun getDefaultUri(context: Context, alarm: Boolean): Uri? =
        RingtoneManager.getActualDefaultRingtoneUri(
            context, if (alarm) RingtoneManager.TYPE_ALARM else RingtoneManager.TYPE_NOTIFICATION
        ) ?: RingtoneManager.getDefaultUri(if (alarm) RingtoneManager.TYPE_ALARM else RingtoneManager.TYPE_NOTIFICATION)

    /** Whether the sound at [uri] can be opened (a deleted file or a missing resource cannot). */
    @JvmStatic
    fun isAvailable(context: Context, uri: Uri?): Boolean {
        // A null uri counts as unavailable, and the content resolver is not touched.
        if (uri == null) return false
        return try {
            // Opening the uri for reading and closing it at once proves it exists. A null
            // descriptor or any exception, such as a missing file or a SecurityException, gives
            // false.
            context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { true } ?: false
        } catch (e: Exception) {
            false
        }
    }
}
