/*
 * Turns a CoolCalendar month into what a month view shows. It produces day cells padded to whole
 * weeks, a title naming the months of the other calendar system, and a sorted list of
 * CalendarEvent entries. It also supplies labels and colors keyed by integer codes. buildEventList
 * turns stored events into per-day entries whose sortOrder values (20–31, 32–45, 46–51, 18, 19)
 * are codes that getEventLabel and getEventColor switch on, so those three methods must change
 * together. The object holds no fields. buildMonthDays treats the passed calendar as the month's
 * first day, and buildEventList's weekly walk starts from the calendar's own day.
 */
package app.calendar2

import android.content.Context
import androidx.core.content.ContextCompat
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.MonthHelper
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.main.hijri.calendar.CalendarHijriItemViewModel
import com.welnetro.ahisab.room.event.EventDate
import androidx.dynamicanimation.animation.ATq.HTMZgnfK
import calendar.events.CalendarEvent
import hijridate.HijriDateUtils
import java.util.Calendar
import app.theme.ThemeManager

object CalendarHelper {

    /**
     * Builds the list of day cell items for the given month.
     * Includes leading/trailing cells to fill the week grid.
     */
    fun buildMonthDays(
        context: Context,
        calendar: CoolCalendar,
        firstDayOffset: Int,
        afterSunday: Boolean,
        afterSundayTimeInMs: Long
    ): ArrayList<CalendarHijriItemViewModel> {
        val listDate: ArrayList<CalendarHijriItemViewModel> = ArrayList()
        // When type is "gregorian", gcCal is the caller's own object, not a copy, so the plusDays
        // calls below advance the passed calendar in place.
        val gcCal: CoolCalendar = if (calendar.type == "gregorian") calendar else HijriDateUtils.toGregorian(calendar)
        var hijriCal: CoolCalendar = if (calendar.type == "hijri") calendar else HijriDateUtils.toHijri(calendar)

        // The loop length comes from the passed calendar's own system, while gcCal and hijriCal
        // step one day together, so each cell pairs a day with its counterpart in the other
        // system.
        val daysInMonth = calendar.maxDaysOfMonth

        for (i in 1..daysInMonth) {
            if (i == 1) {
                // Position of the first day in the week row
                var dowOffset = gcCal.dayOfWeek
                // dayOfWeek is used as 1..7. Adding firstDayOffset and wrapping once each way
                // gives the first day's column, so offsets from -7 to 7 land in 1..7. Example:
                // dayOfWeek 1 with offset -1 gives 0, which wraps to 7 and gives six leading
                // cells.
                dowOffset += firstDayOffset
                if (dowOffset > 7) {
                    dowOffset -= 7
                }
                if (dowOffset < 1) {
                    dowOffset += 7
                }

                // Add previous month trailing days
                var gcNewCal: CoolCalendar? = null
                var hjNewCal: CoolCalendar? = null
                // Counting x down makes the leading cells come out oldest first. Each gcNewCal is
                // a fresh clone of the first day minus x. The Hijri date is converted once, for
                // the earliest cell, and then stepped by one day per pass, which keeps it aligned.
                // Example: dowOffset 4 gives x = 3, 2, 1.
                for (x in dowOffset - 1 downTo 1) {
                    gcNewCal = gcCal.clone() as CoolCalendar
                    gcNewCal.minusDays(x)
                    if (hjNewCal == null) {
                        hjNewCal = HijriDateUtils.toHijri(gcNewCal)
                    } else {
                        hjNewCal.plusDays(1)
                    }

                    // Padding cells show the month's own system on top and store a clone of that
                    // system's date, so later steps of the loop variables never reach a stored
                    // cell.
                    val model = CalendarHijriItemViewModel()
                    if (calendar.type == "hijri") {
                        model.dateTop = hjNewCal.printDayOfMonth(context)
                        model.dateBottom = gcNewCal.printDayOfMonth(context)
                    } else {
                        model.dateTop = gcNewCal.printDayOfMonth(context)
                        model.dateBottom = hjNewCal.printDayOfMonth(context)
                    }
                    model.isTodayHijri = false
                    model.isTodayGregorian = false
                    model.isThisMonth = false
                    if (calendar.type == "hijri") {
                        model.cal = hjNewCal.clone() as CoolCalendar
                    } else {
                        model.cal = gcNewCal.clone() as CoolCalendar
                    }
                    listDate.add(model)
                }
            }

            // Cells of the month itself store a clone, because gcCal and hijriCal keep moving
            // after this pass.
            val model = CalendarHijriItemViewModel()
            if (calendar.type == "hijri") {
                model.cal = hijriCal.clone() as CoolCalendar
            } else {
                model.cal = gcCal.clone() as CoolCalendar
            }
            if (calendar.type == "hijri") {
                model.dateTop = hijriCal.printDayOfMonth(context)
                model.dateBottom = gcCal.printDayOfMonth(context)
            } else {
                model.dateTop = gcCal.printDayOfMonth(context)
                model.dateBottom = hijriCal.printDayOfMonth(context)
            }

            if (gcCal.isToday) {
                model.isTodayGregorian = true
            }

            // With afterSunday set, the Hijri highlight ignores hijriCal.isToday and falls on the
            // Gregorian day after afterSundayTimeInMs, matched by year and day of year. For
            // example, a time on 10 March marks the cell whose Gregorian date is 11 March.
            if (afterSunday) {
                val hijriToday = Calendar.getInstance()
                hijriToday.timeInMillis = afterSundayTimeInMs
                hijriToday.add(Calendar.DAY_OF_MONTH, 1)
                if (hijriToday.get(Calendar.DAY_OF_YEAR) == gcCal.dayOfYear && hijriToday.get(Calendar.YEAR) == gcCal.year) {
                    model.isTodayHijri = true
                }
            } else {
                model.isTodayHijri = hijriCal.isToday
            }
            model.isThisMonth = true
            listDate.add(model)

            // Add next month leading days (last week padding)
            if (i == daysInMonth) {
                var gcNewCal = gcCal.clone() as CoolCalendar
                gcNewCal.plusDays(1)
                // The sum is the column after the last day, wrapped once. Taking one off and
                // subtracting from 7 gives the trailing cell count. Example: offset 0 with the
                // last day on 4 gives 5, then 4, then 3 cells. A last day on 7 gives 8, which
                // wraps to 1, so no padding is added.
                var dowDiff = firstDayOffset + 1 + gcCal.dayOfWeek
                if (dowDiff > 7) {
                    dowDiff -= 7
                }
                if (dowDiff > 1) {
                    dowDiff--
                    dowDiff = 7 - dowDiff
                    var hjNewCal: CoolCalendar? = null
                    // Here the Gregorian date is stepped at the end of each pass. The Hijri date
                    // is converted from the first day after the month and then stepped at the
                    // start of each following pass.
                    for (x in 0 until dowDiff) {
                        val model = CalendarHijriItemViewModel()
                        if (hjNewCal == null) {
                            hjNewCal = HijriDateUtils.toHijri(gcNewCal)
                        } else {
                            hjNewCal.plusDays(1)
                        }
                        if (calendar.type == "hijri") {
                            model.dateTop = hjNewCal.printDayOfMonth(context)
                            model.dateBottom = gcNewCal.printDayOfMonth(context)
                        } else {
                            model.dateTop = gcNewCal.printDayOfMonth(context)
                            model.dateBottom = hjNewCal.printDayOfMonth(context)
                        }
                        model.isTodayHijri = false
                        model.isTodayGregorian = false
                        model.isThisMonth = false
                        if (calendar.type == "hijri") {
                            model.cal = hjNewCal.clone() as CoolCalendar
                        } else {
                            model.cal = gcNewCal.clone() as CoolCalendar
                        }
                        listDate.add(model)
                        gcNewCal.plusDays(1)
                    }
                }
            } else {
                // Both dates advance only between days of the month. On the last day they stay
                // put, so the trailing padding above starts from the month's true last day.
                gcCal.plusDays(1)
                hijriCal.plusDays(1)
            }
        }

        // The result holds the month's days plus leading and trailing padding, in display order.
        return listDate
    }

