/*
 * Checks the Hijri calendar page against fixed Umm al-Qura months. CalendarHelper.buildMonthDays
 * lays out the month grid, getMonthYearTitle names the Gregorian months a Hijri month spans, and
 * buildEventList places yearly, monthly and weekly events in a month. HijriEventsLoader builds the
 * scrolling event list from events stored in the Room database. The grid and event tests pass
 * months built with CoolCalendar and need no database. The list test seeds the database, so the
 * instance is destroyed after every test. Its expected rows depend on today, so they are computed
 * with android.icu's IslamicCalendar rather than written out.
 */
package hijri

import android.content.Context
import android.icu.util.IslamicCalendar
import app.calendar.CalendarUtils
import app.calendar2.CalendarHelper
import com.welnetro.ahisab.R
import app.main.background.HijriEventsLoader
import calendar.events.CalendarEvent
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.main.hijri.calendar.CalendarHijriItemViewModel
import com.welnetro.ahisab.main.hijrievent.HijriEventData
import com.welnetro.ahisab.room.AppDatabase
import com.welnetro.ahisab.room.event.EventDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceStore
import java.util.Calendar
import java.util.Locale

/**
 * Month grid and event rules of the Hijri calendar page. Umm al-Qura dates used: 1 Ramadan 1446
 * is Saturday 1 March 2025, the month has 29 days, 1 Shawwal is 30 March 2025 and Shawwal has
 * 30 days; Jumada al-Akhirah 1445 runs from 14 December 2023 to 12 January 2024.
 */
