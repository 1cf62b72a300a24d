/*
 * Builds the flat item list for one month screen: the month's day cells first, then one header,
 * then event rows. It reads every stored event once, keeps those in three consecutive hijri months
 * around the shown month, and then uses them twice. First it attaches them to day cells by day of
 * year, then it filters them by month of toCalendar for the rows. Day cells are changed in place,
 * so the same objects reach the returned list.
 */
package app.calendar

import app.calendar2.CalendarHelper
import com.welnetro.ahisab.main.hijri.calendar.CalendarDataResult
import prefs.PreferenceStore
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.main.hijri.calendar.CalendarHijriItemViewModel
import com.welnetro.ahisab.room.AppDatabase
import calendar.events.CalendarEvent
import hijridate.HijriDateUtils
import com.welnetro.ahisab.helpers.AdhanHelper
import java.util.ArrayList

/**
 * Builds the list of CalendarHijriItemViewModel shown for a month:
 * 1. The day items of the month of [fromCalendar]; each gets the ids of the events on its day of year.
 *    With the "mc" preference other than 1, events of type 15 are not attached.
 * 2. A header item (type 1) with the date range of the month in the other calendar system.
 * 3. One item (type 2) per event in the month of [toCalendar], except event types 15, 18 and 19.
 *
 * Events are read for the hijri month before, the month itself and the month after.
 */
internal class CalendarDataLoader(
    private val fragment: CalendarFragment,
    private val fromCalendar: CoolCalendar,
    private val toCalendar: CoolCalendar
) {
    suspend fun load(): ArrayList<CalendarHijriItemViewModel> {
        val result = CalendarDataResult()
        val ctx = fragment.requireContext()
        val startDay = CalendarUtils.getWeekStartIndex()

        val calendarItems = CalendarHelper.buildMonthDays(
            ctx, fromCalendar, startDay,
            fragment.viewModel.wasHijriAtMaghrib, fragment.viewModel.lastCheckedTime
        )

        val allEventItems = java.util.ArrayList<CalendarEvent>()
        // Works on a hijri clone so that stepping through months leaves fromCalendar unchanged.
        var eventsCalendar: CoolCalendar = if (fromCalendar.type == "hijri") {
            fromCalendar.clone() as CoolCalendar
        } else {
            HijriDateUtils.toHijri(fromCalendar).clone() as CoolCalendar
        }
        // Day 1 of the hijri month before the shown month is where the three-month scan starts.
        eventsCalendar.setDayOfMonth(1)
        eventsCalendar.minusMonths(1)
        val dao = AppDatabase.getInstance(fragment.requireContext()).eventDao()
        val allEvents = dao.getAll()
        // Runs for i = 1, 2, 3, covering the month before, the month itself and the month after,
        // and advancing one month after each read.
        for (i in 1 until 4) {
            val monthEvents = CalendarHelper.buildEventList(allEvents, eventsCalendar, null)
            allEventItems.addAll(monthEvents)
            eventsCalendar.plusMonths(1)
        }

        result.calendarItems.addAll(calendarItems)
        result.eventItems.addAll(allEventItems)

        val ctx2 = fragment.requireContext()
        val cal = toCalendar
        // Starts from the day cells so they come before the header and event rows.
        val finalList = ArrayList<CalendarHijriItemViewModel>(result.calendarItems)

        var headerCal: CoolCalendar? = null
        for (calItem in calendarItems) {
            val matchingEvents = java.util.ArrayList<CalendarEvent>()
            for (ev in allEventItems) {
                val evDayOfYear = calItem.cal?.dayOfYear
                // Only day of year is compared, not year. Both sides are in toCalendar's system.
                val evCalMatch = evDayOfYear == ev.cloneCalendar(cal.type)?.dayOfYear
                // With "mc" equal to 1 every event that matches the day is attached. With any
                // other value, type 15 events are left off.
                val isMatch = (PreferenceStore.getInt(0, "mc") != 1 && ev.typeCode != 15 && evCalMatch) ||
                        (PreferenceStore.getInt(0, "mc") == 1 && evCalMatch)
                if (!isMatch) continue
                matchingEvents.add(ev)
            }
            for (ev in matchingEvents) {
                calItem.eventRealIds.add(ev.sortOrder)
            }
            // The first cell of the shown month becomes the header base, because leading cells
            // from the previous month are skipped.
            if (headerCal == null && calItem.isThisMonth) {
                headerCal = calItem.cal?.clone() as CoolCalendar
            }
        }

        val headerItem = CalendarHijriItemViewModel(1)
        val headerDateText: String?
        if (headerCal != null) {
            // The header shows the month in the other system. For a 30-day month, the end date is
            // the converted first day plus 29 days.
            val firstDateInMonth = if (headerCal.type == "hijri") HijriDateUtils.toGregorian(headerCal)
                else HijriDateUtils.toHijri(headerCal)
            val startDate = firstDateInMonth.printDate(ctx2, false)
            val toText = ctx2.getString(R.string.to)
            firstDateInMonth.plusDays(headerCal.maxDaysOfMonth - 1)
            headerDateText = "$startDate $toText ${firstDateInMonth.printDate(ctx2, false)}"
        } else {
            // No cell of the shown month leaves the header title null.
            headerDateText = null
        }
        headerItem.headerTitle = headerDateText
        finalList.add(headerItem)

        val localEvents = java.util.ArrayList<CalendarEvent>()
        for (ev in allEventItems) {
            val eventCal = ev.cloneCalendar(cal.type)
            // Compares month of year only. The year is bounded just by the three-month read
            // window.
            if (eventCal == null || eventCal.monthOfYear != cal.monthOfYear) continue
            localEvents.add(ev)
        }
        for (ev in localEvents) {
            val evType = ev.typeCode
            if (evType == 15 || evType == 18 || evType == 19) continue
            val viewModel = CalendarHijriItemViewModel(2)
            // Maps event type to a display group. For example, type 34 falls in 32..45 and gets
            // group 1, and unlisted types get 0.
            val groupId = when (evType) {
                1, 5, 7, 8, 9, 13 -> 4
                2, 3, 10, 11, 12, in 32..45 -> 1
                15 -> 5
                16, 17, 46, 47, 48 -> 2
                18, 19 -> 3
                49, 50, 51 -> 14
                else -> 0
            }
            viewModel.groupId = groupId
            // The notification flag is set when status is non-empty and not "none".
            viewModel.isNotification.set(ev.status.length > 0 && ev.status != "none")
            viewModel.eventName = CalendarHelper.getEventLabel(ctx2, ev.sortOrder)
            // The event's own calendar is converted to Gregorian for the day number and short
            // month name. Without it the date fields stay unset.
            val hijriCal = ev.calendar
            if (hijriCal != null) {
                val gregCal = HijriDateUtils.toGregorian(hijriCal)
                viewModel.eventGregorianDate = AdhanHelper.decimal(ctx2, gregCal.dayOfMonth)
                viewModel.eventGregorianMonthMini = gregCal.getMonthNameMini(ctx2)
                viewModel.eventHijriDate = hijriCal.printDate(ctx2, false)
            }
            viewModel.eventIndicatorColor = CalendarHelper.getEventColor(ctx2, evType)
            finalList.add(viewModel)
        }
        return finalList
    }

}