    /**
     * Returns the labels of event types 18 and 19, one per line.
     */
    fun getHeaderText(context: Context): String {
        val m = context.getString(R.string.event_monday_fasting) + "\n" + context.getString(R.string.event_thursday_fasting)
        return m;
    }

    /**
     * Returns the labels of event types 2, 3, 10, 11 and 12, one per line.
     */
    fun getWeekdayNamesText(context: Context): String {
        val m = context.getString(R.string.event_tasua)+  "\n" +
                context.getString(R.string.event_ashura)+  "\n" +
                context.getString(R.string.event_shawwal_fasting)+ "\n" +
                context.getString(R.string.event_dhul_hijjah_fasting)+ "\n" +
                context.getString(R.string.event_arafah)
        return m
    }
    /**
     * Returns the labels of event types 1, 5, 9 and 13, one per line. These are the same codes
     * that getEventColor maps to colorHariUdara.
     */
    fun getShortNamesText(context: Context) :String{
        val m = context.getString(R.string.event_islamic_new_year)+ "\n" +
                context.getString(R.string.event_ramadan_start)+ "\n" +
                context.getString(R.string.event_eid_al_fitr)+ "\n" +
                context.getString(R.string.event_eid_al_adha)

        return m
    }
    /**
     * Maps event type integer to a display color based on current theme.
     */
    fun getEventColor(context: Context?, type:Int): Int {
        // color stays 0, a fully transparent color int, when context is null or when the type has
        // no branch below, such as 52 for the today marker.
        var color = 0
        if (context != null) {
            // Each call resolves all six colors from the light or dark resource set chosen by
            // ThemeManager, even though only one is returned.
            val isNight = ThemeManager.getInstance().isNightTheme()

            val colorHasiat = ContextCompat.getColor(context, if (isNight) R.color.event_dark_1 else R.color.event_light_1)
            val colorHariUdara = ContextCompat.getColor(context, if (isNight) R.color.event_dark_2 else R.color.event_light_2)
            val colorPASA = ContextCompat.getColor(context, if (isNight) R.color.event_dark_5 else R.color.event_light_5)
            val colorCutiStandby = ContextCompat.getColor(context, if (isNight) R.color.event_dark_3 else R.color.event_light_3)
            val colorCuti = ContextCompat.getColor(context, if (isNight) R.color.event_dark_4 else R.color.event_light_4)
            val colorPenggera = ContextCompat.getColor(context, if (isNight) R.color.event_dark_6 else R.color.event_light_6)


            // The codes cover both stored type codes and the sortOrder values made by
            // buildEventList. These are 20–31 for month starts, 32–45 for the day series of types
            // 10 and 11, 46–48 for types 16/17 and 49–51 for type 14.
            color = when (type) {
                1, 5, 9, 13 -> colorHariUdara
                2, 3 -> colorPASA
                10,
                11,
                12,
                32,33,34,35,36,37,
                38,39,40,41,42,43,44,45
                    -> colorPASA
                16,
                17,
                46,
                47,
                48
                    -> colorCutiStandby
                14 ->colorPenggera
                18,19 -> colorCuti
                15,20,21,22,23,24,25,26,27,28,29,30,31 -> colorHasiat
                49,50,51 ->colorPenggera
                else -> {
                    color
                }
            }
        }
        return color
    }

