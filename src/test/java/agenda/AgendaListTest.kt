/*
 * Checks that AgendaLoader turns stored reminders into list rows, and that the row layout shows
 * those rows. setUp saves a calculation method, a latitude and longitude and a ThemeManager before
 * each test, because the prayer-relative texts and countdowns are worked out from prayer times for
 * that place. closeDatabase drops the reminder database singleton after each test, so every test
 * starts on an empty store. Every database and loader call goes through io, off the thread the
 * test runs on.
 */
package agenda

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import app.agenda.AgendaLoader
import app.databinding.AgendaItemBinding
import app.theme.ThemeManager
import com.welnetro.ahisab.R
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.AgendaItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceStore
import java.util.Calendar

/** The rows of the reminders tab, built from the stored reminders. */
@RunWith(RobolectricTestRunner::class)
class AgendaListTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs the suspend block on Dispatchers.IO and blocks until it returns its value.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Before
    fun setUp() {
        PreferenceStore.putString("pref_method", "mwl")
        // Latitude and longitude are saved as the raw bits of a Double packed into a Long. In
        // these calls the value comes first and the key second.
        PreferenceStore.putLong(21.4225.toBits(), "latitude")
        PreferenceStore.putLong(39.8262.toBits(), "longitude")
        ThemeManager.instance = ThemeManager(context)
    }

    @After
    fun closeDatabase() = ReminderDatabase.destroyInstance()

    @Test
    fun storedRemindersBecomeRowsAndAPassedOneTimeReminderIsSwitchedOff() {
        val dao = ReminderDatabase.getInstance(context).reminderDao()
        // The store must start empty, because the id check below expects exactly these two rows in
        // this order.
        assertTrue(io { AgendaLoader(context).load() }.isEmpty())

        val weekly = AgendaItem().apply {
            // days lists every weekday index from 0 to 6, so the repeat text reads Every day.
            // timeMode 0 with offsetMinutes 40 puts the reminder 40 minutes before fajr.
            name = "Tahajjud"; scheduleType = "rday"; days = "[0,1,2,3,4,5,6]"; isActive = true
            timeMode = 0; prayerName = "fajr"; offsetMinutes = 40; alarmTime = -1
        }
        val passed = AgendaItem().apply {
            name = "Call home"; scheduleType = "once"; isActive = true; timeMode = 2; exactTime = 9.0
            // The time is one minute in the past, so the loader meets a one-time reminder whose
            // time has already gone.
            alarmTime = Calendar.getInstance().timeInMillis - 60_000L
        }
        val ids = io { dao.insertAll(weekly, passed) }

        val rows = io { AgendaLoader(context).load() }
        // Rows come back in insert order, and each row's id is the generated database id as a
        // string.
        assertEquals(listOf(ids[0].toString(), ids[1].toString()), rows.map { it.id })
        val row = rows[0]
        assertEquals("Every day", row.repeatText.get())
        assertEquals("40 minutes before Fajr", row.relevantText.get())
        assertTrue(row.isChecked.get())
        // The weekly reminder is active and its next fajr lies ahead, so its countdown text begins
        // with "in ".
        assertTrue(row.countDown.get()!!.startsWith("in "))

        // the one-time reminder whose time has gone is shown off and stored off
        assertFalse(rows[1].isChecked.get())
        val stored = io { dao.getReminder(ids[1]) }!!
        assertFalse(stored.isActive)
        // The loader writes the switch-off back to the database: isActive becomes false and
        // alarmTime is reset to -1.
        assertEquals(-1L, stored.alarmTime)

        // the row layout shows the row's texts
        val view = LayoutInflater.from(ContextThemeWrapper(context, R.style.LightTheme_Default)).inflate(R.layout.item_agenda, null)
        // The binding wraps the inflated view with no DataBindingComponent. executePendingBindings
        // then applies the row's observable fields at once, instead of on the next frame.
        val binding = AgendaItemBinding(null, view)
        binding.setAgendaData(row)
        binding.executePendingBindings()
        assertEquals("Tahajjud", binding.titleView.text.toString())
        assertEquals("40 minutes before Fajr", binding.relevantView.text.toString())
        assertTrue(binding.checkSwitch.isChecked)
        assertEquals(View.VISIBLE, binding.countDownView.visibility)
    }
}
