/*
 * Turns Hijri and Gregorian dates and numbers into display strings and converts dates between the
 * two calendars. Formatting branches on the Hijri date format preference: "ea" uses Arabic-Indic
 * digits and the local month-name table, "wa" uses Western digits with the same names, and other
 * values go through AdhanHelper. toHijri and toGregorian apply the day adjustment in opposite
 * directions, and toHijri caches its results by date and adjustment.
 */
package hijridate

import android.content.Context
import android.text.format.DateUtils
import app.hijri.HijriCache
import app.prayer2.PrayerTime
import app.prayer2.PrayerTimes
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.MonthHelper
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import hijricalendar.HijriCalendar
import prefs.PreferenceStore
import app.text.StringFormatter
import java.util.Calendar
import java.util.GregorianCalendar

object HijriDateUtils {

/**
 * The index equals the digit value, from U+0660 for 0 through U+0669 for 9, which toArabicIndic
 * relies on.
 */
@JvmField
val arabicIndicDigits = charArrayOf('\u0660', '\u0661', '\u0662', '\u0663', '\u0664', '\u0665', '\u0666', '\u0667', '\u0668', '\u0669')

// Month name string resources used by the "wa" and "ea" formats, indexed by month.
private val hijriMonthNames = intArrayOf(
    R.string.hijri_muharram, R.string.hijri_safar, R.string.hijri_rabi_al_awwal, R.string.hijri_rabi_al_thani, R.string.hijri_jumada_al_awwal, R.string.hijri_jumada_al_thani,
    R.string.hijri_rajab, R.string.hijri_shaban, R.string.hijri_ramadan, R.string.hijri_shawwal, R.string.hijri_dhu_al_qadah, R.string.hijri_dhu_al_hijjah,
)

// ─── Number formatting ────────────────────────────────────────────────────────

fun formatNumber(number: Int, context: Context, format: String): String = when (format) {
    "ea" -> number.toArabicIndic()
    "wa" -> number.toString()
    else -> AdhanHelper.decimal(context, number)
}

fun formatNumberForLocale(context: Context, number: Int): String =
    formatNumber(number, context, SessionManager.getHijriDateFormat())

/**
 * Each decimal digit is looked up by its value; joinToString puts ", " between them, which the two
 * replace calls strip again, so 42 becomes two Arabic-Indic digits with nothing between. Expects a
 * non-negative number, since "-".toInt() throws.
 */
private fun Int.toArabicIndic(): String =
    toString().map { digit -> arabicIndicDigits[digit.toString().toInt()] }
        .joinToString().replace(",", "").replace(" ", "")

// ─── Date display helpers ─────────────────────────────────────────────────────
fun formatDateMonth(context: Context, date: String, month: String): String =
    if (SessionManager.getHijriDateFormat() == "default")
        /**
         * Any other format joins the two parts with a single space, giving "<date> <month>".
         */
        AdhanHelper.formatDateMonth(context, date, month)
    else
        "$date $month"

/**
 * month indexes from 0, where 0 is Muharram in hijriMonthNames, and must be within 0..11 for "wa"
 * and "ea". "wa" keeps Int.toString digits, "ea" converts day and year but not the month name, and
 * other formats take the name from MonthHelper.getMonthNames(true).
 */
fun formatDateWithFormat(context: Context, format: String, day: Int, month: Int, year: Int): String =
    when (format) {
        "wa" -> "$day ${context.getString(hijriMonthNames[month])} $year"
        "ea" -> "${formatNumber(day, context, "ea")} " +
                "${context.getString(hijriMonthNames[month])} ${formatNumber(year, context, "ea")}"
        else -> AdhanHelper.formatDateMonthYear(
            context,
            AdhanHelper.decimal(context, day),
            context.getString(MonthHelper.getMonthNames(true)[month]),
            AdhanHelper.decimal(context, year),
        )
    }

fun formatFullDate(context: Context, day: String, date: String, month: String): String =
    StringFormatter.concatParts(
        day,
        context.getString(R.string.dot),
        getDirectionMark(context),
        formatDateMonth(context, date, month),
    )

fun formatHijriDate(context: Context, day: String, dayInt: Int, monthInt: Int, yearInt: Int): String {
    val separator = context.getString(R.string.dot)
    val dir = getDirectionMark(context)
    val dateValue = formatDateWithFormat(context, SessionManager.getHijriDateFormat(), dayInt, monthInt, yearInt)
    return StringFormatter.concatParts(day, separator, dir, dateValue)
}

fun formatFullDateWithYear(context: Context, day: String, date: String, month: String, year: String): String =
    StringFormatter.concatParts(
        day,
        context.getString(R.string.dot),
        getDirectionMark(context),
        if (SessionManager.getHijriDateFormat() == "default")
            AdhanHelper.formatDateMonthYear(context, date, month, year)
        else
            "$date $month $year",
    )

// ─── Hijri calendar conversion ────────────────────────────────────────────────
/**
 * Converts a Gregorian CoolCalendar to a Hijri one, applying the Hijri day adjustment.
 */
fun toHijri(calendar: CoolCalendar): CoolCalendar = with(calendar) {
    // The adjustment is part of the key, so after the setting changes, earlier entries are not
    // hit; for example, the key "2024/3/15/1" stands for that date with adjustment 1.
    val key = "$year/$monthOfYear/$dayOfMonth/${SessionManager.getHijriAdjustment()}"
    HijriCache.get(key) ?: run {
    val cal = Calendar.getInstance()
    cal.set(year, monthOfYear, dayOfMonth, 0, 0)
    // The adjustment is added in days before converting, so +1 yields the Hijri date of the next
    // Gregorian day and -1 that of the previous one.
    if (SessionManager.getHijriAdjustment() != 0) cal.add(Calendar.DATE, SessionManager.getHijriAdjustment())
    val hijri: Calendar = HijriCalendar()
    hijri.time = cal.time
    CoolCalendar("hijri", hijri).also { HijriCache.put(key, it) }
    }
}

/**
 * Converts a Java [Calendar] in the Gregorian system to its Hijri equivalent as a CoolCalendar.
 */
fun toHijriFromGregorian(calendar: Calendar): CoolCalendar =
    toHijri(CoolCalendar("gregorian", calendar))

/**
 * Converts a Hijri CoolCalendar to a Gregorian one, undoing the Hijri day adjustment.
 */
fun toGregorian(calendar: CoolCalendar): CoolCalendar = with(calendar) {
    val hCal = HijriCalendar()
    hCal.setDate(year, monthOfYear, dayOfMonth)
    val greg = GregorianCalendar()
    greg.time = hCal.time
    // Converts first and then subtracts the adjustment, the reverse order of toHijri.
    if (SessionManager.getHijriAdjustment() != 0)
        greg.add(Calendar.DATE, -SessionManager.getHijriAdjustment())
    CoolCalendar("gregorian", greg)
}

/**
 * Returns true if the Hijri day is set to start at Maghrib, [selectedCalendar] is today
 * and today's Maghrib time has been reached.
 */
fun isHijriAtMaghribToday(context: Context, selectedCalendar: Calendar): Boolean {
    if (!PreferenceStore.getBoolean("hijri_at_maghrib", false)) return false
    if (!DateUtils.isToday(selectedCalendar.timeInMillis)) return false

    val now = Calendar.getInstance()
    val times = PrayerTimes()
    times.loadDefaultTimes(context, now)
    val maghribCal = (now.clone() as Calendar).also {
        it.set(Calendar.HOUR_OF_DAY, PrayerTime.parse(times.getPrayerTime("maghrib")).hour)
        it.set(Calendar.MINUTE, PrayerTime.parse(times.getPrayerTime("maghrib")).minute)
        it.set(Calendar.SECOND, 0)
        it.set(Calendar.MILLISECOND, 0)
    }
    // now gets 10 seconds while maghribCal gets 0, so the check already passes within Maghrib's
    // own minute: with Maghrib at 18:05, a time of 18:05:03 becomes 18:05:10, which is not before
    // 18:05:00.
    now.set(Calendar.SECOND, 10)
    now.set(Calendar.MILLISECOND, 0)
    return maghribCal <= now
}

/**
 * Returns true if [cal] represents the same calendar day as right now.
 */
fun isSameDayAsToday(cal: Calendar): Boolean {
    // Compares the day, month and year fields, so two times on one date match whatever their hour.
    val today = Calendar.getInstance()
    return today[Calendar.DAY_OF_MONTH] == cal[Calendar.DAY_OF_MONTH] &&
            today[Calendar.MONTH] == cal[Calendar.MONTH] &&
            today[Calendar.YEAR] == cal[Calendar.YEAR]
}

/**
 * Returns a right-to-left mark when the layout is not right-to-left
 * and a non-default Hijri date format is set.
 */
fun getDirectionMark(context: Context): String {
    val localeIsRtl = context.resources.getBoolean(R.bool.rtl)
    // U+200F is the right-to-left mark; an RTL layout or the "default" format gets the empty
    // string instead.
    return if (!localeIsRtl && !SessionManager.getHijriDateFormat().equals("default"))
        "\u200f" else ""
}
}
