/*
 * Starts the full-screen reminder alert and the add-reminder screen under Robolectric. They are
 * checked through their bindings and view models, the main looper's fake clock and the reminder
 * database. The alert is reached two ways: directly from its intent, and through the ringing
 * service's full-screen notification, whose slide sends the service a stop request. The
 * add-reminder tests save a reminder and read it back off the main thread, and drive the form's
 * drop-downs by calling their click listeners. closeReminderDatabase runs after each test.
 */
package fsagenda

import android.Manifest
import android.content.Intent
import android.os.Looper
import app.databinding.ActivityFSBinding
import android.view.View
import app.databinding.AddAgendaBinding
import app.databinding.AddAgendaBinding2
import app.ui.view.BaseFullscreenActivity
import com.welnetro.ahisab.fs.FSAgendaAlarmActivity
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmService
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import model.AgendaItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration
import java.util.concurrent.Executors
import testutil.closeReminderDatabase
import tint.DrawableTinter

/** The full-screen reminder alert and the add-reminder screen, as the app starts them. */
@RunWith(RobolectricTestRunner::class)
class FullscreenAndAddAgendaTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() = closeReminderDatabase(context)

    @Test
    fun alarmAlertShowsTheReminderAndClosesItselfAfterTheDefaultTimeout() {
        // The title, the current time as the alarm time and a flag go into the intent; the view
        // model reads the title back out.
        val intent = FSAgendaAlarmActivity.createIntent(context, "Read Quran", System.currentTimeMillis(), true)
        val activity = Robolectric.buildActivity(FSAgendaAlarmActivity::class.java, intent).setup().get()
        assertEquals("Read Quran", (activity as BaseFullscreenActivity).getViewModel().title.value)

        // "popup_timeout" unset: 45 seconds (46 s timer)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        // After 40 seconds the 46-second timer has not fired yet.
        assertFalse(activity.isFinishing)
        // Seven more seconds bring the total to 47, past the timer, so the activity has finished
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRingingAlarmReminderShowsItsScreenWhoseSlideStopsTheRinging() {
        // the alarm broadcast's reminder, due now, reaches the ringing service
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Every data source reports a 60-second length and no preparation delay, so the shadow
        // media player can prepare and play the sound.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // The extras carry the reminder's uid, name and type, plus an alarm time of now.
        val start = Intent(context, AgendaAlarmService::class.java)
            .putExtra("uid", 5L).putExtra("name", "Read Quran").putExtra("type", 1)
            .putExtra("alarm_time", System.currentTimeMillis())
        // create followed by one start command with start id 1 delivers the intent as the system
        // would.
        val service = Robolectric.buildService(AgendaAlarmService::class.java, start).create().startCommand(0, 1).get()
        val ringing = shadowOf(service).lastForegroundNotification
        // The notification's full-screen PendingIntent holds the intent that the alert screen is
        // then built from.
        val screen = shadowOf(ringing.fullScreenIntent).savedIntent
        assertEquals(FSAgendaAlarmActivity::class.java.name, screen.component!!.className)

        val activity = Robolectric.buildActivity(FSAgendaAlarmActivity::class.java, screen).setup().get()
        assertTrue(service.isRinging)
        val binding = activity.binding as ActivityFSBinding
        assertEquals("Read Quran", binding.titleView.text.toString())
        assertEquals("Snooze 10 minutes", binding.closeButton.text.toString())

        // Completing the slide ends the alert: after 2 seconds of looper time, the screen is
        // finishing and has sent a STOP intent to the service.
        binding.slideToAct.completeSlider()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
        val stop = shadowOf(context).nextStartedService
        assertEquals("STOP", stop.action)
        // Robolectric records started services without delivering them, so the STOP intent is
        // handed to the running service by hand, with start id 2.
        service.onStartCommand(stop, 0, 2)
        assertFalse(service.isRinging)
    }

    @Test
    fun savingANewReminderStoresItUnderItsLabelAndClosesTheScreen() {
        val activity = Robolectric.buildActivity(AddAgendaActivity::class.java, Intent(context, AddAgendaActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.binding as AddAgendaBinding).etLabel.setText("Read Quran")
        activity.onSave()

        // the insert runs on the IO dispatcher, the alarms are set on Default, then the screen ends
        val end = System.currentTimeMillis() + 5000
        // Waits up to 5 seconds of real time, draining the main looper every 20 ms, because the
        // save continues on background dispatchers and finishes the screen from the main thread.
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        // Room refuses queries on the main thread
        val stored = Executors.newSingleThreadExecutor().submit<List<AgendaItem>> {
            ReminderDatabase.getInstance(context).reminderDao().getAll()
        }.get()
        // Exactly one reminder is stored, under the typed label.
        assertEquals(listOf("Read Quran"), stored.map { it.name })
    }

    private fun newReminderForm(): Pair<AddAgendaActivity, AddAgendaBinding2> {
        // Starts the screen the same way as the save test, but reads its binding as
        // AddAgendaBinding2.
        val activity = Robolectric.buildActivity(AddAgendaActivity::class.java, Intent(context, AddAgendaActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to activity.binding as AddAgendaBinding2
    }

    @Test
    fun theFormShowsTheChosenDaysAndAnAlarmAtAFixedTime() {
        val (activity, form) = newReminderForm()
        // A new reminder starts with these default texts in its title and note fields.
        assertEquals("30 minutes before Maghrib", form.titleInput.text.toString())
        assertEquals("Volume: Default", form.noteInput.text.toString())

        // on chosen days: all seven at first, then Monday taken off
        form.ddScheduleType.onItemClickListener.onItemClick(null, null, 1, 1L)
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking Monday's day takes it out of the seven days that "on chosen days" selected.
        form.day1Text.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val accent = DrawableTinter.getAccentColor(activity)
        val days = listOf(form.day0Text, form.day1Text, form.day2Text, form.day3Text, form.day4Text, form.day5Text, form.day6Text)
        // A chosen day is tinted with the accent color and a removed day has tint 0, so only index
        // 1 differs.
        assertEquals(listOf(accent, 0, accent, accent, accent, accent, accent), days.map { it.backgroundTintList!!.defaultColor })

        // an alarm holds two of its switches; a fixed time hides the row of the offset
        assertTrue(form.dndSwitch.isEnabled)
        // Position 1 of the alert type selects the alarm, which disables the two switches checked
        // below. Position 2 of the time mode selects the fixed time, which hides the offset row.
        form.ddAlertType.onItemClickListener.onItemClick(null, null, 1, 1L)
        form.ddTimeMode.onItemClickListener.onItemClick(null, null, 2, 2L)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(form.dndSwitch.isEnabled)
        assertFalse(form.windowSwitch.isEnabled)
        assertEquals(View.GONE, form.timeLayout.visibility)
    }

    @Test
    fun theFormNamesTheDefaultSoundAndSilence() {
        val (activity, form) = newReminderForm()
        assertEquals("Default", form.locationInput.text.toString())
        // The sound field names the chosen sound; the id "silent" shows as Silent.
        activity.updateSound("silent", false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Silent", form.locationInput.text.toString())
    }
}
