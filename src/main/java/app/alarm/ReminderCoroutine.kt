/*
 * A suspend function object that sends the ringing reminder to WearDataSync.putAgendaNotification
 * under the key uid_alarmTime; for example, uid 5 at time 1700 gives "5_1700". A null name is sent
 * as an empty string.
 */
package app.alarm

import app.prayer.WearDataSync
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationService
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import model.AgendaItem

/** Tells the companion watch app that the notification reminder [room] is ringing. */
class ReminderCoroutine(
    private val service: AgendaNotificationService,
    private val room: AgendaItem,
    private val alarmTime: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        WearDataSync.putAgendaNotification(service, room.uid, room.name ?: "", alarmTime, "${room.uid}_$alarmTime")
    }
}
