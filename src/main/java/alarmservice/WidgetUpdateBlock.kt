/*
 * A coroutine body written as a class; it passes the reminder's uid, its name or an empty string
 * when the name is null, and alarmTime to WearDataSync.putAgendaAlarm.
 */
package alarmservice

import app.prayer.WearDataSync
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmService
import kotlinx.coroutines.CoroutineScope
import model.AgendaItem
import kotlin.coroutines.Continuation

/** Tells the companion watch app that alarm reminder [room] rings at [alarmTime]. */
class WidgetUpdateBlock(
    private val service: AgendaAlarmService,
    private val room: AgendaItem,
    private val alarmTime: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The last argument joins uid and time, e.g. uid 7 at 3600000 gives "7_3600000".
        WearDataSync.putAgendaAlarm(service, room.uid, room.name ?: "", alarmTime, "${room.uid}_$alarmTime")
    }
}
