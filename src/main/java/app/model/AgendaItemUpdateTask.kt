/*
 * Callable that saves edited reminders in one update call.
 */
package app.model

import com.welnetro.ahisab.room.reminder.ReminderDatabase
import model.AgendaItem
import java.util.concurrent.Callable

/** Writes the given reminders back to the database; the result is the number of rows changed. */
class AgendaItemUpdateTask(
    private val database: ReminderDatabase,
    private val items: Array<AgendaItem>,
) : Callable<Int> {
    /**
     * Runs on whatever thread calls it; Room refuses database access on the main thread by
     * default.
     */
    override fun call(): Int = database.reminderDao().update(*items)
}
