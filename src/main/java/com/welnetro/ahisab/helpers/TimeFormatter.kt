/*
 * Turns clock times and dates into text, applying the app's own 12/24-hour and calendar
 * preferences from PreferenceStore before the device settings. Times travel as decimal hours.
 * formatTime turns epoch millis into hours through a Calendar in the device zone. format splits
 * those hours with PrayerTime.fromHours and writes the parts in locale digits through decimal and
 * decimalTwo. formatDate builds a Gregorian CoolCalendar for the moment, converts it for the Hijri
 * style, and hands the pieces to HijriDateUtils to assemble.
 */
package com.welnetro.ahisab.helpers

import android.content.Context
import android.text.format.DateFormat
import app.prayer2.PrayerTime
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import hijridate.HijriDateUtils
import prefs.PreferenceStore
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

object TimeFormatter {

    /** "hours_format": 0 follows the device, 1 is 12-hour, 2 is 24-hour. */
    @JvmStatic
    fun is24HourFormat(context: Context): Boolean = when (PreferenceStore.getInt(0, "hours_format")) {
        1 -> false
        2 -> true
        else -> DateFormat.is24HourFormat(context)
    }

    @JvmStatic
    fun is24Hour(context: Context): Boolean = is24HourFormat(context)

    @JvmStatic
    fun isFriday(calendar: Calendar): Boolean = calendar[Calendar.DAY_OF_WEEK] == Calendar.FRIDAY

    /** [number] in the digits of the current locale. */
    @JvmStatic
    fun decimal(context: Context, number: Int): String = NumberFormat.getInstance(Locale.getDefault()).format(number)

    /** [number] with at least two digits, in the digits of the current locale. */
    @JvmStatic
    fun decimalTwo(context: Context, number: Int): String =
        NumberFormat.getInstance(Locale.getDefault()).apply { minimumIntegerDigits = 2; isGroupingUsed = false }.format(number)

    /** Decimal [hours] as a clock time in the user's format ("13:05" or "1:05 pm"). */
    @JvmStatic
    fun format(context: Context, hours: Double): String = format(context, hours, true)

    @JvmStatic
    fun format(context: Context, hours: Double, withSuffix: Boolean): String {
        // The hour and minute used below come from PrayerTime.fromHours, so any rounding of the
        // fraction happens there.
        val time = PrayerTime.fromHours(hours)
        return if (is24HourFormat(context)) {
            // In 24-hour form both parts are padded to two digits, so hour 9 and minute 5 give
            // "09:05".
            decimalTwo(context, time.hour) + ":" + decimalTwo(context, time.minute)
        } else {
            // Maps 0..23 to 1..12: hour 0 gives (0 + 11) % 12 + 1 = 12, hour 13 gives 1, and hour
            // 12 gives 12. The hour is not padded; the minute is.
            val text = decimal(context, (time.hour + 11) % 12 + 1) + ":" + decimalTwo(context, time.minute)
            // The suffix is chosen from the 24-hour value, so hours 0 to 11 are "am" and 12 to 23
            // are "pm". It is fixed text, written the same in every language.
            if (withSuffix) text + " " + (if (time.hour < 12) "am" else "pm") else text
        }
    }

    /** The clock time of the moment [millis] in the user's format. */
    @JvmStatic
    fun formatTime(context: Context, millis: Long): String {
        // The calendar uses the device's default zone, so the same millis can show a different
        // clock time after the zone changes.
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        // Seconds are dropped, so 13:05:59 becomes 13 + 5 / 60.0 hours. The suffix is always
        // included on this path.
        return format(context, calendar[Calendar.HOUR_OF_DAY] + calendar[Calendar.MINUTE] / 60.0)
    }

    /** "date_format": 0 dates are shown in the Gregorian calendar first, 1 in the Hijri one. */
    @JvmStatic
    fun getFormatStyle(context: Context): Int = PreferenceStore.getInt(0, "date_format")

    /**
     * The weekday and date of [timeMillis] in the calendar of [style] (0 Gregorian, 1 Hijri with
     * the user's day adjustment), with the year when [withYear].
     */
    @JvmStatic
    fun formatDate(context: Context, style: Int, timeMillis: Long, withYear: Boolean): String {
        val day = Calendar.getInstance().apply { this.timeInMillis = timeMillis }
        val gregorian = CoolCalendar("gregorian", day)
        // Any style other than 1 is treated as Gregorian.
        val date = if (style == 1) HijriDateUtils.toHijriFromGregorian(day) else gregorian
        val number = if (style == 1) HijriDateUtils.formatNumberForLocale(context, date.dayOfMonth)
        else AdhanHelper.decimal(context, date.dayOfMonth)
        val year = if (style == 1) HijriDateUtils.formatNumberForLocale(context, date.year)
        else AdhanHelper.decimal(context, date.year)
        // The weekday always comes from the Gregorian calendar, which names the same day in either
        // style. Only the day number, month and year follow [style].
        return if (withYear) HijriDateUtils.formatFullDateWithYear(context, gregorian.getDayName(context), number, date.getMonthName(context), year)
        else HijriDateUtils.formatFullDate(context, gregorian.getDayName(context), number, date.getMonthName(context))
    }
}
