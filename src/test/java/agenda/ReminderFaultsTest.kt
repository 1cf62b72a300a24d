/*
 * Robolectric tests drive the reminder list adapter, the add-reminder screen and the alarm
 * services directly on the application context, then check what they leave behind through shadows
 * of views, the context and the notification manager. Tests that need a stored reminder insert it
 * into ReminderDatabase before starting anything. Where the result appears only after posted work,
 * the test polls with a ten-second limit, sleeping and idling the main looper between checks. The
 * reminder database is closed after every test.
 */
package agenda

import alarm.AlarmCanceller
import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.view.ContextThemeWrapper
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.databinding.AddAgendaBinding
import app.databinding.AgendaBaseBinding
import app.adapter2.BindingViewHolder
import app.theme.ThemeManager
import com.google.android.material.textfield.TextInputLayout
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.agenda.AgendaAdapter
import com.welnetro.ahisab.main.agenda.AgendaData
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmService
import com.welnetro.ahisab.main.agenda.services.UpcomingAlarmReceiver
import com.welnetro.ahisab.main.agenda.services.UpcomingAlarmServices
import com.welnetro.ahisab.reminders.services.ReminderAlarmService
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.AgendaItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import testutil.closeReminderDatabase

/** The reminders tab's rows, the add screen's label check, a snoozed alarm and the notice before an alarm. */
@RunWith(RobolectricTestRunner::class)
class ReminderFaultsTest {

    /**
     * The Robolectric application, which every test uses to build intents, services and
     * activities.
     */
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Used through its shadow to read posted notifications by id, and directly to set and read the
     * interruption filter.
     */
    private val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Runs after each test whether it passed or failed, so the database opened by getInstance does
     * not stay open into the next test.
     */
    @After
    fun closeDatabase() = closeReminderDatabase(context)

    /** A row bound again to another reminder (the list reloads after a save) switches no reminder off. */
    @Test
    fun rowBoundToAnotherReminderReportsNoSwitchChange() {
        // Installs a ThemeManager for this context before the list binds any row.
        ThemeManager.instance = ThemeManager(context)
        // Records each id and new state the adapter reports. Rebinding must add nothing, and the
        // later tap must add exactly one entry.
        val changes = ArrayList<Pair<String, Boolean>>()
        val adapter = MultiTypeAdapter(object : AgendaAdapter.IAgendaAdapter {
            override fun onCheckedChanged(id: String, newState: Boolean) { changes.add(id to newState) }
            override fun onItemClicked(itemId: String?) {}
            override fun onDismissClicked(id: String) {}
        })
        // The themed wrapper lets the rows resolve attributes from LightTheme_Default.
        val list = RecyclerView(ContextThemeWrapper(context, R.style.LightTheme_Default))
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        // Row "1" is on and row "2" is off, so rebinding the first holder to position 1 has to
        // turn its switch off.
        adapter.submitItems(arrayListOf(AgendaData("1", "Tahajjud", ObservableBoolean(true)), AgendaData("2", "Duha", ObservableBoolean(false))))
        // Measuring and laying out at 1080x1920 makes the RecyclerView create and bind holders;
        // without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val row = list.findViewHolderForAdapterPosition(0)!!
        // Binds the holder that shows position 0 to the item at position 1, as a reload after a
        // save would.
        adapter.onBindViewHolder(row, 1)
        assertTrue(changes.toString(), changes.isEmpty())
        // The switch now shows reminder "2"'s off state.
        assertFalse(((row as BindingViewHolder).view.binding as AgendaBaseBinding).checkSwitch.isChecked)

        // the user's own tap still reaches the list
        (row.view.binding as AgendaBaseBinding).checkSwitch.isChecked = true
        // The tap is reported for the item now bound, "2", and not for "1".
        assertEquals(listOf("2" to true), changes)
    }

