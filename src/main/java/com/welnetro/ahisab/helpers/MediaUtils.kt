/*
 * Reads facts about a sound uri: its length through MediaMetadataRetriever, that length as m:ss,
 * and its file name. The name comes from the content resolver's display name or, failing that, the
 * uri path. Unreadable input gives 0, null or an empty string instead of an exception.
 */
package com.welnetro.ahisab.helpers

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import java.util.Locale

object MediaUtils {

    /** Length of the sound at [uri] in milliseconds, 0 when it cannot be read. */
    @JvmStatic
    fun getDuration(context: Context, uri: Uri?): Long {
        if (uri == null) return 0L
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            // release runs on every path, including a failed setDataSource.
            retriever.release()
        }
    }

    /** The length of the sound at [uri] as m:ss, null when it cannot be read. */
    @JvmStatic
    fun getSummary(context: Context, uri: Uri?): String? {
        // Integer division drops the milliseconds: 125900 ms gives 125 s, shown as 2:05, and
        // anything under one second gives null.
        val seconds = getDuration(context, uri) / 1000
        if (seconds <= 0) return null
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60)
    }

    /** The file name of [uri] (its display name, else its last path segment) without the extension. */
    @JvmStatic
    fun getFileNameWithoutExtension(context: Context, uri: Uri?): String {
        if (uri == null) return ""
        var name: String? = null
        try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) name = it.getString(0)
            }
        } catch (e: RuntimeException) {
        }
        val fileName = name ?: uri.lastPathSegment ?: return ""
        val dot = fileName.lastIndexOf('.')
        // The test dot > 0 keeps a name that only starts with a dot, such as ".mp3", whole;
        // "azan.v2.mp3" becomes "azan.v2".
        return if (dot > 0) fileName.substring(0, dot) else fileName
    }
}
