/*
 * Follows the system broadcasts that rebuild alarms. A boot-completed or time-zone-changed intent
 * is sent and delivered by idling the main looper. The recorded service start is then read and the
 * service is built by hand, because Robolectric only records startService. The resulting alarms
 * are read from the shadow AlarmManager as pairs of target class and uid extra. Work that finishes
 * off the main thread is awaited by alternating looper idling with short sleeps. @After closes
 * both databases so each test starts with new singletons.
 */
package adhan

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.welnetro.ahisab.alarm.services.AlarmService
import com.welnetro.ahisab.alarm.services.BootService
import com.welnetro.ahisab.locations.gps.AutoLocationService
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationReceiver
import com.welnetro.ahisab.room.AppDatabase
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import alarms.AutoSilentReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.AgendaItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceStore
import testutil.closeReminderDatabase
import utils.LiveDataUtils
import java.time.Duration
import java.util.Calendar

/**
 * After a reboot or a time-zone change the system's broadcast reaches RebuildReceiver: BootService
 * sets every alarm again, or AutoLocationService takes a new fix first.
 */
@RunWith(RobolectricTestRunner::class)
class RebuildTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read wraps the current AlarmManager service in its shadow again.
     */
    private val alarmManager get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @After
    fun closeDatabases() {
        AppDatabase.destroyInstance()
        closeReminderDatabase(context)
    }

    /** The components the scheduled alarms start, with the reminder id where there is one. */
    private fun alarmTargets(): List<Pair<String, Long>> = alarmManager.scheduledAlarms.map {
        // Reads the intent saved in each alarm's PendingIntent. A missing uid extra becomes -1, so
        // only reminder alarms carry a real id.
        val intent = shadowOf(it.operation).savedIntent
        intent.component!!.className to intent.getLongExtra("uid", -1L)
    }

    /** Runs the main looper until an alarm starts [className], for at most 20 seconds. */
    private fun awaitAlarmOf(className: String) {
        // Returns quietly when the deadline passes; the caller's assertions then report what was
        // found.
        val end = System.currentTimeMillis() + 20_000
        while (alarmTargets().none { it.first == className } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun bootCompletedSetsTheReminderPrayerAndAutoSilentAlarmsAgain() {
        // What the first run and the settings saved: the adhans, the auto-silent switch and a reminder
        PreferenceStore.putBoolean("first_time", false)
        for (prayer in listOf("fajr", "dhuhr", "jumaah", "asr", "maghrib", "isha")) PreferenceStore.putBoolean("is_alarm_$prayer", true)
        PreferenceStore.putBoolean("pref_auto_silent", true)
        val dao = ReminderDatabase.getInstance(context).reminderDao()
        // The insert runs on the IO dispatcher while this thread blocks. The first returned row id
        // is the reminder's uid, which is expected later on its alarm.
        val id = runBlocking(Dispatchers.IO) {
            dao.insertAll(AgendaItem().apply {
                name = "Tahajjud"; scheduleType = "rday"; days = "[0,1,2,3,4,5,6]"; isActive = true
                timeMode = 0; prayerName = "fajr"; offsetMinutes = 40; alarmTime = -1
            })
        }[0]
        // No alarm exists before the broadcast, so every alarm found later comes from the rebuild.
        assertTrue(alarmManager.scheduledAlarms.isEmpty())

        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Idling delivers the broadcast. The receiver's service start is only recorded and is read
        // next.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(context).nextStartedService
        assertEquals(BootService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(BootService::class.java, started).create().startCommand(0, 1).get()

        awaitAlarmOf(AgendaNotificationReceiver::class.java.name)
        val targets = alarmTargets()
        // The pair ties the Agenda alarm to the inserted reminder's uid, not just to its class.
        assertTrue(targets.toString(), (AgendaNotificationReceiver::class.java.name to id) in targets)
        assertTrue(targets.toString(), targets.any { it.first == AlarmService::class.java.name })
        assertTrue(targets.toString(), targets.any { it.first == AutoSilentReceiver::class.java.name })

        // its work done, the service stops five seconds later
        val end = System.currentTimeMillis() + 20_000
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
        }
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    /** Restarted by the system without its intent, the service shows its notice and stops five seconds later. */
    @Test
    fun bootServiceRestartedWithoutAnIntentStops() {
        val service = Robolectric.buildService(BootService::class.java).create().get()
        // A null intent, as the system passes when it restarts a service on its own.
        service.onStartCommand(null, 0, 1)
        // Six seconds covers the five-second delay before the service stops itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun aTimeZoneChangeSetsTheAlarmsAgainOrTakesANewFixWhenTheLocationIsAutomatic() {
        PreferenceStore.putBoolean("first_time", false)
        for (prayer in listOf("fajr", "dhuhr", "jumaah", "asr", "maghrib", "isha")) PreferenceStore.putBoolean("is_alarm_$prayer", true)
        // 99 hours differs from any real zone's offset, so the receiver sees a change.
        PreferenceStore.putDouble("last_gmt_offset", 99.0)
        context.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        // the zone's offset is kept for the next change, and the alarms are set again
        assertEquals(LiveDataUtils.getGmtOffset("default_time_zone", Calendar.getInstance()), PreferenceStore.getDouble("last_gmt_offset", 0.0), 0.0)
        val boot = shadowOf(context).nextStartedService
        assertEquals(BootService::class.java.name, boot.component!!.className)
        // The receiver only starts BootService, so no alarm exists until the service is run below.
        assertTrue(alarmTargets().isEmpty())
        Robolectric.buildService(BootService::class.java, boot).create().startCommand(0, 1)
        awaitAlarmOf(AlarmService::class.java.name)
        assertTrue(alarmTargets().toString(), alarmTargets().any { it.first == AlarmService::class.java.name })

        // With the automatic location a fix is taken instead: without Play services here the
        // service says so in its notice and stops.
        PreferenceStore.putBoolean("auto_update_location", true)
        // The stored offset is reset to 99 so that the second broadcast again sees a change.
        PreferenceStore.putDouble("last_gmt_offset", 99.0)
        context.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(context).nextStartedService
        assertEquals(AutoLocationService::class.java.name, started.component!!.className)
        // On this path the offset stays at 99, so it is not saved here.
        assertEquals(99.0, PreferenceStore.getDouble("last_gmt_offset", 0.0), 0.0)
        val service = Robolectric.buildService(AutoLocationService::class.java, started).create().startCommand(0, 1).get()
        // The location service's notice is read under id 4.
        val notice = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(4)
        assertEquals(context.getString(com.welnetro.ahisab.R.string.play_services_not_available), notice.extras.getString(Notification.EXTRA_TEXT))
        // Seven seconds of idling is enough for the service to stop itself after its notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
