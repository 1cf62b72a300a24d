package com.welnetro.ahisab.helpers

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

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
            retriever.release()
        }
    }
}