@RunWith(RobolectricTestRunner::class)
class HijriCalendarTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Drops the database instance after each test, so rows inserted by one test are never read by
     * the next.
     */
    @After
    fun closeDatabase() = AppDatabase.destroyInstance()

    /**
     * Months are counted from zero, as in ICU's IslamicCalendar.MONTH: 8 is Ramadan, 9 Shawwal, 11
     * Dhu al-Hijjah.
     */
    private fun ramadan1446() = CoolCalendar("hijri", 1446, 8, 1)

    /**
     * Padding cells before the first day and after the last are flagged isThisMonth false.
     * takeWhile and takeLastWhile count only the padding at each end.
     */
    private fun leading(days: List<CalendarHijriItemViewModel>) = days.takeWhile { !it.isThisMonth }
    private fun trailing(days: List<CalendarHijriItemViewModel>) = days.takeLastWhile { !it.isThisMonth }

    /** The week start shifts the 1st of the month into its weekday column and pads both ends to full weeks. */
    @Test
    fun monthGridFollowsTheWeekStart() {
        // Sunday start: Sunday 23 to Friday 28 February lead, Saturday 29 March closes the last row
        val sunday = CalendarHelper.buildMonthDays(context, ramadan1446(), 0, false, 0)
        // With index 0 the grid starts on Sunday, and Saturday 1 March lands in the seventh
        // column, giving six leading cells. 6 + 29 = 35 fills five rows exactly, so nothing
        // trails.
        assertEquals(6, leading(sunday).size)
        // Every cell shows both calendars: dateBottom holds the Gregorian day number and dateTop
        // the Hijri one.
        assertEquals("23", sunday[0].dateBottom)
        assertEquals("24", sunday[0].dateTop) // 24 Sha'ban
        assertEquals(0, trailing(sunday).size)
        assertEquals(35, sunday.size)
        // Index 6 is the first in-month cell, right after the six leading ones. Its calendar is
        // compared by dayOfYear with a freshly built 1 Ramadan.
        val first = sunday[6]
        assertTrue(first.isThisMonth)
        assertEquals("1", first.dateTop)
        assertEquals("1", first.dateBottom)
        assertEquals(CoolCalendar("hijri", 1446, 8, 1).dayOfYear, first.cal!!.dayOfYear)
        assertEquals(29, sunday.count { it.isThisMonth })

        // Saturday start: the 1st opens the first row, 1 to 6 Shawwal fill the last one
        val saturday = CalendarHelper.buildMonthDays(context, ramadan1446(), 1, false, 0)
        // Index 1 starts on Saturday, the weekday of the 1st, so nothing leads. The 29 days fill
        // four rows and one cell of a fifth. Six Shawwal cells (30 March to 4 April) complete that
        // row.
        assertEquals(0, leading(saturday).size)
        assertEquals(listOf("1", "2", "3", "4", "5", "6"), trailing(saturday).map { it.dateTop })
        assertEquals(listOf("30", "31", "1", "2", "3", "4"), trailing(saturday).map { it.dateBottom })
        // The trailing cells belong to the next Hijri month, index 9.
        assertEquals(9, trailing(saturday)[0].cal!!.monthOfYear)

        // Monday start: Monday 24 February leads, Sunday 30 March (1 Shawwal) closes
        val monday = CalendarHelper.buildMonthDays(context, ramadan1446(), -1, false, 0)
        // Index -1 starts on Monday, so Monday 24 to Friday 28 February lead. 5 + 29 = 34 leaves
        // one trailing cell: 1 Shawwal, Sunday 30 March.
        assertEquals(listOf("24", "25", "26", "27", "28"), leading(monday).map { it.dateBottom })
        assertEquals(listOf("1"), trailing(monday).map { it.dateTop })
        assertEquals(35, monday.size)
    }

    /**
     * The weekday header and the grid begin on the same day for each week-start setting: 0
     * Saturday, 1 Sunday, 2 Monday, -1 the first day of the device's locale.
     */
    @Test
    fun weekHeaderAndGridBeginOnTheSameDay() {
        // Ordered like Calendar's weekday constants, where SUNDAY is 1, so firstDay - 1 picks the
        // expected label.
        val dayNames = listOf(R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
            R.string.thursday, R.string.friday, R.string.saturday)
        // The default locale drives the -1 setting. The saved locale is restored in finally, so
        // later tests keep it even when an assertion fails.
        val saved = Locale.getDefault()
        try {
            // Each triple is the stored start_day value, the default locale and the weekday that
            // both header and grid must begin on. With -1 the locale decides: Monday for fr-FR,
            // Saturday for ar-EG, Sunday for en-US.
            for ((setting, locale, firstDay) in listOf(
                Triple(0, "en-US", Calendar.SATURDAY), Triple(1, "en-US", Calendar.SUNDAY),
                Triple(2, "en-US", Calendar.MONDAY), Triple(-1, "fr-FR", Calendar.MONDAY),
                Triple(-1, "ar-EG", Calendar.SATURDAY), Triple(-1, "en-US", Calendar.SUNDAY),
            )) {
                PreferenceStore.putInt("start_day", setting)
                Locale.setDefault(Locale.forLanguageTag(locale))
                val labels = CalendarUtils.getWeekStartLabels()
                assertEquals("$setting $locale", dayNames[firstDay - 1], labels[0])
                // Seven distinct labels means the header is a full week, with no day repeated or
                // dropped.
                assertEquals(7, labels.distinct().size)
                // getWeekStartIndex turns the stored setting into the index that buildMonthDays
                // takes. That index uses its own scheme, in which 0 starts on Sunday, so the
                // stored 0 must come out as a Saturday start.
                val grid = CalendarHelper.buildMonthDays(context, ramadan1446(), CalendarUtils.getWeekStartIndex(), false, 0)
                assertEquals("$setting $locale", firstDay, grid[0].cal!!.dayOfWeek)
            }
        } finally {
            Locale.setDefault(saved)
        }
    }

    /** After Maghrib the Hijri "today" mark moves to the cell of the next Gregorian day. */
    @Test
    fun hijriTodayMovesToTheNextDayAfterMaghrib() {
        // clear() resets every field first, so the instant is exactly 18:20:00.000 on 10 March
        // 2025 in the default zone.
        val maghrib = Calendar.getInstance().apply {
            clear()
            set(2025, Calendar.MARCH, 10, 18, 20)
        }
        // Unlike the grid tests, this call passes true and a fixed instant rather than false and
        // 0.
        val days = CalendarHelper.buildMonthDays(context, ramadan1446(), 0, true, maghrib.timeInMillis)
        val marked = days.filter { it.isTodayHijri }
        // Exactly one cell is marked. 10 March is 10 Ramadan, and at 18:20 the new Hijri day has
        // begun, so the mark sits on the cell whose Gregorian day is 11.
        assertEquals(listOf("11"), marked.map { it.dateBottom })
        assertEquals("11", marked[0].dateTop) // 11 Ramadan
    }

    /** The month title names the Gregorian months the Hijri month spans, with the year once or per month. */
    @Test
    fun monthTitleNamesTheSpannedGregorianMonths() {
        // Ramadan 1446 runs from 1 to 29 March, so one name and year. Shawwal runs from 30 March
        // to 28 April, so two names share one year. Jumada al-Akhirah 1445 crosses the year end,
        // so each name carries its own year.
        assertEquals("March 2025", CalendarHelper.getMonthYearTitle(context, ramadan1446()))
        assertEquals("March – April 2025", CalendarHelper.getMonthYearTitle(context, CoolCalendar("hijri", 1446, 9, 1)))
        assertEquals(
            "December 2023 – January 2024",
            CalendarHelper.getMonthYearTitle(context, CoolCalendar("hijri", 1445, 5, 1))
        )
    }

    /**
     * Ramadan holds its start and its second and last ten days, but no weekly or white-day fasts;
     * Shawwal holds Eid and the six fasts on their stored days, the white days and the Mondays and
     * Thursdays; events come out in date order.
     */
    @Test
    fun eventsOfAMonthFollowTheirRules() {
        // EventDate takes the day first, then the month index, so EventDate(1, 8) is 1 Ramadan.
        // The monthly rows use month -1 and turn up in both Shawwal and Dhu al-Hijjah. The weekly
        // events carry no dates.
        val events = listOf(
            CalendarEvent(5, "every_year_event").apply { setDates(listOf(EventDate(1, 8))) },
            CalendarEvent(7, "every_year_event").apply { setDates(listOf(EventDate(11, 8))) },
            CalendarEvent(8, "every_year_event").apply { setDates(listOf(EventDate(21, 8))) },
            CalendarEvent(9, "every_year_event").apply { setDates(listOf(EventDate(1, 9))) },
            CalendarEvent(10, "every_year_event").apply { setDates(listOf(EventDate(3, 9), EventDate(4, 9))) },
            CalendarEvent(16, "every_month_event").apply {
                setDates(listOf(EventDate(13, -1), EventDate(14, -1), EventDate(15, -1)))
            },
            CalendarEvent(18, "every_week_event"),
            CalendarEvent(19, "every_week_event"),
        )
        val ramadan = CalendarHelper.buildEventList(events, ramadan1446(), null)
        // Pairs of sortOrder and day: in Ramadan the list is exactly the three month-8 dates, and
        // the monthly and weekly events add nothing.
        assertEquals(listOf(5 to 1, 7 to 11, 8 to 21), ramadan.map { it.sortOrder to it.calendar!!.dayOfMonth })

        val shawwal = CalendarHelper.buildEventList(events, CoolCalendar("hijri", 1446, 9, 1), null)
        val days = shawwal.map { it.calendar!!.dayOfMonth }
        // Comparing the days with a sorted copy checks date order without fixing how many rows
        // fall on each day.
        assertEquals(days.sorted(), days)
        // Eid on the 1st
        assertEquals(9, shawwal.first().sortOrder)
        // the six fasts on the stored days only
        assertEquals(listOf(3 to 32, 4 to 33), shawwal.filter { it.typeCode == 10 }.map { it.calendar!!.dayOfMonth to it.sortOrder })
        assertEquals(listOf(13, 14, 15), shawwal.filter { it.typeCode == 16 }.map { it.calendar!!.dayOfMonth })
        // Mondays of Shawwal 1446 (31 March to 28 April, the 30th) and Thursdays (3 April ...)
        val mondays = shawwal.filter { it.sortOrder == 18 }.map { it.calendar!!.dayOfMonth }
        val thursdays = shawwal.filter { it.sortOrder == 19 }.map { it.calendar!!.dayOfMonth }
        // Shawwal 1446 begins on Sunday 30 March, so day n is 29 March + n. Mondays 31 March to 28
        // April are days 2, 9, 16, 23 and 30. Thursdays 3 to 24 April are days 5, 12, 19 and 26.
        // The white days 13 to 15 remove none of them.
        assertEquals(listOf(2, 9, 16, 23, 30), mondays)
        assertEquals(listOf(5, 12, 19, 26), thursdays)
    }

    /**
     * Dhu al-Hijjah 1446 (28 May to 25 June 2025): the first eight days' fasts, Tashriq on the
     * 11th to 13th, the monthly fast of the 14th and 15th in place of the white days, and no
     * Monday fast on the 13th (9 June), a Tashriq day.
     */
    @Test
    fun dhulHijjahEventsFollowTheirRules() {
        // Type 11 is created without any dates, yet eight rows on days 1 to 8 are expected from
        // it.
        val events = listOf(
            CalendarEvent(11, "every_year_event"),
            CalendarEvent(14, "every_year_event").apply {
                setDates(listOf(EventDate(11, 11), EventDate(12, 11), EventDate(13, 11)))
            },
            CalendarEvent(16, "every_month_event").apply {
                setDates(listOf(EventDate(13, -1), EventDate(14, -1), EventDate(15, -1)))
            },
            CalendarEvent(17, "every_month_event").apply {
                setDates(listOf(EventDate(14, -1), EventDate(15, -1)))
            },
            CalendarEvent(18, "every_week_event"),
            CalendarEvent(19, "every_week_event"),
        )
        // Rows are picked by sortOrder range rather than typeCode, since one event yields rows
        // with several sort orders.
        val month = CalendarHelper.buildEventList(events, CoolCalendar("hijri", 1446, 11, 1), null)
        // Returns the (day, sortOrder) pairs of the rows whose sortOrder lies in the range, in
        // list order.
        fun days(sortOrders: IntRange) = month.filter { it.sortOrder in sortOrders }.map { it.calendar!!.dayOfMonth to it.sortOrder }
        // Day n of the first eight gets sortOrder 37 + n, so days 1 to 8 give 38 to 45.
        assertEquals((1..8).map { it to 37 + it }, days(38..45))
        assertEquals(listOf(11 to 49, 12 to 50, 13 to 51), days(49..51))
        // Only the 14th and 15th fall in 46..48, and all of those rows must be type 17. So type
        // 16's 13th to 15th give nothing in that range this month.
        assertEquals(listOf(14 to 46, 15 to 47), days(46..48))
        assertTrue(month.filter { it.sortOrder in 46..48 }.all { it.typeCode == 17 })
        // 1 Dhu al-Hijjah is Wednesday 28 May. Mondays would be days 6, 13, 20 and 27, but the
        // 13th is dropped. Thursdays 29 May to 19 June are days 2, 9, 16 and 23; 26 June lies past
        // the month's last day.
        assertEquals(listOf(6, 20, 27), days(18..18).map { it.first })
        assertEquals(listOf(2, 9, 16, 23), days(19..19).map { it.first })
    }

    /**
     * From today, the list walks the Hijri months from last month to the same month next year:
     * a header per month that has entries, then its events in date order, today's date among them.
     * Expected months and days come from ICU's Umm al-Qura calendar.
     */
    @Test
    fun eventListShowsTheComingEventsInDateOrder() {
        // Seeds four yearly events into the database the loader reads. Only the Arafah one, on 9
        // Dhu al-Hijjah, gets status notification_1.
        AppDatabase.getInstance(context).eventDao().insertAll(listOf(
            CalendarEvent(1, "every_year_event").apply { setDates(listOf(EventDate(1, 0))) },
            CalendarEvent(9, "every_year_event").apply { setDates(listOf(EventDate(1, 9))) },
            CalendarEvent(12, "every_year_event").apply {
                setDates(listOf(EventDate(9, 11)))
                status = "notification_1"
            },
            CalendarEvent(13, "every_year_event").apply { setDates(listOf(EventDate(10, 11))) },
        ))
        // Expected rows per month index: 0 Muharram, 9 Shawwal and 11 Dhu al-Hijjah, each as (day,
        // title).
        val labels = mapOf(0 to listOf(1 to "Islamic New Year"), 9 to listOf(1 to "Eid al-Fitr"),
            11 to listOf(9 to "Day of Arafah fast", 10 to "Eid al-Adha"))
        val monthNames = context.resources.getStringArray(R.array.months_names_hijri)

        // android.icu runs on Robolectric's clock; the app's dates follow the system clock
        val today = IslamicCalendar().apply {
            // Set explicitly, so the expected months follow Umm al-Qura like the app's dates.
            calculationType = IslamicCalendar.CalculationType.ISLAMIC_UMALQURA
            timeInMillis = System.currentTimeMillis()
        }
        val todayDay = today.get(IslamicCalendar.DAY_OF_MONTH)
        // Moving to day 1 before stepping back keeps add(MONTH) from clamping a 30th into a 29-day
        // month. The walk then starts with last month.
        val month = (today.clone() as IslamicCalendar).apply {
            set(IslamicCalendar.DAY_OF_MONTH, 1)
            add(IslamicCalendar.MONTH, -1)
        }
        val expected = ArrayList<String>()
        // 14 steps cover last month, this month and the twelve after it, which reaches the same
        // month next year.
        repeat(14) { step ->
            val m = month.get(IslamicCalendar.MONTH)
            val rows = ArrayList(labels[m].orEmpty())
            // on an event day the event's title takes the place of today's
            if (step == 1 && rows.none { it.first == todayDay }) rows.add(todayDay to "today")
            // Today slots in between the events by day. For example, today as the 5th of Dhu
            // al-Hijjah gives today, Day of Arafah fast, Eid al-Adha.
            rows.sortBy { it.first }
            // A month without rows gets no header.
            if (rows.isNotEmpty()) {
                // The header is the app's month name, indexed by ICU's zero-based month, followed
                // by the Hijri year.
                expected.add("${monthNames[m]} ${month.get(IslamicCalendar.YEAR)}")
                rows.forEach { expected.add(it.second) }
            }
            month.add(IslamicCalendar.MONTH, 1)
        }

        // The loader is called as a function. It returns one row per header or event, each row
        // with a single title.
        val list = HijriEventsLoader(context)()
        val shown = list.map { row ->
            val title = row.titles.single().title!!
            // The item whose title has typeCode 52 is compared as "today", so the check does not
            // depend on how today's row is labelled. Headers are excluded by the TYPE_ITEM test.
            if (row.type == HijriEventData.TYPE_ITEM && row.titles[0].typeCode == 52) "today" else title
        }
        assertEquals(expected, shown)
        // the Arafah fast has its notification on: its title carries the bell
        assertTrue(list.filter { it.titles[0].title == "Day of Arafah fast" }.all { it.titles[0].highlight })
        assertFalse(list.filter { it.titles[0].title == "Eid al-Adha" }.any { it.titles[0].highlight })
    }
}
