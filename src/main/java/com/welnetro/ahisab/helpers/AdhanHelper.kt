/*
 * Turns numbers, durations, distances and dates into display text in the device's default locale.
 * Plain numbers go through NumberFormat with grouping off, so a year or count never gets a
 * separator. formatMinutes and formatHours put those digits into plural resources, and formatTime
 * first reduces hours and minutes to one minute count. Date texts are only assembled from finished
 * strings by format resources, which decide the word order.
 */
package com.welnetro.ahisab.helpers

import android.content.Context
import com.welnetro.ahisab.R
import java.text.NumberFormat
import java.util.Locale

/** Numbers and day-month(-year) texts in the current locale's digits and word order. */
object AdhanHelper {

    /**
     * A new NumberFormat is built for Locale.getDefault() on every call, so a change of the
     * default locale shows at once; context is not read. With grouping off, 12345 gives "12345",
     * not "12,345".
     */
    @JvmStatic
    fun decimal(context: Context, number: Int): String =
        NumberFormat.getInstance(Locale.getDefault()).apply { isGroupingUsed = false }.format(number)

    /** [number] in the current locale's digits, without grouping. */
    @JvmStatic
    fun formatNumber(context: Context, number: Int): String = decimal(context, number)

    /** [number] with at least two digits (e.g. "05"), in the current locale's digits. */
    @JvmStatic
    fun formatTwoDigits(context: Context, number: Int): String =
        NumberFormat.getInstance(Locale.getDefault()).apply { isGroupingUsed = false; minimumIntegerDigits = 2 }.format(number)

    /** The widget's maximum count of prayer times as the drop-down shows it ("5 prayer times"). */
    @JvmStatic
    fun getLabel(context: Context, count: Int): String = context.getString(R.string.text_max_prayer, count)

    /** A distance: metres below 1 km, else whole kilometres with grouping (e.g. "8,512 km"). */
    @JvmStatic
    fun formatDistance(context: Context, metres: Int): String =
        if (metres < 1000) context.getString(R.string.distance_m, NumberFormat.getInstance(Locale.getDefault()).format(metres))
        else context.getString(R.string.distance_km, NumberFormat.getInstance(Locale.getDefault()).format(Math.round(metres / 1000.0)))

    /**
     * Date and month arrive as finished text, so their digits are the caller's; only their order
     * comes from the resource.
     */
    @JvmStatic
    fun formatDateMonth(context: Context, date: String, month: String): String =
        context.getString(R.string.format_date_month, date, month)

    /**
     * As formatDateMonth, with the year as a third argument.
     */
    @JvmStatic
    fun formatDateMonthYear(context: Context, date: String, month: String, year: String): String =
        context.getString(R.string.format_date_month_year, date, month, year)

    /** A number of hours as text: "2 hours". */
    @JvmStatic
    fun formatHours(context: Context, hours: Int): String =
        context.resources.getQuantityString(R.plurals.duration_hours, hours, decimal(context, hours))

    /** A duration in minutes as text: "1 hour 20 minutes", or "80 min" when [short]. */
    @JvmStatic
    @JvmOverloads
    fun formatMinutes(context: Context, minutes: Int, short: Boolean = false): String {
        // The short form keeps the whole count in minutes: 80 stays "80 min" instead of being
        // split into hours.
        if (short) return context.getString(R.string.duration_min_short, decimal(context, minutes))
        // Integer division: 80 gives 1 hour with a rest of 20, and 45 gives 0 hours with a rest of
        // 45.
        val hours = minutes / 60
        val rest = minutes % 60
        val hoursText = context.resources.getQuantityString(R.plurals.duration_hours, hours, decimal(context, hours))
        val minutesText = context.resources.getQuantityString(R.plurals.duration_minutes, rest, decimal(context, rest))
        // With 0 hours only the minutes show, and with a rest of 0 only the hours (120 gives "2
        // hours"). A total of 0 falls into the first case and gives the minutes plural for 0.
        return when {
            hours == 0 -> minutesText
            rest == 0 -> hoursText
            else -> "$hoursText $minutesText"
        }
    }

    /** A length of [hours] and [minutes] as text, as [formatMinutes] writes it. */
    @JvmStatic
    fun formatTime(context: Context?, hours: Int, minutes: Int, short: Boolean): String =
        formatMinutes(context!!, hours * 60 + minutes, short)

    /** A year in the current locale's digits, without grouping ("2025"). */
    @JvmStatic
    fun formatYear(context: Context?, year: Int): String =
        NumberFormat.getInstance(Locale.getDefault()).apply { isGroupingUsed = false }.format(year)
}
