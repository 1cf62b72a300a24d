package scheduling

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

/** What the event-upload critical section needs: where events are stored and who uploads them. */
class TransportScheduler(val eventStore: EventStore, val workScheduler: WorkScheduler)