    /**
     * Returns a human-readable label for an event type integer.
     */
    fun getEventLabel(context: Context?, type: Int): String? {
        // Returns null only when context is null. Any unmatched type, such as 10, 11, 15, 16, 17
        // or 52, gets the event_other label.
        if (context != null) {
            // Eight ordinal labels. The series codes index into them, and the longest series,
            // 38–45, uses all eight.
            val arrZodiakName = arrayOf(
                context.getString(R.string.event_day_1),
                context.getString(R.string.event_day_2),
                context.getString(R.string.event_day_3),
                context.getString(R.string.event_day_4),
                context.getString(R.string.event_day_5),
                context.getString(R.string.event_day_6),
                context.getString(R.string.event_day_7),
                context.getString(R.string.event_day_8)
            )

            // Month names
            val arrNama = ArrayList<String>()
            // Types 20 to 31 index this list 0 to 11, so getMonthNames(true) must yield at least
            // twelve resources.
            for (i in MonthHelper.getMonthNames(true) )
                arrNama.add(context.getString(i))

            return when (type) {

                1 -> context.getString(R.string.event_islamic_new_year)
                2 -> context.getString(R.string.event_tasua)
                3 -> context.getString(R.string.event_ashura)
                5 -> context.getString(R.string.event_ramadan_start)
                7 -> context.getString(R.string.event_ramadan_second_ten)
                8 -> context.getString(R.string.event_ramadan_last_ten)
                9 -> context.getString(R.string.event_eid_al_fitr)
                12 -> context.getString(R.string.event_arafah)
                13 -> context.getString(R.string.event_eid_al_adha)
                14 -> context.getString(R.string.event_tashriq)
                18 -> context.getString(R.string.event_monday_fasting)
                19 -> context.getString(R.string.event_thursday_fasting)

                // Every month event, one per month
                20 -> context.getString(R.string.event_new_month, arrNama[0])
                21 -> context.getString(R.string.event_new_month, arrNama[1])
                22 -> context.getString(R.string.event_new_month, arrNama[2])
                23 -> context.getString(R.string.event_new_month, arrNama[3])
                24 -> context.getString(R.string.event_new_month, arrNama[4])
                25 -> context.getString(R.string.event_new_month, arrNama[5])
                26 -> context.getString(R.string.event_new_month, arrNama[6])
                27 -> context.getString(R.string.event_new_month, arrNama[7])
                28 -> context.getString(R.string.event_new_month, arrNama[8])
                29 -> context.getString(R.string.event_new_month, arrNama[9])
                30 -> context.getString(R.string.event_new_month, arrNama[10])
                31 -> context.getString(R.string.event_new_month, arrNama[11])

                // 32–37 are the sortOrder values of the type 10 days made in buildEventList, each
                // labelled with its position in the series.
                32 ->context.getString(R.string.event_series_day, context.getString(R.string.event_shawwal_fasting), arrZodiakName[0])
                33 ->context.getString(R.string.event_series_day, context.getString(R.string.event_shawwal_fasting), arrZodiakName[1])
                34 ->context.getString(R.string.event_series_day, context.getString(R.string.event_shawwal_fasting), arrZodiakName[2])
                35 ->context.getString(R.string.event_series_day, context.getString(R.string.event_shawwal_fasting), arrZodiakName[3])
                36 ->context.getString(R.string.event_series_day, context.getString(R.string.event_shawwal_fasting), arrZodiakName[4])
                37 ->context.getString(R.string.event_series_day, context.getString(R.string.event_shawwal_fasting), arrZodiakName[5])

                38 ->context.getString(R.string.event_series_day, context.getString(R.string.event_dhul_hijjah_fasting), arrZodiakName[0])
                39 ->context.getString(R.string.event_series_day, context.getString(R.string.event_dhul_hijjah_fasting), arrZodiakName[1])
                40 ->context.getString(R.string.event_series_day, context.getString(R.string.event_dhul_hijjah_fasting), arrZodiakName[2])
                41 ->context.getString(R.string.event_series_day, context.getString(R.string.event_dhul_hijjah_fasting), arrZodiakName[3])
                42 ->context.getString(R.string.event_series_day, context.getString(R.string.event_dhul_hijjah_fasting), arrZodiakName[4])
                43 ->context.getString(R.string.event_series_day, context.getString(R.string.event_dhul_hijjah_fasting), arrZodiakName[5])
                44 ->context.getString(R.string.event_series_day, context.getString(R.string.event_dhul_hijjah_fasting), arrZodiakName[6])
                45 ->context.getString(R.string.event_series_day, context.getString(R.string.event_dhul_hijjah_fasting), arrZodiakName[7])

                // 46–48 are the sortOrder values of the first three type 16/17 dates from
                // buildEventList.
                46 ->context.getString(R.string.event_series_day, context.getString(R.string.event_white_days_fasting), arrZodiakName[0])
                47 ->context.getString(R.string.event_series_day, context.getString(R.string.event_white_days_fasting), arrZodiakName[1])
                48 ->context.getString(R.string.event_series_day, context.getString(R.string.event_white_days_fasting), arrZodiakName[2])

                // 49–51 are the sortOrder values of the first three dates of a type 14 event after
                // its per-date expansion.
                49 ->context.getString(R.string.event_series_day, context.getString(R.string.event_tashriq), arrZodiakName[0])
                50 ->context.getString(R.string.event_series_day, context.getString(R.string.event_tashriq), arrZodiakName[1])
                51 ->context.getString(R.string.event_series_day, context.getString(R.string.event_tashriq), arrZodiakName[2])

                else ->  context.getString(R.string.event_other)
            }
        }
        return null
    }

