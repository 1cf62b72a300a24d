/*
 * Queues each complete request with DownloadManager, tracks it in pendingDownloads and counts it,
 * and registers the completion receiver once per batch. finishDownloads ends a batch: it
 * unregisters the receiver, resets the counters and hands off to ServiceStateRunnable. The
 * companion flag isRunning lets other code see whether downloads are under way.
 */
package com.welnetro.ahisab.ringtone.download

import android.app.DownloadManager
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.IBinder
import android.widget.Toast
import androidx.core.content.ContextCompat
import constants.text.TextConstants
import java.io.File

/**
 * Downloads sound files (adhan recordings) into a folder of the sound list (a document tree uri)
 * through the platform DownloadManager. Extras: [EXTRA_URL], [EXTRA_NAME] (file name with
 * extension), [EXTRA_FOLDER]. The manager writes each file into this app's download folder first;
 * [DownloadCompleteReceiver], registered while downloads are pending, copies a finished file into
 * its folder and posts it on the event bus, so the sound list reloads. The action
 * [TextConstants.downloadCancelAction] removes the pending downloads from the manager. When nothing
 * is left, the receiver shows a summary (saved of requested) and the service stops.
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

    /**
     * Set in onCreate, which runs before any onStartCommand.
     */
    lateinit var downloadManager: DownloadManager

    /** Requests the manager has not finished yet; changed on the main thread only. */
    val pendingDownloads = ArrayList<DownloadEntity>()
    /**
     * Requests and saved files of the current batch; both go back to 0 in finishDownloads.
     */
    var totalCount = 0
    var completedCount = 0

    /** False while requests are pending; [ServiceStateRunnable] sets it when they have ended. */
    var ready = true

    /**
     * An instance view of the companion's isRunning, so the shared flag can be set through the
     * service.
     */
    var running: Boolean
        get() = isRunning
        set(value) {
            isRunning = value
        }

    private var receiver: DownloadCompleteReceiver? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        downloadManager = getSystemService(DownloadManager::class.java)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Cancel: each pending request is removed from the manager by its refId, and then the
        // batch is finished even if nothing was pending.
        if (intent?.action == TextConstants.downloadCancelAction) {
            for (download in pendingDownloads) downloadManager.remove(download.refId.get())
            pendingDownloads.clear()
            finishDownloads()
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
        // Registered only once, so later requests of the same batch share the receiver until
        // finishDownloads.
        if (receiver == null) {
            // The completion broadcast comes from the system's download process.
            receiver = DownloadCompleteReceiver(this).also {
                ContextCompat.registerReceiver(this, it, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
            }
        }
        // A name of its own in the app's folder, so that two requests of one sound do not meet there.
        val file = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "${System.nanoTime()}-$name")
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(name)
            .setDestinationUri(Uri.fromFile(file))
        val entity = DownloadEntity()
        entity.url.set(url)
        entity.fullName.set(name)
        entity.realPath.set(folder)
        entity.path.set(Uri.fromFile(file).toString())
        // The manager's id is stored with the entity so that a cancel can remove this exact
        // download.
        entity.refId.set(downloadManager.enqueue(request))
        pendingDownloads.add(entity)
        // The batch now has work: totalCount feeds the summary, running becomes true for other
        // code, and ready stays false until the requests end.
        totalCount++
        running = true
        ready = false
        // START_NOT_STICKY: if the system kills the service, it is not recreated until a new start
        // request arrives.
        return START_NOT_STICKY
    }

    fun showSummary(summary: String) {
        Toast.makeText(this, summary, Toast.LENGTH_LONG).show()
    }

    /** Nothing is pending: the receiver goes, and [ServiceStateRunnable] stops the service. */
    fun finishDownloads() {
        // Set to null after unregistering, so onDestroy does not unregister the same receiver
        // again, which would throw.
        receiver?.let { unregisterReceiver(it) }
        receiver = null
        totalCount = 0
        completedCount = 0
        // Runs synchronously on the calling thread.
        ServiceStateRunnable(this, 1).run()
    }

    override fun onDestroy() {
        receiver?.let { unregisterReceiver(it) }
        receiver = null
        // Clears the shared flag even when the service is stopped before its downloads finish.
        running = false
        super.onDestroy()
    }
}
