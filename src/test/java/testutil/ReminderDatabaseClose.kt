/*
 * Test helpers that close the shared reminder database without hanging, then drop its singleton so
 * the next test opens a new one.
 */
package testutil

import android.content.Context
import androidx.room.RoomDatabase
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Closes a shared Room database once it is open. A service or screen may still be opening it on a
 * background thread, and Room's open and close then wait on each other for good; opening it here
 * first waits for that open to end.
 */
fun closeOnceOpen(database: RoomDatabase) {
    // On IO, writableDatabase opens the database, or waits for an open already running.
    runBlocking(Dispatchers.IO) { database.openHelper.writableDatabase }
    database.close()
}

fun closeReminderDatabase(context: Context) {
    closeOnceOpen(ReminderDatabase.getInstance(context))
    ReminderDatabase.destroyInstance()
}
