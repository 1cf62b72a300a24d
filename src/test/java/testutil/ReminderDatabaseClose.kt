package testutil

import android.content.Context
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Closes the reminder database once it is open. A service or screen may still be opening it on a
 * background thread, and Room's open and close then wait on each other for good; the query first
 * waits for that open to end, or opens it here.
 */
fun closeReminderDatabase(context: Context) {
    runBlocking(Dispatchers.IO) { ReminderDatabase.getInstance(context).reminderDao().getAll() }
    ReminderDatabase.destroyInstance()
}
