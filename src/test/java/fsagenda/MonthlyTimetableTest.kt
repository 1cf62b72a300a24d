/*
 * Opens the monthly timetable and follows its month state through MonthlyViewModel. The test
 * drives the next button, the today button, a Hijri month picked from the header, and the
 * full-screen table started from the toolbar. The rows are built off the main thread, so every
 * action is followed by a poll that drains the main looper until loading ends.
 */
package fsagenda

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.databinding.ActionFormBaseBinding
import app.databinding.ContentBinding
import app.monthly.MonthlyViewModel
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import hijridate.HijriDateUtils
import com.welnetro.ahisab.monthly.MonthlyActivity
import com.welnetro.ahisab.monthly.MonthlyFullscreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

/** The monthly timetable opens on this month, its next button moves to the next one (day rows included), its today button back. */
@RunWith(RobolectricTestRunner::class)
class MonthlyTimetableTest {

    @Test
    fun nextButtonShowsTheRowsOfTheNextMonth() {
        val activity = Robolectric.buildActivity(MonthlyActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[MonthlyViewModel::class.java]
        awaitLoaded(viewModel)
        val now = Calendar.getInstance()
        // monthOfYear is compared directly with Calendar.MONTH, so both count from 0.
        assertEquals(now[Calendar.MONTH], viewModel.calendar.monthOfYear)

        (activity.binding as ActionFormBaseBinding).confirmButton.performClick()
        awaitLoaded(viewModel)

        // The expected month is this one plus one; in December that is January of the next year.
        val next = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        assertEquals(next[Calendar.MONTH], viewModel.calendar.monthOfYear)
        val rows = viewModel.monthRowsLiveData.value!!
        // There is one row per day of that month, for example 30 rows for a 30-day month.
        assertEquals(next.getActualMaximum(Calendar.DAY_OF_MONTH), rows.size)
        // monthGregorian counts from 1, so it equals Calendar.MONTH plus 1.
        assertEquals(next[Calendar.MONTH] + 1, rows[0].monthGregorian)

        // the today button, extended away from this month, shrinks and brings this month back
        val today = (activity.binding as ActionFormBaseBinding).fab
        // Away from this month the today button is extended; after its click, the shrink gets a
        // second of looper time before the reload is awaited.
        assertTrue(today.isExtended)
        today.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitLoaded(viewModel)
        assertEquals(now[Calendar.MONTH], viewModel.calendar.monthOfYear)
    }

    /** The rows are built on the Default dispatcher, then published on the main thread. */
    private fun awaitLoaded(viewModel: MonthlyViewModel) {
        val end = System.currentTimeMillis() + 10000
        // The do-while drains the looper at least once even if loading has already ended. The wait
        // gives up after 10 seconds of real time and leaves the assertions to fail.
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (viewModel.isLoading.get() && System.currentTimeMillis() < end)
    }

    /**
     * A Hijri month picked in the header, then the full-screen button (on the toolbar): the table's
     * day rows start on the Gregorian day that Hijri month begins.
     */
    @Test
    fun fullScreenTableShowsTheDayRows() {
        val monthly = Robolectric.buildActivity(MonthlyActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(monthly)[MonthlyViewModel::class.java]
        awaitLoaded(viewModel)
        val header = (monthly.binding as ActionFormBaseBinding).menu
        // Header position 1 switches the calendar to Hijri; the header itself is passed as the
        // clicked view.
        header.onItemClickListener.onItemClick(null, header, 1, 1)
        awaitLoaded(viewModel)
        assertEquals(CoolCalendar.HIJRI, viewModel.calendar.type)
        // Takes the Gregorian start of the picked Hijri month before leaving the screen.
        val begins = HijriDateUtils.toGregorian(viewModel.calendar)
        // The toolbar's full-screen action starts the table activity; Robolectric only records the
        // intent, and the test then builds the activity from it.
        monthly.getToolbar()!!.menu.performIdentifierAction(R.id.monthly_fullscreen, 0)
        val intent = shadowOf(monthly).nextStartedActivity
        assertEquals(MonthlyFullscreenActivity::class.java.name, intent.component!!.className)

        val table = Robolectric.buildActivity(MonthlyFullscreenActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 60_000
        // Polls for up to 60 seconds of real time until the table publishes its rows.
        do {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        } while (table.viewModel.monthRowsLiveData.value.isNullOrEmpty() && System.currentTimeMillis() < end)
        // the window's own layout pass: the rows are on screen, not only in the adapter
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val list = (table.binding as ContentBinding).rvMonthly
        // Every month has at least 28 days, so more than 27 rows means a whole month was built.
        assertTrue(list.adapter!!.itemCount > 27)
        assertTrue(list.height > 0 && list.childCount > 0)
        val first = table.viewModel.monthRowsLiveData.value!![0]
        // begins.monthOfYear counts from 0 while monthGregorian counts from 1, hence the plus 1.
        assertEquals(listOf(begins.year, begins.monthOfYear + 1, begins.dayOfMonth), listOf(first.yearGregorian, first.monthGregorian, first.dateGregorian))
    }
}
