/*
 * Checks the reminder DAO as other code uses it. This covers the single row from
 * DefaultReminderInserter, the reminderLoadLambda lookup by uid, the write-back through
 * AgendaItemUpdateTask, deletion, and how scheduleTypeSafe, intervalDays and tone URIs read back
 * from storage. Each test works on a fresh ReminderDatabase that is destroyed afterwards, and
 * every database call goes through io.
 */
package data

import addagenda.reminderLoadLambda
import app.main.background.DefaultReminderInserter
import app.model.AgendaItemUpdateTask
import com.welnetro.ahisab.R
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.AgendaItem
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The reminder store as the reminders tab and the reminder editor use it. */
@RunWith(RobolectricTestRunner::class)
class ReminderStoreTest {

    private val context = RuntimeEnvironment.getApplication()

    // Room refuses queries on the main thread, which is the test thread under Robolectric.
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @After
    fun closeDatabase() = ReminderDatabase.destroyInstance()

    @Test
    fun defaultReminderIsStoredAndReadBackByTheAgendaList() {
        // Calling the inserter returns a value that is cast to LongArray, the ids of the rows it
        // inserted.
        val ids = io { DefaultReminderInserter(context)() } as LongArray
        assertEquals(1, ids.size)

        val rows = io { ReminderDatabase.getInstance(context).reminderDao().getAll() }
        assertEquals(1, rows.size)
        val row = rows[0]
        assertEquals(ids[0], row.uid)
        assertEquals(context.getString(R.string.reminder_title), row.name)
        assertEquals("rday", row.scheduleTypeSafe)
        assertEquals("[0,1,2,3,4,5,6]", row.days)
        assertEquals(1, row.type)
        // The default reminder is stored switched off, set for 40 minutes before fajr, with
        // alarmTime -1.
        assertFalse(row.isActive)
        assertEquals("fajr", row.prayerName)
        assertEquals(0, row.timeMode)
        assertEquals(40, row.offsetMinutes)
        assertEquals(-1L, row.alarmTime)
        // The default tone is a raw resource URI built from the app's package name.
        assertEquals("android.resource://${context.packageName}/raw/beep3x", row.toneUri)

        // the reminder editor loads the row by its uid; an unknown uid gives null
        assertEquals(row.name, io { reminderLoadLambda(context, ids[0]) }!!.name)
        // ids[0] + 1 is not in use because the database holds only one row, so the lookup returns
        // null.
        assertNull(io { reminderLoadLambda(context, ids[0] + 1) })
    }

    @Test
    fun toggledReminderIsWrittenBackAndDeletedOnRequest() {
        val dao = ReminderDatabase.getInstance(context).reminderDao()
        val ids = io { DefaultReminderInserter(context)() } as LongArray
        val row = io { dao.getReminder(ids[0]) }!!

        row.isActive = true
        row.alarmTime = 1_700_000_000_000L
        // call() returns the number of rows updated, which is 1 for the single reminder passed.
        assertEquals(1, io { AgendaItemUpdateTask(ReminderDatabase.getInstance(context), arrayOf(row)).call() })
        val stored = io { dao.getAll() }.single()
        assertTrue(stored.isActive)
        assertEquals(1_700_000_000_000L, stored.alarmTime)

        io { dao.deleteAll(stored) }
        assertTrue(io { dao.getAll() }.isEmpty())
    }

    @Test
    fun loopIntervalAndToneLookupSurviveStorage() {
        val dao = ReminderDatabase.getInstance(context).reminderDao()
        val loop = AgendaItem().apply {
            name = "loop"
            repeatInterval = 3
            applyRepeatType("rloop")
            // The percent escape is stored exactly as written. The tone lookup at the end matches
            // this exact string, so the other reminder's tone does not match.
            toneUri = "content://tones/a%20b"
        }
        val once = AgendaItem().apply {
            name = "once"
            toneUri = "content://tones/other"
        }
        val ids = io { dao.insertAll(loop, once) }
        // insertAll returns the new ids in argument order, numbered one after the other.
        assertArrayEquals(longArrayOf(ids[0], ids[0] + 1), ids)

        val storedLoop = io { dao.getReminder(ids[0]) }!!
        // For an rloop reminder, intervalDays gives back the repeatInterval of 3.
        assertEquals(3, storedLoop.intervalDays)
        // no schedule type stored reads as "once" with a one-day interval
        val storedOnce = io { dao.getReminder(ids[1]) }!!
        assertEquals("once", storedOnce.scheduleTypeSafe)
        assertEquals(1, storedOnce.intervalDays)

        // the tone picker finds the reminders that use a renamed tone by its URI
        assertEquals(listOf("loop"), io { dao.getAllWithToneUri("content://tones/a%20b") }.map { it.name })
    }
}
