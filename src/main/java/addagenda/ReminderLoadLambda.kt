/*
 * Fetches the reminder with the given id through ReminderDatabase's reminder DAO.
 */
package addagenda

import android.content.Context
import com.welnetro.ahisab.room.reminder.ReminderDatabase

suspend fun reminderLoadLambda(context: Context, id: Long) =
    ReminderDatabase.getInstance(context).reminderDao().getReminder(id)