    /** Saving without a label shows "Enter a label" on the label's own field. */
    @Test
    fun emptyLabelIsReportedOnTheLabelField() {
        // setup runs create, start and resume, and idling the main looper runs the work they
        // posted.
        val activity = Robolectric.buildActivity(AddAgendaActivity::class.java, Intent(context, AddAgendaActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val label = (activity.binding as AddAgendaBinding).etLabel
        // Saves with the label still empty.
        activity.onSave()
        // Pushes pending data-binding changes into the views before the hint is read.
        activity.binding.executePendingBindings()
        var field: View? = label
        // Walks up the parents of the edit text to the nearest TextInputLayout, ending at null if
        // there is none.
        while (field != null && field !is TextInputLayout) field = field.parent as? View
        assertEquals(activity.getString(R.string.add_agenda_label_required), (field as TextInputLayout?)?.hint?.toString())
        // A refused save leaves the screen open.
        assertFalse(activity.isFinishing)
    }

    /**
     * Builds a ring request for reminder 5 with the default tone, with alarm and snooze time set
     * to now. The test uses repeat 0 for the first ring and 1 for the ring after a snooze.
     */
    private fun ring(repeat: Int) = Intent(context, AgendaAlarmService::class.java)
        .putExtra("uid", 5L).putExtra("type", 1).putExtra("name", "Read Quran").putExtra("is_tone_default", true)
        .putExtra("alarm_time", System.currentTimeMillis()).putExtra("alarm_snooze_time", System.currentTimeMillis())
        .putExtra("repeat_value", repeat)

    /** A snoozed alarm rings again with its snooze and stop actions only; stop takes its notification away. */
    @Test
    fun snoozedAlarmRingsAgainWithTwoActionsAndStopRemovesIt() {
        // Grants notification permission so the service's notifications can be posted.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(AgendaAlarmService::class.java, ring(0)).create().startCommand(0, 1).get()
        // The snooze, the second ring and the stop reuse the same service with start ids 2, 3 and
        // 4.
        service.onStartCommand(Intent(context, AgendaAlarmService::class.java).setAction("SNOOZE"), 0, 2)
        service.onStartCommand(ring(1), 0, 3)
        // The last foreground notification is the one posted for the ring after the snooze.
        val ringing = shadowOf(service).lastForegroundNotification
        // Compares only the first word of each action title, in upper case, so any text after a
        // space is ignored. The order must be snooze and then stop, with no third action.
        assertEquals(listOf(service.getString(R.string.snooze), service.getString(R.string.stop)).map { it.uppercase() },
            ringing.actions.map { it.title.toString().substringBefore(' ').uppercase() })

        service.onStartCommand(Intent(context, AgendaAlarmService::class.java).setAction("STOP"), 0, 4)
        // After stop, nothing remains under the service's own notification id.
        assertNull(shadowOf(notifications).getNotification(service.getNotificationId()))
    }

    /**
     * An alarm reminder less than two hours away: its notice is broadcast once however often the
     * alarms are set again, and the notice stays once the service that posts it has ended.
     */
    @Test
    fun noticeOfAnAlarmWithinTwoHoursIsSentOnceAndStays() {
        // One hour ahead, which is inside the two-hour notice window.
        val time = Calendar.getInstance().apply { add(Calendar.HOUR, 1) }
        val item = AgendaItem().apply {
            uid = 7; name = "Read Quran"; type = 1; scheduleType = "once"; isActive = true
            timeMode = 2; exactTime = 0.0; alarmTime = time.timeInMillis; isToneDefault = true
        }
        // Stored before scheduling so that the services looking up uid 7 can find it.
        runBlocking(Dispatchers.IO) { ReminderDatabase.getInstance(context).reminderDao().insertAll(item) }
        // Three schedule calls with the same item and time must still produce a single notice
        // broadcast.
        repeat(3) { AlarmCanceller.scheduleAlarm(context, item, 1, time) }
        // Keeps only the broadcasts addressed to UpcomingAlarmReceiver.
        val notices = shadowOf(context).broadcastIntents.filter { it.component?.className == UpcomingAlarmReceiver::class.java.name }
        assertEquals(1, notices.size)

        // Delivers the one notice by hand. The receiver is expected to start UpcomingAlarmServices
        // with it.
        UpcomingAlarmReceiver().onReceive(context, notices[0])
        val started = shadowOf(context).nextStartedService
        assertEquals(UpcomingAlarmServices::class.java.name, started.component!!.className)
        // Starts the service with the exact intent the receiver passed.
        Robolectric.buildService(UpcomingAlarmServices::class.java, started).create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 10_000
        // the service's own foreground notice has that id too until the reminder is loaded
        while (shadowOf(notifications).getNotification(307)?.let { shadowOf(it).contentTitle } == null && System.currentTimeMillis() < end) {
            // Each pass sleeps, then runs the work posted to the main looper, until a titled
            // notice exists or ten seconds pass.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val notice = shadowOf(notifications).getNotification(307)
        assertNotNull(notice)
        // The notice that stays is titled with the stored reminder's name.
        assertEquals("Read Quran", shadowOf(notice).contentTitle)
    }

    /** A reminder that bypasses silent mode lifts priority Do Not Disturb while it rings, where the app may change it. */
    @Test
    fun bypassingReminderLiftsPriorityDoNotDisturb() {
        // Grants policy access so the app is allowed to change the interruption filter.
        shadowOf(notifications).setNotificationPolicyAccessGranted(true)
        // the app is in the background, so the reminder rings through its notification
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo(
            context.packageName, Process.myPid(), null).apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }))
        // Priority mode is turned on before the reminder starts.
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
        val item = AgendaItem().apply { uid = 9; name = "Tahajjud"; type = 1; isActive = true; isToneDefault = true; isVibrate = true }
        runBlocking(Dispatchers.IO) { ReminderDatabase.getInstance(context).reminderDao().insertAll(item) }
        // reminder_uid 9 matches the reminder stored above.
        val start = Intent(context, ReminderAlarmService::class.java).setAction("com.pt.action.start")
            .putExtra("reminder_uid", 9L).putExtra("alarm_time", System.currentTimeMillis()).putExtra("repeat_value", 0)
        Robolectric.buildService(ReminderAlarmService::class.java, start).create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 10_000
        // Polls until the filter is back to all or the deadline passes. A timeout leaves priority
        // mode in place, and the assertion below then fails.
        while (notifications.currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, notifications.currentInterruptionFilter)
    }
}
