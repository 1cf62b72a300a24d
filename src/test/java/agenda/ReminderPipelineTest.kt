package agenda

import alarm.AlarmCanceller
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import app.theme.ThemeManager
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmReceiver
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationService
import com.welnetro.ahisab.room.reminder.ReminderDatabase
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

/** A saved reminder's exact alarm, and what its broadcast starts. */
@RunWith(RobolectricTestRunner::class)
class ReminderPipelineTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() = ReminderDatabase.destroyInstance()

    private fun reminder(type: Int) = AgendaItem().apply {
        uid = 5; name = "Read Quran"; this.type = type; scheduleType = "once"; isActive = true
        timeMode = 2; exactTime = 0.0; alarmTime = -1; isToneDefault = true
    }

    @Test
    fun scheduledReminderBroadcastStartsTheServiceThatPostsTheNotification() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val time = Calendar.getInstance().apply { add(Calendar.HOUR, 5) }
        AlarmCanceller.scheduleAlarm(context, reminder(0), 0, time)

        val alarm = shadowOf(alarmManager).nextScheduledAlarm
        assertNotNull(alarm)
        assertEquals(time.timeInMillis, alarm!!.triggerAtTime)
        val broadcast = shadowOf(alarm.operation).savedIntent
        assertEquals("Read Quran", broadcast.getStringExtra("name"))
        assertEquals(5L, broadcast.getLongExtra("uid", -1))

        broadcast.setClass(context, AgendaNotificationService::class.java)
        val service = Robolectric.buildService(AgendaNotificationService::class.java, broadcast).create().startCommand(0, 1).get()
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(nm).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Read Quran", shadowOf(posted[0]).contentTitle)
        assertEquals(105, service.getNotificationId())
    }
}
