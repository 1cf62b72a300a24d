/*
 * Starts the reload and returns at once; ReminderRefreshTask receives the full reminder list when
 * the query delivers and sets the alarms from it.
 */
package update

import android.content.Context
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import com.welnetro.ahisab.room.reminder.ReminderQueries
import rx.ReminderRefreshTask

/** After an alarm was snoozed or stopped: the alarms of all reminders are set again. */
object AgendaUpdater {

    @JvmStatic
    fun update(context: Context) {
        ReminderQueries.loadAll(ReminderDatabase.getInstance(context)).subscribe(ReminderRefreshTask(context, 3))
    }
}
