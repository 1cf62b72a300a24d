/*
 * Removes the given agenda item through the reminder DAO's deleteAll and returns true once that
 * call finishes.
 */
package addagenda

import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import model.AgendaItem

class DeleteReminderCoroutine(private val schedule: AgendaItem, private val activity: AddAgendaActivity) {
	suspend operator fun invoke(): Boolean {
		ReminderDatabase.getInstance(activity).reminderDao().deleteAll(schedule)
		return true
	}
}
