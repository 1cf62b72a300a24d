/*
 * Hosts each tab's fragment in a bare AppCompatActivity through show, then waits with waitUntil
 * for the asynchronous load to reach the view model. The loaded data is checked against values
 * computed apart from the app and against the bound views. Each test starts on a fresh database,
 * so the first start seeds the built-in events and reminders. Both Room databases are destroyed
 * afterwards. Today's Hijri month comes from ICU's Umm al-Qura calendar on the system clock.
 */
package hijri

import android.icu.util.IslamicCalendar
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.agenda.AgendaFragment
import app.calendar.CalendarFragment
import app.calendar.ui.CalendarMonthView
import app.main.background.HijriEventsLoader
import app.theme.ThemeManager
import app.ui.datelist.DateListFragment
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.hijri.calendar.CalendarHijriItemViewModel
import com.welnetro.ahisab.main.hijrievent.HijriEventData
import com.welnetro.ahisab.room.AppDatabase
import com.welnetro.ahisab.room.reminder.ReminderDatabase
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
import prefs.PreferenceStore

/**
 * Tabs 3, 4 and 5 of the main screen, each in a plain host activity: the Hijri month of today,
 * the coming events and the reminders. Needs the data-binding mapper (DataBindingUtil).
 */
@RunWith(RobolectricTestRunner::class)
class HijriTabsTest {

    @After
    fun closeDatabases() {
        AppDatabase.destroyInstance()
        ReminderDatabase.destroyInstance()
    }

    /**
     * The theme manager is installed before the activity exists. The Material3 theme is set on the
     * unstarted activity, since setTheme has to precede setup creating its views. commitNow
     * attaches the fragment synchronously, and resume brings it to the resumed state.
     */
    private fun <F : Fragment> show(fragment: F): F {
        // the app's theme colours, as the main screen sets them up
        ThemeManager.instance = ThemeManager(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        controller.resume()
        return fragment
    }

    /** Loads run on the IO dispatcher and post back to the main thread. */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        // Polls in real time: idling the main looper runs results posted back from IO threads,
        // then the condition is checked. Between polls it sleeps 20 ms, and check throws after 20
        // seconds, naming what was awaited.
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun todayUmmAlQura() = IslamicCalendar().apply {
        calculationType = IslamicCalendar.CalculationType.ISLAMIC_UMALQURA
        timeInMillis = System.currentTimeMillis()
    }

    /**
     * The first start seeds the built-in events; the page then shows today's Hijri month: its
     * name and year as title, a grid with each of its days and the month's events below it.
     */
    @Test
    fun calendarTabShowsTheMonthOfToday() {
        val fragment = show(CalendarFragment())
        // The view model's list fills only after the first start has seeded the events and built
        // the month.
        waitUntil("the month's items") { !fragment.viewModel.hijriEventList.value.isNullOrEmpty() }

        assertEquals(4, PreferenceStore.getInt("create_event_version", 0))
        // Seeding records version 4 and leaves 17 built-in events.
        assertEquals(17, AppDatabase.getInstance(fragment.requireContext()).eventDao().getAll().size)

        val today = todayUmmAlQura()
        val monthName = fragment.resources.getStringArray(R.array.months_names_hijri)[today.get(IslamicCalendar.MONTH)]
        assertTrue(fragment.binding.fastingDaysView.text.toString(), fragment.binding.fastingDaysView.text.startsWith(monthName))

        val items = fragment.viewModel.hijriEventList.value!!.map { it as CalendarHijriItemViewModel }
        // Type 0 items are the day cells: whole weeks, every day of the month once, and exactly
        // one cell marked as today.
        val days = items.filter { it.getType() == 0 }
        assertEquals(0, days.size % 7)
        assertEquals(today.getActualMaximum(IslamicCalendar.DAY_OF_MONTH), days.count { it.isThisMonth })
        assertEquals(1, days.count { it.isTodayGregorian })

        val container = fragment.binding.calendarContainer
        assertTrue(container.getChildAt(0) is CalendarMonthView)
        // The month view is the first child. After it comes one child if any type-1 item exists,
        // plus one per type-2 item. For example, a type-1 item and three type-2 items give 1 + 1 +
        // 3 = 5 children.
        val rows = (if (items.any { it.getType() == 1 }) 1 else 0) + items.count { it.getType() == 2 }
        assertEquals(1 + rows, container.childCount)
    }

    /** The event list shows the rows the app computes for today and keeps today's row for the today button. */
    @Test
    fun eventListTabShowsTheComingEvents() {
        val fragment = show(DateListFragment())
        waitUntil("the event list") { fragment.viewModel.dateList.value != null }

        // A second loader run on the same seeded database gives the expected rows, compared by
        // their titles.
        val expected = HijriEventsLoader(fragment.requireContext())()
        val shown = fragment.viewModel.dateList.value!!
        assertEquals(expected.map { it.titles.map { t -> t.title } }, shown.map { it.titles.map { t -> t.title } })
        assertEquals(shown.size, fragment.binding.dateList.adapter!!.itemCount)
        assertEquals(HijriEventData.TYPE_HEADER, shown[0].type)
        // savedPosition must be the index of the first row flagged isTodayGregorian.
        assertEquals(shown.indexOfFirst { it.isTodayGregorian }, fragment.viewModel.savedPosition)
        assertEquals(View.VISIBLE, fragment.binding.todayButton.visibility)
    }

    /** On a fresh install the reminders tab lists the built-in Fajr reminder, switched off. */
    @Test
    fun remindersTabListsTheBuiltInReminderSwitchedOff() {
        val fragment = show(AgendaFragment())
        // Waits both for the rows to load and for the status to be reported as false.
        waitUntil("the reminders") { fragment.viewModel.shawwalNote.value != null && fragment.viewModel.shawwalStatus.value == false }

        val rows = fragment.viewModel.shawwalNote.value!!
        assertEquals(1, rows.size)
        // isChecked is an observable field, read with get().
        assertFalse(rows[0].isChecked.get())
        assertEquals(fragment.getString(R.string.reminder_title), rows[0].title)
        assertEquals(1, fragment.binding.recyclerView.adapter!!.itemCount)
    }
}
