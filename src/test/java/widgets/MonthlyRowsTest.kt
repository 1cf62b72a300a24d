/*
 * Checks loadMonthRows against an independent computation. For each day of a 31-day month it
 * reloads a separate PrayerTimes and converts the day with HijriDateUtils. It then compares the
 * row's Gregorian and Hijri dates, its six prayer times as decimal hours, and its day and fajr
 * texts.
 */
package widgets

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.monthly.MonthlyViewModel
import app.monthly.loadMonthRows
import app.prayer2.PrayerTimes
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import hijridate.HijriDateUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MonthlyRowsTest {

    @Test
    fun monthRowsHoldTheAppsPrayerTimesOfTheirDays() = runBlocking {
        val context = RuntimeEnvironment.getApplication() as Context
        val start = CoolCalendar("gregorian", 2026, Calendar.MARCH, 1)
        val viewModel = MonthlyViewModel()
        // The view model and the call each get a clone, so whatever they do to their calendar
        // leaves start on the first day for toHijri.
        viewModel.calendar = start.clone() as CoolCalendar
        val rows = loadMonthRows(
            context, start.clone() as CoolCalendar, start.maxDaysOfMonth, PrayerTimes(),
            HijriDateUtils.toHijri(start), true, viewModel
        )

        assertEquals(31, rows.size)
        val check = PrayerTimes()
        rows.forEachIndexed { index, row ->
            val day = Calendar.getInstance().apply { set(2026, Calendar.MARCH, index + 1) }
            check.reloadTimes(context, day)
            val hijri = HijriDateUtils.toHijri(CoolCalendar("gregorian", day))
            assertEquals(index + 1, row.dateGregorian)
            assertEquals(3, row.monthGregorian)
            assertEquals(hijri.dayOfMonth, row.dateHijri)
            // The Hijri month from HijriDateUtils counts from 0, while the row counts from 1.
            assertEquals(hijri.monthOfYear + 1, row.monthHijri)
            assertEquals(check.getPrayerTime("fajr"), row.timeSubuh, 1e-9)
            assertEquals(check.getPrayerTime("sunrise"), row.timeSyuruk, 1e-9)
            assertEquals(check.getPrayerTime("dhuhr"), row.timeDzuhur, 1e-9)
            assertEquals(check.getPrayerTime("asr"), row.timeAshar, 1e-9)
            assertEquals(check.getPrayerTime("maghrib"), row.timeMaghrib, 1e-9)
            assertEquals(check.getPrayerTime("isha"), row.timeIsya, 1e-9)
            // the row shows its Gregorian date first and the times on the 24-hour clock
            assertEquals((index + 1).toString(), row.dayText)
            assertEquals(hijri.dayOfMonth.toString(), row.otherDayText)
            val fajr = app.prayer2.PrayerTime.fromHours(row.timeSubuh)
            // Both fields are zero-padded, so an hour of 5 and a minute of 7 must read 05:07.
            assertEquals(String.format("%02d:%02d", fajr.hour, fajr.minute), row.fajrText)
        }
    }
}
