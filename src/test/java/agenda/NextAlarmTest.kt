/*
 * Checks how AlarmScheduler works out the next ring time of a reminder from its schedule type,
 * repeat days, time mode and offsets. Each test builds its reminder with reminder() and compares
 * the scheduler's answer to a day boundary from midnight() or to a fajr time from PrayerTimes.
 * reminder() fixes uid 7, the active state and alarmTime -1 before the test's own fields are
 * applied. The @Before step saves a calculation method and a location, so those prayer times can
 * be computed.
 */
package agenda

import alarm.AlarmScheduler
import android.content.Context
import app.prayer2.PrayerTimes
import model.AgendaItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceStore
import java.util.Calendar
import java.util.TimeZone

/** Next alarm of a reminder: repeat days, prayer-relative offsets, times already past today. */
@RunWith(RobolectricTestRunner::class)
class NextAlarmTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun mecca() {
        PreferenceStore.putString("pref_method", "mwl")
        PreferenceStore.putLong(21.4225.toBits(), "latitude")
        PreferenceStore.putLong(39.8262.toBits(), "longitude")
    }

    /**
     * Gives local midnight daysFromToday days from today. For example, midnight(1) is 00:00:00.000
     * tomorrow, which is when a reminder with exactTime 0.0 is expected to ring.
     */
    private fun midnight(daysFromToday: Int): Calendar = Calendar.getInstance().apply {
        add(Calendar.DATE, daysFromToday)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting one gives the
     * 0-based index that the days lists use, with Sunday as 0.
     */
    private fun weekdayIndex(day: Calendar) = day[Calendar.DAY_OF_WEEK] - 1

    private fun reminder(type: String, block: AgendaItem.() -> Unit) = AgendaItem().apply {
        // uid 7 is the id that the da_7 dismissal key later in this class refers to.
        uid = 7
        scheduleType = type
        isActive = true
        alarmTime = -1
        // The block runs last, so a test can override any of the defaults set above.
        block()
    }

    @Test
    fun onceReminderWhoseTimeHasPassedTodayFiresTomorrow() {
        // 00:00 is never later than now, so today's occurrence is always past
        val item = reminder("once") { timeMode = 2; exactTime = 0.0 }
        assertEquals(midnight(1).timeInMillis, AlarmScheduler.getNextCalendar(context, item)!!.timeInMillis)
    }

    @Test
    fun weeklyReminderFiresOnlyOnItsDaysCountedFromSunday() {
        val target = midnight(2)
        // Only the weekday of the day after tomorrow is listed, so the reminder skips today and
        // tomorrow.
        val item = reminder("rday") { timeMode = 2; exactTime = 0.0; days = "[${weekdayIndex(target)}]" }
        assertEquals(target.timeInMillis, AlarmScheduler.getNextCalendar(context, item)!!.timeInMillis)

        val next = AlarmScheduler.getNextCalendars(context, item, 2)
        assertEquals(2, next.size)
        // The second occurrence falls on the same weekday one week later: 2 + 7 = 9 days from
        // today.
        assertEquals(midnight(9).timeInMillis, next[1].timeInMillis)

        // a dismissed occurrence ("da_" bound one hour after it) is skipped
        PreferenceStore.putLong(target.timeInMillis + 3_600_000L, "da_7")
        // Once the first occurrence is dismissed, the scheduler moves on to the occurrence seven
        // days later.
        assertEquals(midnight(9).timeInMillis, AlarmScheduler.getNextCalendar(context, item)!!.timeInMillis)
    }

    @Test
    fun prayerRelativeOffsetsGoBeforeOrAfterThePrayer() {
        val day = midnight(3)
        // Fajr three days ahead, computed through PrayerTimes with the saved method and place,
        // gives the base time for both expected values.
        val fajr = PrayerTimes().apply { loadDefaultTimes(context, day) }.getPrayerCalendar("fajr", day)
        val before = reminder("rday") {
            days = "[${weekdayIndex(day)}]"; prayerName = "fajr"; timeMode = 0; offsetHours = 1; offsetMinutes = 10
        }
        val after = reminder("rday") {
            days = "[${weekdayIndex(day)}]"; prayerName = "fajr"; timeMode = 1; offsetMinutes = 25
        }
        // timeMode 0 subtracts the offset and timeMode 1 adds it. Here offsetHours 1 and
        // offsetMinutes 10 make 70 minutes before fajr, and 25 minutes goes after it.
        assertEquals(fajr.timeInMillis - 70 * 60_000L, AlarmScheduler.getNextCalendar(context, before)!!.timeInMillis)
        assertEquals(fajr.timeInMillis + 25 * 60_000L, AlarmScheduler.getNextCalendar(context, after)!!.timeInMillis)
        assertEquals("1 hour 10 minutes before Fajr", AlarmScheduler.getScheduleSummary(context, before))
    }

    /** With the phone three hours behind the saved place, the reminder keeps to the place's fajr. */
    @Test
    fun prayerRelativeReminderKeepsToThePlacesPrayerWhenThePhoneIsInAnotherZone() {
        val phone = TimeZone.getDefault()
        // Sets the device default zone to UTC for this test only; the finally block puts the
        // original zone back so later tests see it.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+00:00"))
        try {
            // The saved place's zone is three hours ahead of the device. The expected fajr is
            // computed on a calendar in that zone, three days ahead there.
            PreferenceStore.putString("time_zone_id", "GMT+03:00")
            val there = Calendar.getInstance(TimeZone.getTimeZone("GMT+03:00")).apply { add(Calendar.DATE, 3) }
            val fajr = PrayerTimes().apply { loadDefaultTimes(context, there) }.getPrayerCalendar("fajr", there)
            val item = reminder("rday") { days = "[${weekdayIndex(there)}]"; prayerName = "fajr"; timeMode = 0; offsetMinutes = 30 }
            assertEquals(fajr.timeInMillis - 30 * 60_000L, AlarmScheduler.getNextCalendar(context, item)!!.timeInMillis)
        } finally {
            TimeZone.setDefault(phone)
        }
    }

    @Test
    fun loopReminderStepsByItsIntervalFromItsStartDay() {
        // The loop starts yesterday at noon. With a 3-day interval its steps fall on days -1, 2
        // and 5, and exactExactTime 0.0 puts each ring at that day's midnight.
        val start = midnight(-1).apply { set(Calendar.HOUR_OF_DAY, 12) }
        val item = reminder("rloop") {
            // repeatInterval is set before applyRepeatType is called, and here alarmTime holds the
            // loop's start time.
            timeMode = 2; exactTime = 0.0; repeatInterval = 3; applyRepeatType("rloop"); alarmTime = start.timeInMillis
        }
        assertEquals(midnight(2).timeInMillis, AlarmScheduler.getNextCalendar(context, item)!!.timeInMillis)
        assertEquals(midnight(5).timeInMillis, AlarmScheduler.getNextCalendars(context, item, 2)[1].timeInMillis)

        // started two months ago, more than 14 intervals back: it still rings on its next step
        item.alarmTime = midnight(-61).apply { set(Calendar.HOUR_OF_DAY, 12) }.timeInMillis
        // From day -61 to day 2 is 63 days, exactly 21 steps of 3, so the expected ring is still
        // midnight(2).
        assertEquals(midnight(2).timeInMillis, AlarmScheduler.getNextCalendar(context, item)!!.timeInMillis)
    }
}
