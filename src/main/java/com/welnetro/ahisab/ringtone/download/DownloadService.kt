package com.welnetro.ahisab.ringtone.download

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.DocumentsContract
import android.util.Log
import android.widget.Toast
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DeviceUtils
import constants.text.TextConstants
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Downloads sound files (adhan recordings) from their url into a ringtone folder: a folder of the
 * sound list (a document tree uri) or a plain directory (path or file uri). Extras: [EXTRA_URL],
 * [EXTRA_NAME] (file name with extension), [EXTRA_FOLDER]. Files are fetched one after the other
 * on a worker thread; each saved file is posted on the event bus as its [DownloadEntity], so the
 * sound list reloads. The action [TextConstants.downloadCancelAction] stops the downloads; the file
 * being written is dropped. When nothing is left, a summary (saved of requested) is shown and the
 * service stops.
 */
class DownloadService : Service() {

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_NAME = "name"
        const val EXTRA_FOLDER = "folder"

        /** True from the first request until the last download has ended. */
        @Volatile
        var isRunning = false
    }

    /** Requests not finished yet; changed on the main thread only. */
    val pendingDownloads = ArrayList<DownloadEntity>()
    var totalCount = 0
    var completedCount = 0

    var running: Boolean
        get() = isRunning
        set(value) {
            isRunning = value
        }

    @Volatile
    private var cancelled = false
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == TextConstants.downloadCancelAction) {
            cancelled = true
            if (pendingDownloads.isEmpty()) finishDownloads()
            return START_NOT_STICKY
        }
        val url = intent?.getStringExtra(EXTRA_URL)
        val name = intent?.getStringExtra(EXTRA_NAME)
        val folder = intent?.getStringExtra(EXTRA_FOLDER)
        if (url == null || name == null || folder == null) {
            // An incomplete request starts nothing.
            if (pendingDownloads.isEmpty()) finishDownloads()
            return START_NOT_STICKY
        }
        val entity = DownloadEntity()
        entity.refId.set(System.nanoTime())
        entity.url.set(url)
        entity.fullName.set(name)
        entity.realPath.set(folder)
        if (pendingDownloads.isEmpty()) cancelled = false
        pendingDownloads.add(entity)
        totalCount++
        running = true
        worker.execute {
            var saved: Uri? = null
            if (!cancelled) {
                try {
                    saved = save(entity)
                } catch (e: Exception) {
                    e.message?.let { Log.e("DownloadService", it) }
                }
            }
            mainHandler.post { onDownloadEnded(entity, saved) }
        }
        return START_NOT_STICKY
    }

    private fun onDownloadEnded(entity: DownloadEntity, saved: Uri?) {
        pendingDownloads.remove(entity)
        if (saved != null) {
            entity.path.set(saved.toString())
            completedCount++
            DeviceUtils.post(entity)
        }
        if (pendingDownloads.isEmpty()) {
            showSummary(getString(R.string.notif_download_complete_summary, completedCount, totalCount))
            finishDownloads()
        }
    }

    /** Copies the url's content into the folder; null when cancelled meanwhile (nothing is kept). */
    private fun save(entity: DownloadEntity): Uri? {
        val folder = Uri.parse(entity.realPath.get())
        val name = entity.fullName.get()!!
        URL(entity.url.get()).openStream().use { input ->
            val target: Uri
            val output: OutputStream
            if (folder.scheme == "content") {
                val parent = DocumentsContract.buildDocumentUriUsingTree(folder, DocumentsContract.getTreeDocumentId(folder))
                // For "azan.mp3" the type is "audio/mp3".
                val type = "audio/" + name.substring(name.lastIndexOf(".") + 1)
                target = DocumentsContract.createDocument(contentResolver, parent, type, name)
                    ?: throw IOException("cannot create $name")
                output = contentResolver.openOutputStream(target) ?: throw IOException("cannot write $name")
            } else {
                val file = freeFile(File(folder.path!!), name)
                target = Uri.fromFile(file)
                output = file.outputStream()
            }
            var complete = false
            output.use {
                val buffer = ByteArray(8192)
                var read = input.read(buffer)
                while (read >= 0 && !cancelled) {
                    it.write(buffer, 0, read)
                    read = input.read(buffer)
                }
                complete = read < 0
            }
            if (!complete) {
                if (target.scheme == "content") DocumentsContract.deleteDocument(contentResolver, target)
                else File(target.path!!).delete()
                return null
            }
            return target
        }
    }

    /** [name] in [dir], or "name (n).ext" when a file of that name is already there. */
    private fun freeFile(dir: File, name: String): File {
        dir.mkdirs()
        var file = File(dir, name)
        val dot = name.lastIndexOf(".")
        val base = if (dot > 0) name.substring(0, dot) else name
        val ext = if (dot > 0) name.substring(dot) else ""
        var suffix = 1
        while (file.exists()) {
            file = File(dir, "$base ($suffix)$ext")
            suffix++
        }
        return file
    }

    fun showSummary(summary: String) {
        Toast.makeText(this, summary, Toast.LENGTH_LONG).show()
    }

    fun finishDownloads() {
        running = false
        totalCount = 0
        completedCount = 0
        cancelled = false
        stopSelf()
    }

    override fun onDestroy() {
        cancelled = true
        worker.shutdown()
        running = false
        super.onDestroy()
    }
}
