/*
 * A suspend lambda written as a class so it can be launched as a coroutine body; invoking it sends
 * only the reminder's uid to WearDataSync.sendAgendaAlarm.
 */
package alarmservice

import app.prayer.WearDataSync
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmService
import kotlinx.coroutines.CoroutineScope
import model.AgendaItem
import kotlin.coroutines.Continuation

/** Tells the companion watch app that alarm reminder [room] has stopped ringing. */
class WidgetClearBlock(
    private val service: AgendaAlarmService,
    private val room: AgendaItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        WearDataSync.sendAgendaAlarm(service, room.uid)
    }
}
