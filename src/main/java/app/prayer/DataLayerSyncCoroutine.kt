package app.prayer

import com.welnetro.ahisab.wear.DataLayerListenerService

/** Runs [WearDataSync.syncData] for [service] with both flags set. */
suspend fun syncDataLayer(service: DataLayerListenerService) {
    // Both flags are passed as true here, so callers get no way to choose them.
    WearDataSync.syncData(service, true, true)
}
