/*
 * Answers the watch app's requests by re-sending data through syncDataLayer. A message or a
 * changed data item on VERIFY_PATH starts one sync. The sync is launched on the service's own
 * coroutine scope, so the callback returns at once.
 */
package com.welnetro.ahisab.wear

import app.prayer.syncDataLayer
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The watch's requests to the phone over the Wearable data layer. Google Play services starts it
 * when the watch app sends a message or changes a data item on [VERIFY_PATH]; each request sends
 * the prayer times, settings and reminders to the watch again (WearDataSync.syncData).
 */
class DataLayerListenerService : WearableListenerService() {

    /**
     * SupervisorJob keeps one failed sync from cancelling the scope for later requests.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onMessageReceived(messageEvent: MessageEvent) {
        if (messageEvent.path == VERIFY_PATH) sync()
    }

    /**
     * Only changes count; deletions and other paths are ignored. A buffer with several matches
     * still syncs only once.
     */
    override fun onDataChanged(dataEvents: DataEventBuffer) {
        // The phone's own item ("/data") comes back here too; only the watch's request syncs.
        if (dataEvents.any { it.type == DataEvent.TYPE_CHANGED && it.dataItem.uri.path == VERIFY_PATH }) sync()
    }

    private fun sync() {
        scope.launch { syncDataLayer(this@DataLayerListenerService) }
    }

    override fun onDestroy() {
        // Cancelling stops any sync still running when the system destroys the service.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        /** The path of the watch app's capability (MainActivity listens for the same name). */
        const val VERIFY_PATH = "/verify_remote_prayer_times_wear_app"
    }
}
