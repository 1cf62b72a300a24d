/*
 * Holds one entry of a ringtone list as a menu item: id, title, uri and viewId are fixed, while
 * summary, selection, playback state and external directory can change in place.
 */
package com.welnetro.ahisab.ringtone

import android.net.Uri
import app.adapter2.BaseMenuItem
import records.DownloadRecord

data class RingtoneData(
    val id: String,
    val viewId: Int,
    val title: String,
    var summary: String? = null,
    val uri: Uri? = null,
    var isSelected: Boolean = false,
    var isPlaying: Boolean = false,
    var externalDirectory: DownloadRecord? = null,
): BaseMenuItem() {
   /**
    * The viewId field is meant to hold one of these six values, but nothing in the class checks
    * that it does.
    */
   companion object {
        const val VIEW_ID_DEFAULT = 0
        const val VIEW_ID_RANDOM = 1
        const val VIEW_ID_SILENT = 2
        const val VIEW_ID_TITLE = 3
        const val VIEW_ID_MESSAGE = 4
        const val VIEW_ID_EXTERNAL = 5
   }
}
