/*
 * Handles the download-complete broadcast by matching its id against the service's pending
 * downloads. A successful download is copied into a document tree under a unique name, and the
 * downloaded file is then deleted. A matched entry leaves the service's pending list when its
 * download succeeds, when it fails, or when no row is found for it. When the copy succeeds, the
 * new URI is saved and the service's completed count goes up. Once the pending list is empty, a
 * completed-of-total summary is shown and the service's finishDownloads is called.
 */
package com.welnetro.ahisab.ringtone.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DeviceUtils
import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class DownloadCompleteReceiver(
    private val service: DownloadService
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val query = DownloadManager.Query()
        // When the extra is absent the id defaults to -1, and it is compared with each pending
        // entry's refId below.
        val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        query.setFilterById(downloadId)
        val downloadManager = service.downloadManager
        val cursor = downloadManager.query(query)
        // An explicit iterator is used so that entries can be removed while the list is being
        // walked.
        val iterator = service.pendingDownloads.iterator()
        while (iterator.hasNext()) {
            val download = iterator.next()
            if (download.refId.get() == downloadId) {
                if (cursor.moveToFirst()) {
                    // Any status other than successful or failed, such as running or paused,
                    // matches no branch, so the entry stays pending for a later broadcast.
                    val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    when (status) {
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            var result: Uri? = null
                            // path is read as the URI of the downloaded file and realPath as the
                            // tree URI of the target folder.
                            val sourceUri = Uri.parse(download.path.get())
                            val destinationUri = Uri.parse(download.realPath.get())
                            val fullName = download.fullName.get()!!
                            var fileName = fullName
                            // Without a source path nothing is copied and result stays null, so
                            // the entry is still removed below but is not counted as completed.
                            if (sourceUri.path != null) {
                                // Turns the tree URI into the document URI of its root so that
                                // DocumentFile can list the folder's children.
                                val treeDoc = DocumentsContract.buildDocumentUriUsingTree(
                                    destinationUri,
                                    DocumentsContract.getTreeDocumentId(destinationUri)
                                )
                                val documentNode = DocumentFile.fromTreeUri(service, treeDoc)!!
                                // Append a numbered suffix while a file with the same name already exists
                                if (documentNode.listFiles().any { it.name == fullName }) {
                                    // Example: if "song.mp3" exists, the loop tries "song
                                    // (1).mp3", then "song (2).mp3", and so on. It stops at the
                                    // first free name, and after suffix 99 it keeps "song
                                    // (99).mp3".
                                    var suffix = 1
                                    while (suffix < 100) {
                                        fileName = "${fullName.substring(0, fullName.lastIndexOf("."))} ($suffix)${fullName.substring(fullName.lastIndexOf("."))}"
                                        if (documentNode.listFiles().none { it.name == fileName }) break
                                        suffix++
                                    }
                                }
                                // The MIME type is built from the original extension, so
                                // "song.mp3" is created as "audio/mp3".
                                val extension = fullName.substring(fullName.lastIndexOf(".") + 1)
                                // Any exception from createDocument becomes null, which skips the
                                // copy.
                                val docFile = try {
                                    DocumentsContract.createDocument(
                                        service.contentResolver,
                                        documentNode.uri,
                                        "audio/$extension",
                                        fileName
                                    )
                                } catch (ex: Exception) {
                                    null
                                }
                                val created = docFile?.let { DocumentFile.fromSingleUri(service, it) }
                                if (created != null) {
                                    try {
                                        val input = service.contentResolver.openFileDescriptor(sourceUri, "r")
                                        val output = service.contentResolver.openOutputStream(created.uri)
                                        if (input != null && output != null) {
                                            val inputStream = FileInputStream(input.fileDescriptor)
                                            // The file is copied in chunks of 1024 bytes until
                                            // read returns a value that is not positive.
                                            val buffer = ByteArray(1024)
                                            var read = inputStream.read(buffer)
                                            while (read > 0) {
                                                output.write(buffer, 0, read)
                                                read = inputStream.read(buffer)
                                            }
                                            input.close()
                                            output.flush()
                                            inputStream.close()
                                            output.close()
                                            // result is set only when both streams opened and the
                                            // whole copy finished without an IOException.
                                            result = created.uri
                                        }
                                    } catch (ex: IOException) {
                                        ex.message?.let { Log.e("", it) }
                                    }
                                    // The source file is deleted whenever a document was created,
                                    // whether or not the copy succeeded.
                                    File(sourceUri.path).delete()
                                }
                            }
                            // Only a successful copy stores the new URI on the download, saves it
                            // and counts it as completed.
                            if (result != null) {
                                download.path.set(result.toString())
                                DeviceUtils.save(download)
                                service.completedCount++
                            }
                            iterator.remove()
                        }
                        DownloadManager.STATUS_FAILED -> {
                            iterator.remove()
                        }
                    }
                } else {
                    iterator.remove()
                }
            }
        }
        // Example: with 3 of 4 downloads copied, the summary string is formatted with 3 and 4.
        if (service.pendingDownloads.size == 0) {
            val summary = service.getString(
                R.string.notif_download_complete_summary,
                service.completedCount,
                service.totalCount
            )
            service.showSummary(summary)
            service.finishDownloads()
        }
    }
}