    /**
     * Returns the month/year heading text for the calendar view.
     * Collects unique month names and year strings from the month's days.
     */
    fun getMonthYearTitle(context: Context, calendar: CoolCalendar): String {
        // listCal[0] is the passed calendar, which the title loop below skips. The entries from
        // index 1 come from the other calendar system.
        val listCal: ArrayList<CoolCalendar> = ArrayList()
        listCal.add(calendar)

        val arrMonth: ArrayList<Int> = ArrayList()

        // newCal is the other system's date for the passed day. Stepping it across the month
        // length records a clone at the first day of each month index seen.
        var newCal =
            if (calendar.type == "hijri") HijriDateUtils.toGregorian(calendar) else HijriDateUtils.toHijri(
                calendar
            )
        for (i in 1..calendar.maxDaysOfMonth) {
            if (!arrMonth.contains(newCal.monthOfYear)) {
                arrMonth.add(newCal.monthOfYear)
                listCal.add(newCal.clone() as CoolCalendar)
            }
            newCal.plusDays(1)
        }

        // Unique month names with their years, in order
        val arrMonthYearNames =
            ArrayList<String>()
        // Only the first and last other-system months are used. For example, a span touching three
        // months still names just two.
        for (i in listCal.indices) {
            if (i == 1 || i == listCal.size - 1
            ) {
                val month =
                    listCal[i].getMonthName(context)
                val year =
                    listCal[i].printYear(context)
                // Removing the year before re-adding it keeps a shared year only after the last
                // month. Example: two months in one year give [M1, Y, contd] and then [M1, contd,
                // M2, Y]. Two months in different years give [M1, Y1, contd, M2, Y2].
                if (!arrMonthYearNames.contains(month)) {
                    arrMonthYearNames.remove(year)
                    arrMonthYearNames.add(month)
                    arrMonthYearNames.add(year)
                    if (listCal.indexOf(listCal[i]) != listCal.size - 1
                    ) {
                        arrMonthYearNames.add(
                            context.getString(
                                R.string.month_span_contd
                            )
                        )
                    }
                }
            }
        }

        // Size 2 means a single month, 4 means two months sharing a year and 5 means two months
        // with two years. Any other size falls back to the event_other label.
        return when (arrMonthYearNames.size) {
            2 -> {
                arrMonthYearNames[0] + " " + arrMonthYearNames[1]
            }
            4 -> {
                arrMonthYearNames[0] + " " + arrMonthYearNames[1] + " " + arrMonthYearNames[2] + " " + arrMonthYearNames[3]
            }
            5 -> {
                arrMonthYearNames[0] + " " + arrMonthYearNames[1] + " " + arrMonthYearNames[2] + " " + arrMonthYearNames[3] + " " + arrMonthYearNames[4]
            }
            else -> {
                context.getString(R.string.event_other)
            }
        }
    }

