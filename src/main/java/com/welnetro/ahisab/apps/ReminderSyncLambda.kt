/*
 * A suspend function object that reads every reminder from the Room DAO and passes the list to
 * AlarmCanceller.rescheduleAlarms. It can be handed to anything that expects a suspend
 * (CoroutineScope) -> Unit block.
 */
package com.welnetro.ahisab.apps

import alarm.AlarmCanceller
import android.content.Context
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import kotlinx.coroutines.CoroutineScope

/** Sets the exact alarms of all stored reminders again after one of them changed. */
class ReminderSyncLambda(private val context: Context) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // All stored reminders are passed, not only the one that changed.
        AlarmCanceller.rescheduleAlarms(context, ReminderDatabase.getInstance(context).reminderDao().getAll())
    }
}
