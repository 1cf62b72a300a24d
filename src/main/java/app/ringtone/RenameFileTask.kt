/*
 * Renames a sound file given its uri string, keeps its old extension, and returns the new uri, or
 * null on any failure. Document uris go through DocumentsContract.renameDocument. All other uris
 * are treated as plain file paths and renamed with File.renameTo.
 */
package app.ringtone

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.util.Log
import java.io.File

suspend fun Context.renameFileTask(oldUri: String, newFileName: String): Uri? {
    var newUri: Uri? = null
    val oldFileUri = Uri.parse(oldUri)

    if (oldFileUri != null && oldFileUri.path != null) {

        val isContent = DocumentsContract.isDocumentUri(this, oldFileUri)

        if (isContent) {
            //insert ext
            val path = oldFileUri.path ?: ""
            // The extension starts at the last "." of the path, used only when that dot is past
            // index 0; for example path ".../adhan.mp3" with name "Fajr" becomes "Fajr.mp3".
            val filename = if (path.lastIndexOf(".") > 0) {
                newFileName + path.substring(path.lastIndexOf("."))
            } else newFileName

            try {
                newUri = DocumentsContract.renameDocument(contentResolver,
                    oldFileUri, filename)
            } catch (e: java.lang.Exception) {
                // Any exception from the provider is logged and newUri stays null.
                e.message?.let { Log.e("", it) }
            }


        } else {
            val oldFile = File(oldFileUri.path)
            if (oldFile.exists()) {
                val ext =
                    if (oldFile.path.lastIndexOf(".") > 0) {
                        oldFile.path.substring(oldFile.path.lastIndexOf("."))
                    } else ""
                // The new name is trimmed here, for example "/x/a.mp3" with " b " gives
                // "/x/b.mp3".
                val newFile = File(oldFile.parent + "/"
                        + newFileName.trim() + ext)
                // An existing file with the target name blocks the rename, and null is returned.
                if (!newFile.exists()) {
                    newUri = if (oldFile.renameTo(newFile)) {
                        Uri.fromFile(newFile)
                    } else {
                        null
                    }
                    if (newUri != null) {
                        newUri = Uri.parse(newUri.path)
                    }
                }
            }
        }
    }
    return newUri
}