    /***
     * Returns the sorted dates of the event.
     * Without dates, defaults to days 2 to 7 of month 9.
     */
    fun getEventDates(eventHeader: CalendarEvent): ArrayList<EventDate> {
        val listDate = ArrayList<EventDate>()
        // The event's dates are copied into a new list, so sorting here does not reorder the
        // event's own list.
        val dates = eventHeader.getDates()
        if (dates != null)
            listDate.addAll(dates.toList())

        // The fallback gives six dates, days 2 to 7 with month 9, which fills exactly the six
        // labelled slots 32–37 that buildEventList assigns to type 10.
        if (listDate.isEmpty()) {
            val mcal = ArrayList<EventDate>()
            for (i in 2..7)
                mcal.add(EventDate(i, 9))
            listDate.addAll(mcal)
        }

        // The order comes from EventDate's own comparison.
        listDate.sort()
        return listDate
    }
    /**
     * Builds the event entries for calendar's month: a today marker, a month-start entry,
     * month-specific stored events, per-date copies, generated day series and weekly entries, all
     * sorted at the end. A null eventList gives an empty list. Month indices are compared as 0 to
     * 11. The filters and series depend on the fixed indices 0, 8, 9 and 11.
     */
    fun buildEventList(eventList: List<CalendarEvent>?, calendar: CoolCalendar, todayCalendar: CoolCalendar?): ArrayList<CalendarEvent> {
        val list = ArrayList<CalendarEvent>()
        if (eventList != null) {
            // Each type is looked up once, and only the first match of each type is read later,
            // for its status or its dates.
            val dayHijri =
                eventList.filter { it.typeCode == 18 }
            val dayGre =
                eventList.filter { it.typeCode == 19 }
            val dayMalay =
                eventList.filter { it.typeCode == 15 }
            val dayHari =
                eventList.filter { it.typeCode == 16 }
            val dayHariPagi =
                eventList.filter { it.typeCode == 17 }
            val dayYawm =
                eventList.firstOrNull { it.typeCode == 10 }
            val dayTrans =
                eventList.filter { it.typeCode == 11 }

            val none = HTMZgnfK.HjAuHsGR
            // The today marker, code 52, is added only when todayCalendar has the same month index
            // and year as calendar. It carries todayCalendar itself, not a clone.
            if ((todayCalendar != null
                        && calendar.monthOfYear == todayCalendar.monthOfYear
                        && calendar.year == todayCalendar.year)
            ) {
                val todayEvent = CalendarEvent(52, none)
                todayEvent.sortOrder = 52
                todayEvent.calendar = todayCalendar
                list.add(todayEvent)
            }

            // Every month event, placed on the first day of the month
            if (dayMalay.isNotEmpty()) {
                val monthEvent = CalendarEvent(15, "every_month_event")
                // 20 plus the month index is the code that getEventLabel turns into the new-month
                // label. An index outside 0..11 gives 0.
                monthEvent.sortOrder = when (calendar.monthOfYear) {
                    0 -> 20
                    1 -> 21
                    2 -> 22
                    3 -> 23
                    4 -> 24
                    5 -> 25
                    6 -> 26
                    7 -> 27
                    8 -> 28
                    9 -> 29
                    10 -> 30
                    11 -> 31
                    else -> 0
                }
                monthEvent.status = dayMalay[0].status
                // The clone keeps the shown year and sets day 1, so the entry lands on the first
                // of the shown month.
                val monthEventCal = calendar.clone() as CoolCalendar
                monthEventCal.dayOfMonth = 1
                monthEventCal.monthOfYear = calendar.monthOfYear
                monthEvent.calendar = monthEventCal
                list.add(monthEvent)
            }

            // These stored events are added as the same objects taken from eventList, not as
            // copies, and only for month indices 0, 11, 8 and 9.
            if (calendar.monthOfYear == 0) {
                val arr = eventList.filter { it.typeCode == 1 || it.typeCode == 2 || it.typeCode == 3 }
                list.addAll(arr)
            }
            else if (calendar.monthOfYear == 11) {
                val arr = eventList.filter { it.typeCode == 12 || it.typeCode == 13 || it.typeCode == 14 }
                list.addAll(arr)
            }
            else if (calendar.monthOfYear == 8) {
                val arr = eventList.filter { it.typeCode == 5 || it.typeCode == 7 || it.typeCode == 8 }
                list.addAll(arr)
            }
            else if (calendar.monthOfYear == 9) {
                val arr = eventList.filter { it.typeCode == 9 }
                list.addAll(arr)
            }
            // Replace events that carry dates by one event per date
            val iterator = list.listIterator()
            var next : CalendarEvent?
            while (iterator.hasNext()) {
                next = iterator.next()

                //Check if has data
                val dates = next.getDates()
                if (dates != null) {
                    if (next.datesJson.isNullOrEmpty()) continue
                    if (dates.isEmpty()) continue

                    iterator.remove()
                    var index = 0
                    for (dateInfo in dates) {
                        val dayEvent = CalendarEvent(
                            next.typeCode,
                            next.type
                        )
                        // Type 14: the sort order depends on the date's position
                        dayEvent.sortOrder = when (next.typeCode) {
                            14 -> when (index) {
                                0 -> 49
                                1 -> 50
                                2 -> 51
                                else -> 0 // Unsupported
                            }
                            else -> next.typeCode
                        }
                        dayEvent.status = next.status
                        // This copy takes both the day and the month from the stored date and
                        // keeps the shown year.
                        val dayEventCal = calendar.clone() as CoolCalendar
                        dayEventCal.dayOfMonth = dateInfo.date
                        dayEventCal.monthOfYear = dateInfo.month
                        dayEvent.calendar = dayEventCal
                        iterator.add(dayEvent)
                        index++
                    }
                }
            }
            // In month 9, type 10 becomes one entry per date from getEventDates, at most six of
            // them with labelled codes 32–37. Only the day comes from each date, so every entry
            // stays in the shown month.
            if (dayYawm != null && calendar.monthOfYear == 9) {
                val dayEventCal =
                    calendar.clone() as CoolCalendar
                var yawmDateIndex = 0
                for (dateInfo in getEventDates(dayYawm)) {
                    dayEventCal.dayOfMonth = dateInfo.date
                    val dayEvent = CalendarEvent(10, none)
                    dayEvent.sortOrder = when (yawmDateIndex) {
                        0 -> 32
                        1 -> 33
                        2 -> 34
                        3 -> 35
                        4 -> 36
                        5 -> 37
                        else -> 0 // UNSUPPORTED
                    }
                    dayEvent.status = dayYawm.status
                    // Each entry takes its own clone, because dayEventCal is reused across passes.
                    val oyea = dayEventCal.clone() as CoolCalendar
                    dayEvent.calendar = oyea
                    list.add(dayEvent)
                    dayEventCal.plusDays(1)
                    yawmDateIndex++
                }
            }
            // Eight consecutive days from the first of the month
            if (dayTrans.isNotEmpty() && calendar.monthOfYear == 11) {
                val dayEventCal =
                    calendar.clone() as CoolCalendar
                dayEventCal.dayOfMonth = 1
                // yawmDateIndex runs 1 to 8 and maps to codes 38–45, giving one entry per day that
                // getEventLabel labels as the dhul_hijjah_fasting series.
                var yawmDateIndex = 1
                while (yawmDateIndex < 9) {
                    val dayEvent = CalendarEvent(11, none)
                    dayEvent.sortOrder = when (yawmDateIndex) {
                        1 -> 38
                        2 -> 39
                        3 -> 40
                        4 -> 41
                        5 -> 42
                        6 -> 43
                        7 -> 44
                        8 -> 45
                        else -> 0 // unsupported
                    }
                    dayEvent.status = dayTrans[0].status
                    val oyea =
                        dayEventCal.clone() as CoolCalendar
                    dayEvent.calendar = oyea
                    list.add(dayEvent)
                    dayEventCal.plusDays(1)
                    yawmDateIndex++
                }
            }
            // Types 16/17 are skipped in month 8. Their dates come only from the header's getDates
            // with no default, so a header without dates adds nothing.
            if (dayHari.isNotEmpty() && calendar.monthOfYear != 8) {
                // Month 11 uses the type 17 event when there is one
                var header = dayHari[0]
                if (calendar.monthOfYear == 11 && dayHariPagi.isNotEmpty()) {
                    header = dayHariPagi.get(0)
                }
                val dateItems = header.getDates()
                if (dateItems != null) {
                    var hariNamaIndex = 0
                    for (dateInfo in dateItems) {
                        val dayEvent = CalendarEvent(
                            header.typeCode,
                            header.type
                        )
                        // The sort order depends on the date's position
                        dayEvent.sortOrder = when (hariNamaIndex) {
                            0 -> 46
                            1 -> 47
                            2 -> 48
                            else -> 0 // Unsupported
                        }
                        dayEvent.status = header.status
                        val dayEventCal = calendar.clone() as CoolCalendar
                        // The stored date's month is ignored, and every copy lands in the shown
                        // month.
                        dayEventCal.dayOfMonth = dateInfo.date
                        dayEventCal.monthOfYear = calendar.monthOfYear
                        dayEvent.calendar = dayEventCal
                        list.add(dayEvent)
                        hariNamaIndex++
                    }
                }
            }
            // Weekly events on day-of-week 2 (type 18) and 5 (type 19), except on excluded dates
            if (dayHijri.isNotEmpty() && calendar.monthOfYear != 8 || dayGre.isNotEmpty() && calendar.monthOfYear != 8) {
                val startCal = calendar.clone() as CoolCalendar
                // The walk runs from calendar's own day to the end of its month, so days before
                // that day get no weekly entries.
                while (startCal.monthOfYear == calendar.monthOfYear) {
                    if ((dayHijri.isNotEmpty() && startCal.dayOfWeek == 2
                        || dayGre.isNotEmpty() && startCal.dayOfWeek == 5)
                    ) {
                        // These are the dates excluded from the weekly series: day 1 of month 9
                        // and days 10–13 of month 11. They are matched against the walking date's
                        // day and month.
                        val yawmIndexList = ArrayList<EventDate>()
                        yawmIndexList.add(EventDate(1, 9))
                        yawmIndexList.add(EventDate(10, 11))
                        yawmIndexList.add(EventDate(11, 11))
                        yawmIndexList.add(EventDate(12, 11))
                        yawmIndexList.add(EventDate(13, 11))
                        val isTodayYawm = yawmIndexList
                            .any { eventDate -> eventDate.date == startCal.dayOfMonth && eventDate.month == startCal.monthOfYear }

                        if (!isTodayYawm) {
                            var dayHEvent: CalendarEvent? = null
                            var hari: Int
                            // The entry condition means dayOfWeek 2 implies that dayHijri has an
                            // entry, and the other branch is dayOfWeek 5 with dayGre present, so
                            // index 0 exists in both cases.
                            if (startCal.dayOfWeek == 2) {
                                dayHEvent = CalendarEvent(18, "every_week_event")
                                dayHEvent.status = dayHijri[0].status
                                hari = 18
                            } else {
                                dayHEvent = CalendarEvent(19, "every_week_event")
                                dayHEvent.status = dayGre[0].status
                                hari = 19
                            }
                            dayHEvent.sortOrder = hari
                            val oyea = startCal.clone() as CoolCalendar
                            dayHEvent.calendar = oyea
                            list.add(dayHEvent)
                        }
                    }
                    startCal.plusDays(1)
                }
            }
        }

        // Entries are ordered by CalendarEvent's own comparison. Ties keep their insertion order
        // because the list sort is stable.
        list.sort()
        return list
    }

}
