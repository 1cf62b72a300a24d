/*
 * Holds one download's state as observable fields, filled in by DownloadService when it enqueues
 * the request.
 */
package com.welnetro.ahisab.ringtone.download

import androidx.databinding.ObservableField
import androidx.databinding.ObservableLong

/**
 * One file DownloadService fetches: [url] into the folder [realPath] under [fullName] (name with
 * extension). [path] holds the file the DownloadManager writes, then the saved file's uri; the
 * finished entity is posted on the event bus. [refId] is the DownloadManager's id of the download.
 */
class DownloadEntity {
    /**
     * Set from DownloadManager.enqueue after the other fields; a cancel passes this value to
     * remove.
     */
    val refId = ObservableLong()
    val url = ObservableField<String>()
    val fullName = ObservableField<String>()
    val realPath = ObservableField<String>()
    val path = ObservableField<String>()
}
