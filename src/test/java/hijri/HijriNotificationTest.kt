/*
 * Seeds yearly events with notification statuses and runs
 * EventNotificationScheduler.rescheduleAll. It checks the single alarm against a time computed
 * apart from the scheduler. For each of the next twelve Hijri months the test takes the eve of Eid
 * al-Fitr or the New Year and sets the alarm 30 minutes before that evening's isha. Only times
 * still ahead are kept, and the earliest is expected. The alarm's intent is then broadcast by
 * hand, and the notification the receiver posts is checked for channel, title and date text. The
 * @Before method fixes the place and method that both computations depend on, and the database is
 * destroyed after each test.
 */
package hijri

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.icu.util.IslamicCalendar
import android.os.Looper
import app.calendar2.EventNotificationScheduler
import app.prayer2.PrayerTimes
import calendar.events.CalendarEvent
import com.welnetro.ahisab.main.hijri.utils.EventNotificationReceiver
import com.welnetro.ahisab.room.AppDatabase
import com.welnetro.ahisab.room.event.EventDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import prefs.PreferenceStore
import java.util.Calendar

/** The alarm before the next Islamic event whose notification is on, and the notification it brings. */
@RunWith(RobolectricTestRunner::class)
class HijriNotificationTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun mecca() {
        // Mecca, the MWL method and the Riyadh zone fix isha for both the scheduler and the
        // expected value.
        PreferenceStore.putString("pref_method", "mwl")
        // Coordinates are stored as the raw bits of the doubles. This putLong takes the value
        // first and the key second, the reverse of putString.
        PreferenceStore.putLong(21.4225.toBits(), "latitude")
        PreferenceStore.putLong(39.8262.toBits(), "longitude")
        PreferenceStore.putString("time_zone_id", "Asia/Riyadh")
        // 4 is the value the tabs test finds stored after the first start has seeded the built-in
        // events.
        PreferenceStore.putInt("create_event_version", 4)
        // Lets the shadow alarm manager report that exact alarms may be scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @After
    fun closeDatabase() = AppDatabase.destroyInstance()

    /**
     * Eid al-Fitr notifies a day ahead and the New Year two days ahead, 30 minutes before that
     * evening's isha; the Monday fasts, without a notification, set no alarm though they come
     * sooner. The alarm is the earliest one still ahead; days and isha are computed apart from
     * the scheduler: ICU's Umm al-Qura calendar from now, the app's prayer times.
     */
    @Test
    fun alarmOfTheNextEnabledEventPostsItsNotification() {
        // Eid al-Fitr (month 9) has notification_1 and the New Year (month 0) has notification_2.
        // The Monday fast has no status, so it must set no alarm.
        AppDatabase.getInstance(context).eventDao().insertAll(listOf(
            CalendarEvent(9, "every_year_event").apply {
                setDates(listOf(EventDate(1, 9)))
                status = "notification_1"
            },
            CalendarEvent(1, "every_year_event").apply {
                setDates(listOf(EventDate(1, 0)))
                status = "notification_2"
            },
            CalendarEvent(18, "every_week_event"),
        ))

        // One instant sets the ICU calendar and also filters out past alarms.
        val now = System.currentTimeMillis()
        // android.icu runs on Robolectric's clock; the app's dates follow the system clock
        val month = IslamicCalendar().apply {
            calculationType = IslamicCalendar.CalculationType.ISLAMIC_UMALQURA
            timeInMillis = now
        }
        // (alarm time, title, date text) of each event in the twelve months from this one
        val candidates = ArrayList<Triple<Long, String, String>>()
        // Twelve steps from the current month visit each Hijri month once, so both events always
        // appear. Only the current month's eve can already be past, so at least one candidate
        // survives and the !! below holds.
        for (step in 0 until 12) {
            val m = month.get(IslamicCalendar.MONTH)
            val event = when (m) {
                9 -> Triple(1, "Eid al-Fitr", "1 Shawwal")
                0 -> Triple(2, "Islamic New Year", "1 Muharram")
                else -> null
            }
            if (event != null) {
                val day = (month.clone() as IslamicCalendar).apply { set(IslamicCalendar.DAY_OF_MONTH, 1) }
                // Day 1 in Gregorian terms, moved back by the event's 1 or 2 days to its eve.
                val eve = Calendar.getInstance().apply {
                    timeInMillis = day.timeInMillis
                    add(Calendar.DATE, -event.first)
                }
                // Isha of that eve from the app's PrayerTimes for the stored place, then 30
                // minutes earlier. For example, isha at 20:00 two days before 1 Muharram gives an
                // alarm at 19:30.
                val isha = PrayerTimes().run {
                    loadDefaultTimes(context, eve)
                    getPrayerCalendar("isha", eve)
                }.apply { add(Calendar.MINUTE, -30) }
                if (isha.timeInMillis > now) {
                    candidates.add(Triple(isha.timeInMillis, event.second, "${event.third} ${month.get(IslamicCalendar.YEAR)}"))
                }
            }
            month.add(IslamicCalendar.MONTH, 1)
        }
        // The earliest alarm still ahead is the one the scheduler must have set.
        val expected = candidates.minByOrNull { it.first }!!

        EventNotificationScheduler.rescheduleAll(context)

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // single() fails if the Monday fast or the other event also set an alarm.
        val alarm = shadowOf(alarmManager).scheduledAlarms.single()
        assertEquals(expected.first, alarm.triggerAtTime)
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)

        // The alarm's PendingIntent is replayed by hand, and the main looper is idled so the
        // receiver runs.
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(EventNotificationReceiver::class.java.name, fired.component!!.className)
        context.sendBroadcast(fired)
        shadowOf(Looper.getMainLooper()).idle()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("event_notifications", notification.channelId)
        assertEquals(expected.second, shadowOf(notification).contentTitle)
        val text = shadowOf(notification).contentText.toString()
        // The date text must contain, for example, "1 Shawwal" followed by ICU's year of that
        // month.
        assertTrue(text, text.contains(expected.third))
        assertNotNull(notification.contentIntent)
    }
}
