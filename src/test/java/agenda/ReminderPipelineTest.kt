/*
 * Follows a reminder from AlarmCanceller.scheduleAlarm to the exact alarm it sets in AlarmManager,
 * then to the receiver named by that alarm's broadcast, and finally to the service that receiver
 * starts. scheduledBroadcast does the shared first half and returns the saved broadcast intent.
 * Each test then delivers that intent by calling its receiver's onReceive directly, builds the
 * started service with Robolectric, and checks what the service shows. The type argument, 0 or 1,
 * selects either the notification path or the ringing alarm path.
 */
package agenda

import alarm.AlarmCanceller
import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmReceiver
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmService
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationReceiver
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationService
import model.AgendaItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import testutil.closeReminderDatabase

/** A saved reminder's exact alarm, the receiver its broadcast reaches, and the service that receiver starts. */
@RunWith(RobolectricTestRunner::class)
class ReminderPipelineTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() = closeReminderDatabase(context)

    /**
     * Every reminder here uses uid 5, and the broadcast's uid extra must carry that value through.
     */
    private fun reminder(type: Int) = AgendaItem().apply {
        uid = 5; name = "Read Quran"; this.type = type; scheduleType = "once"; isActive = true
        timeMode = 2; exactTime = 0.0; alarmTime = -1; isToneDefault = true
    }

    /** Schedules [type] five hours ahead and returns the broadcast the alarm will send. */
    private fun scheduledBroadcast(type: Int): Intent {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The ring time is five hours ahead, so it is later than the notice alarm that an
        // alarm-type reminder also gets.
        val time = Calendar.getInstance().apply { add(Calendar.HOUR, 5) }
        AlarmCanceller.scheduleAlarm(context, reminder(type), type, time)

        // an alarm-type reminder also gets its upcoming notice, set earlier
        val alarm = shadowOf(alarmManager).scheduledAlarms.firstOrNull { it.triggerAtTime == time.timeInMillis }
        assertNotNull(alarm)
        // savedIntent is the Intent inside the alarm's PendingIntent, the broadcast that would go
        // out at trigger time.
        val broadcast = shadowOf(alarm!!.operation).savedIntent
        assertEquals("Read Quran", broadcast.getStringExtra("name"))
        assertEquals(5L, broadcast.getLongExtra("uid", -1))
        return broadcast
    }

    @Test
    fun notificationReminderReachesItsReceiverWhichStartsTheServiceThatPostsIt() {
        val broadcast = scheduledBroadcast(0)
        assertEquals(AgendaNotificationReceiver::class.java.name, broadcast.component!!.className)

        // onReceive is called directly with the broadcast, as if it had been delivered.
        AgendaNotificationReceiver().onReceive(context, broadcast)
        val started = shadowOf(context).nextStartedService
        assertEquals(AgendaNotificationService::class.java.name, started.component!!.className)
        // The reminder's name extra is copied from the broadcast into the intent that starts the
        // service.
        assertEquals("Read Quran", started.getStringExtra("name"))

        // Running create and startCommand once must post exactly one notification, titled with the
        // reminder's name.
        val service = Robolectric.buildService(AgendaNotificationService::class.java, started).create().startCommand(0, 1).get()
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(nm).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Read Quran", shadowOf(posted[0]).contentTitle)
        assertEquals(105, service.getNotificationId())
    }

    @Test
    fun alarmReminderReachesItsReceiverWhichStartsTheRingingServiceInTheForeground() {
        val broadcast = scheduledBroadcast(1)
        assertEquals(AgendaAlarmReceiver::class.java.name, broadcast.component!!.className)

        // from API 33 the alarm rings only with the notification grant
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AgendaAlarmReceiver().onReceive(context, broadcast)
        val started = shadowOf(context).nextStartedService
        assertEquals(AgendaAlarmService::class.java.name, started.component!!.className)

        // Unlike the notification path, this service runs in the foreground. Its notification is
        // therefore read through lastForegroundNotification and lastForegroundNotificationId, not
        // through the notification manager's list.
        val service = Robolectric.buildService(AgendaAlarmService::class.java, started).create().startCommand(0, 1).get()
        val foreground = shadowOf(service).lastForegroundNotification
        assertNotNull(foreground)
        assertEquals("Read Quran", shadowOf(foreground).contentTitle)
        assertEquals(505, shadowOf(service).lastForegroundNotificationId)
    }
}
