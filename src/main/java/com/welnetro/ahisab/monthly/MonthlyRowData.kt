package com.welnetro.ahisab.monthly

import android.content.Context
import app.prayer2.PrayerTime
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar

/**
 * One day of the monthly timetable: its Gregorian and Hijri dates (months 1 to 12) and its prayer
 * times in decimal hours (-1.0 where the day has none). [initialize] fills the texts the row shows;
 * they are constructor values too, so copies and comparisons include them.
 */
data class MonthlyRowData(
    val id: Int,
    var today: Boolean,
    val dateGregorian: Int,
    val monthGregorian: Int,
    val yearGregorian: Int,
    val dateHijri: Int,
    val monthHijri: Int,
    val yearHijri: Int,
    val timeImsak: Double,
    val timeSubuh: Double,
    val timeSyuruk: Double,
    val timeDzuha: Double,
    val timeDzuhur: Double,
    val timeAshar: Double,
    val timeMaghrib: Double,
    val timeIsya: Double,
    val timeMidnight: Double,
    val timeQiyam: Double,
    val isDashboard: Boolean,
    /** Date of the calendar the table is shown in. */
    var dayText: String = "",
    var weekdayText: String = "",
    var monthText: String = "",
    var yearText: String = "",
    /** Date of the other calendar. */
    var otherDayText: String = "",
    var otherMonthText: String = "",
    var otherYearText: String = "",
    var fajrText: String = "",
    var sunriseText: String = "",
    var dhuhrText: String = "",
    var asrText: String = "",
    var maghribText: String = "",
    var ishaText: String = "",
) {

    /**
     * Fills the texts: the shown calendar is Gregorian when [isGregorian], else Hijri; times in the
     * 24-hour clock when [is24Hour]. [monthNames] (Hijri months) and [dayNames] (Sunday first)
     * replace the names of the app's resources when given.
     */
    fun initialize(
        context: Context,
        is24Hour: Boolean,
        isGregorian: Boolean = true,
        monthNames: Array<String>? = null,
        dayNames: Array<String>? = null
    ) {
        val gregorian = CoolCalendar("gregorian", yearGregorian, monthGregorian - 1, dateGregorian)
        val hijri = CoolCalendar("hijri", yearHijri, monthHijri - 1, dateHijri)
        val gregorianMonth = gregorian.getMonthName(context)
        val hijriMonth = monthNames?.getOrNull(monthHijri - 1) ?: hijri.getMonthName(context)
        val shown = if (isGregorian) gregorian else hijri
        val other = if (isGregorian) hijri else gregorian
        dayText = shown.printDayOfMonth(context)
        monthText = if (isGregorian) gregorianMonth else hijriMonth
        yearText = shown.printYear(context)
        otherDayText = other.printDayOfMonth(context)
        otherMonthText = if (isGregorian) hijriMonth else gregorianMonth
        otherYearText = other.printYear(context)
        weekdayText = dayNames?.getOrNull(gregorian.dayOfWeek - 1) ?: gregorian.getDayName(context)
        fajrText = time(context, timeSubuh, is24Hour)
        sunriseText = time(context, timeSyuruk, is24Hour)
        dhuhrText = time(context, timeDzuhur, is24Hour)
        asrText = time(context, timeAshar, is24Hour)
        maghribText = time(context, timeMaghrib, is24Hour)
        ishaText = time(context, timeIsya, is24Hour)
    }

    private fun time(context: Context, hours: Double, is24Hour: Boolean): String {
        if (hours.isNaN() || hours < 0) return "-"
        val time = PrayerTime.fromHours(hours)
        return if (is24Hour) {
            TimeFormatter.decimalTwo(context, time.hour) + ":" + TimeFormatter.decimalTwo(context, time.minute)
        } else {
            TimeFormatter.decimal(context, (time.hour + 11) % 12 + 1) + ":" + TimeFormatter.decimalTwo(context, time.minute)
        }
    }
}
