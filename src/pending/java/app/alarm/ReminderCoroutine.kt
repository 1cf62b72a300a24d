package app.alarm

import app.prayer.WearDataSync
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import model.AgendaItem

/** Tells the companion watch app that the notification reminder [room] is ringing. */
class ReminderCoroutine(
    private val service: AbstractAlarmService,
    private val room: AgendaItem,
    private val alarmTime: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        WearDataSync.sendAgendaNotification(service, room.uid)
    }
}
