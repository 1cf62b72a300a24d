package transport

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

/** The stores an upload reports to: sent events are marked done, dropped ones counted. */
class EventUploader(
    val eventStore: EventStore,
    val metricsStore: ClientHealthMetricsStore
)
