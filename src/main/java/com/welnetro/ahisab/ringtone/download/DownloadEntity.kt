package com.welnetro.ahisab.ringtone.download

import androidx.databinding.ObservableField
import androidx.databinding.ObservableLong

/**
 * One file DownloadService fetches: [url] into the folder [realPath] under [fullName] (name with
 * extension). [path] holds the saved file's uri once it is written; the finished entity is posted
 * on the event bus. [refId] tells pending downloads apart.
 */
class DownloadEntity {
    val refId = ObservableLong()
    val url = ObservableField<String>()
    val fullName = ObservableField<String>()
    val realPath = ObservableField<String>()
    val path = ObservableField<String>()
}
