package addagenda

import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import com.google.common.util.concurrent.f_2
import model.AgendaItem

/**
 * The reminder flag set when loading decides between the two database calls for an existing or a
 * new reminder.
 */
suspend fun reminderSaveLambda(activity: AddAgendaActivity, item: AgendaItem) {
    if (activity.viewModel.hasReminder.get()) {
        f_2.v(ReminderDatabase.getInstance(activity), item)
    } else {
        f_2.n(ReminderDatabase.getInstance(activity), item)
    }
}
