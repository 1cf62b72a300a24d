/*
 * Tests the event DAO and the ordering of CalendarEvent. The first test seeds six events with
 * different type codes, some with explicit EventDate lists, and reads them back. It then applies
 * updateNotifications, whose five status arguments are spread across groups of type codes, and
 * finally edits the stored Shawwal fast through insert. The second test sorts events by their
 * CoolCalendar. AppDatabase's singleton is destroyed after each test so every seed starts on an
 * empty store.
 */
package data

import calendar.events.CalendarEvent
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.room.AppDatabase
import com.welnetro.ahisab.room.event.EventDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The built-in Hijri events as the calendar seeds them and the notification dialogs change them. */
@RunWith(RobolectricTestRunner::class)
class EventStoreTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() = AppDatabase.destroyInstance()

    @Test
    fun seededEventsKeepTheirDatesAndTakeNotificationsPerGroup() {
        val dao = AppDatabase.getInstance(context).eventDao()
        // Before seeding there is no Shawwal event to read.
        assertNull(dao.shawwalFasting)
        // a few of the events CalendarFragment seeds on first run
        dao.insertAll(listOf(
            CalendarEvent(typeCode = 15, type = "every_month_event"),
            CalendarEvent(typeCode = 2, type = "every_year_event").apply { setDates(listOf(EventDate(date = 9, month = 0))) },
            CalendarEvent(typeCode = 10, type = "every_year_event"),
            CalendarEvent(typeCode = 16, type = "every_month_event").apply {
                // This monthly event stores its two days with month -1, and both must come back
                // unchanged and in the same order.
                setDates(listOf(EventDate(date = 13, month = -1), EventDate(date = 14, month = -1)))
            },
            CalendarEvent(typeCode = 18, type = "every_week_event"),
            CalendarEvent(typeCode = 13, type = "every_year_event").apply { setDates(listOf(EventDate(date = 10, month = 11))) },
        ))

        val stored = dao.getAll().associateBy { it.typeCode }
        assertEquals(6, stored.size)
        assertEquals("every_month_event", stored.getValue(16).type)
        assertEquals(listOf(EventDate(13, -1), EventDate(14, -1)), stored.getValue(16).getDates())
        // An event saved without dates reads back as null, not as an empty list.
        assertNull(stored.getValue(10).getDates())
        // Straight after seeding, no event counts as notification-enabled.
        assertEquals(0, dao.allNotificationEnable.size)

        // the notification dialog's five choices: yearly fasts, 13th-15th fast, Monday/Thursday,
        // holidays, new month
        dao.updateNotifications("notification_1", "none", "notification_2", "notification_1", "none")
        val status = dao.getAll().associate { it.typeCode to it.status }
        // Matching the map to the arguments: 16 takes the second value (none), 18 the third
        // (notification_2) and 15 the fifth (none). Codes 2, 10 and 13 each end up with
        // notification_1, the value passed as both the first and fourth arguments.
        assertEquals(mapOf(15 to "none", 2 to "notification_1", 10 to "notification_1", 16 to "none",
            18 to "notification_2", 13 to "notification_1"), status)
        // Only the four events whose status is not none count as enabled. Sorting the codes makes
        // the check independent of query order.
        assertEquals(listOf(2, 10, 13, 18), dao.allNotificationEnable.map { it.typeCode }.sorted())

        // the Shawwal dialog writes the chosen days onto the stored Shawwal fast
        val shawwal = dao.shawwalFasting!!
        shawwal.setDates(listOf(EventDate(3, 9), EventDate(4, 9)))
        // insert with the already stored Shawwal event replaces it rather than adding a row, since
        // the total stays six, and its notification_1 status is kept.
        dao.insert(shawwal)
        assertEquals(listOf(EventDate(3, 9), EventDate(4, 9)), dao.shawwalFasting!!.getDates())
        assertEquals("notification_1", dao.shawwalFasting!!.status)
        assertEquals(6, dao.getAll().size)
    }

    @Test
    fun eventsSortByMonthBeforeDay() {
        // Each event gets a Hijri date in year 1446, so only the month and day differ between
        // them.
        fun event(code: Int, month: Int, day: Int) = CalendarEvent(code, "every_year_event").apply {
            calendar = CoolCalendar("hijri", 1446, month, day)
        }
        val events = arrayListOf(event(1, 2, 5), event(2, 1, 20), event(3, 1, 3), event(4, 2, 1))
        events.sort()
        // The month is compared first: month 1 day 3, month 1 day 20, month 2 day 1 and month 2
        // day 5 give codes 3, 2, 4 and 1.
        assertEquals(listOf(3, 2, 4, 1), events.map { it.typeCode })
    }
}
