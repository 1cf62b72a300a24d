/*
 * Wraps a lookup of one reminder by uid through the reminder DAO in a Callable; call returns the
 * DAO's result unchanged.
 */
package agenda

import com.welnetro.ahisab.room.reminder.ReminderDatabase
import model.AgendaItem
import java.util.concurrent.Callable

/** The stored reminder [uid], null when there is none. */
class ReminderQuery(private val database: ReminderDatabase, private val uid: Long) : Callable<AgendaItem?> {
    override fun call(): AgendaItem? = database.reminderDao().getReminder(uid)
}
