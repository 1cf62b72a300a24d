/*
 * Writes the item through the reminder DAO. It updates when hasReminder is set, which
 * agendaLoadLambda does when an id was given, and otherwise calls insertAll.
 */
package addagenda

import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import model.AgendaItem

suspend fun reminderSaveLambda(activity: AddAgendaActivity, item: AgendaItem) {
    if (activity.viewModel.hasReminder.get()) {
        ReminderDatabase.getInstance(activity).reminderDao().update(item)
    } else {
        ReminderDatabase.getInstance(activity).reminderDao().insertAll(item)
    }
}
