/*
 * A single-result subscriber: the loaded reminder list is handed whole, as received, to
 * AlarmCanceller.rescheduleAlarms with the context given at construction.
 */
package rx

import alarm.AlarmCanceller
import android.content.Context
import model.AgendaItem

/**
 * After a reminder has rung, sets the alarms of all reminders again: the one that rang moves on
 * to its next time and a fired one-time reminder is switched off.
 */
class ReminderRefreshTask(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : SingleSubscriber<List<AgendaItem>>() {

    override fun onSuccess(items: List<AgendaItem>?) {
        AlarmCanceller.rescheduleAlarms(context, items)
    }

    override fun onError(error: Throwable?) {
    }
}
