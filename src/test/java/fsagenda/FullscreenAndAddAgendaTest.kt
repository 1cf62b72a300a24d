package fsagenda

import android.content.Intent
import android.os.Looper
import app.databinding.AddAgendaBinding
import app.ui.view.BaseFullscreenActivity
import com.welnetro.ahisab.fs.FSAgendaAlarmActivity
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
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
import java.time.Duration
import java.util.concurrent.Executors

/** The full-screen reminder alert and the add-reminder screen, as the app starts them. */
@RunWith(RobolectricTestRunner::class)
class FullscreenAndAddAgendaTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() = ReminderDatabase.destroyInstance()

    @Test
    fun alarmAlertShowsTheReminderAndClosesItselfAfterTheDefaultTimeout() {
        val intent = FSAgendaAlarmActivity.createIntent(context, "Read Quran", System.currentTimeMillis(), true)
        val activity = Robolectric.buildActivity(FSAgendaAlarmActivity::class.java, intent).setup().get()
        assertEquals("Read Quran", (activity as BaseFullscreenActivity).getViewModel().title.value)

        // "popup_timeout" unset: 45 seconds (46 s timer)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40))
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savingANewReminderStoresItUnderItsLabelAndClosesTheScreen() {
        val activity = Robolectric.buildActivity(AddAgendaActivity::class.java, Intent(context, AddAgendaActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.binding as AddAgendaBinding).etLabel.setText("Read Quran")
        activity.onSave()

        // the insert runs on the IO dispatcher, the alarms are set on Default, then the screen ends
        val end = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        // Room refuses queries on the main thread
        val stored = Executors.newSingleThreadExecutor().submit<List<AgendaItem>> {
            ReminderDatabase.getInstance(context).reminderDao().getAll()
        }.get()
        assertEquals(listOf("Read Quran"), stored.map { it.name })
    }
}
