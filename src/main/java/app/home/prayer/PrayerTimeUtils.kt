/*
 * Works out when each daily time ends and which listed entry is current or next, and builds the
 * date texts shown with them. computeEnd reads start times from PrayerTimes in the order of
 * PrayerNames.all(). markEntries sets kinds on a list, and isCountdownFinished later checks those
 * kinds against the clock; once it reports true, the marks no longer match the time. getDateLabels
 * feeds the date button and, through formatPrayerTitle, the shared text. Every clock check reads
 * System.currentTimeMillis() on each call, so the results change as time passes.
 */
package app.home.prayer

import android.content.Context
import app.prayer2.PrayerNames
import app.prayer2.PrayerTime
import app.prayer2.PrayerTimes
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import hijridate.HijriDateUtils
import java.util.Calendar

/** The home tab's rules on the times of a day: when a time ends, which one is current or next. */
object PrayerTimeUtils {

    /** How long a prayer counts as just begun (the checkpoint of a night prayer, kind 1). */
    private const val BEGUN_MILLIS = 30 * 60 * 1000L

    /**
     * When the time [name] of [day] ends: at the start of the time after it in the day's order
     * (fajr at sunrise, asr at maghrib, isha at midnight); the last of the night ends at fajr.
     */
    @JvmStatic
    fun computeEnd(name: String, day: Calendar, prayerTimes: PrayerTimes): Long {
        val order = PrayerNames.all()
        // Jumaah has no slot of its own in the order, so it takes dhuhr's start and dhuhr's
        // successor as its end.
        val key = if (name == "jumaah") "dhuhr" else name
        val start = prayerTimes.getPrayerCalendar(key, day)
        // An id missing from the order (index -1) ends at fajr, and so does qiyam at the last
        // index. E.g. "dhuhr" is index 4 and ends at "asr"; "qiyam" is index 9, the lastIndex, so
        // it ends at fajr.
        val index = order.indexOf(key)
        val next = if (index >= 0 && index < order.lastIndex) order[index + 1] else "fajr"
        val end = prayerTimes.getPrayerCalendar(next, day)
        // Both calendars are built on the same date, so a next time at or before the start is
        // moved forward by whole days until it is strictly later. E.g. a start of 21:00 and a fajr
        // of 04:50 on the same date get one day added, giving 04:50 of the following date. Equal
        // times also move a day, so an end never equals its start.
        while (!end.after(start)) end.add(Calendar.DATE, 1)
        return end.timeInMillis
    }

    /** Whether a time that began at [timeMillis] began less than half an hour ago. */
    @JvmStatic
    fun isCheckpointTime(timeMillis: Long): Boolean {
        // The window is half-open. For a time at 12:00 this is true from 12:00:00.000 up to
        // 12:29:59.999 and false from 12:30; a time still in the future gives false.
        val now = System.currentTimeMillis()
        return now >= timeMillis && now < timeMillis + BEGUN_MILLIS
    }

    /**
     * Marks among the times of today (kind 0) the prayer begun less than half an hour ago
     * (kind 1) and the next one (kind 2). Times of tomorrow (kind 3) keep their kind unless
     * [withTomorrow]; sunrise and sunset (4, 5) are left as they are.
     */
    @JvmStatic
    fun markEntries(entries: ArrayList<PrayerEntry>, withTomorrow: Boolean) {
        val now = System.currentTimeMillis()
        var begun: PrayerEntry? = null
        var next: PrayerEntry? = null
        for (entry in entries) {
            // Only plain times of today, plus those of tomorrow when withTomorrow is set, take
            // part. Entries already marked 1 or 2 are skipped and never reset here, so marking the
            // same list again keeps its earlier marks.
            if (entry.kind != 0 && !(withTomorrow && entry.kind == 3)) continue
            // A time equal to now is not in the future, so it falls to the begun check below and
            // counts as begun.
            if (entry.timeMillis > now) {
                // The earliest future time becomes next; because the test is strict, the first
                // entry in list order wins a tie.
                if (next == null || entry.timeMillis < next.timeMillis) next = entry
            } else if (isCheckpointTime(entry.timeMillis)) {
                // Among the times begun in the last half hour, the latest one wins.
                if (begun == null || entry.timeMillis > begun.timeMillis) begun = entry
            }
        }
        // Kinds are written only after the loop, so the scan's filter sees each entry's original
        // kind. If nothing lies ahead, or nothing began recently, that mark is simply not set.
        begun?.kind = 1
        next?.kind = 2
    }

    /**
     * Whether the marks of [markEntries] are out of date: the next time (kind 2, with
     * [withTomorrow] also a time of tomorrow) has come, or the begun one is past its half hour.
     */
    @JvmStatic
    fun isCountdownFinished(entries: ArrayList<PrayerEntry>, withTomorrow: Boolean): Boolean {
        val now = System.currentTimeMillis()
        // True as soon as any single entry is stale; an empty list gives false.
        return entries.any {
            when (it.kind) {
                1 -> !isCheckpointTime(it.timeMillis)
                2 -> now >= it.timeMillis
                // Unmarked times of tomorrow count too: reaching any of them ends the countdown,
                // even if it was never marked as next.
                3 -> withTomorrow && now >= it.timeMillis
                else -> false
            }
        }
    }

    /**
     * The two texts of a day for the date button and the date menu: the weekday and date in the
     * calendar the user puts first ("date_format"), then the date in the other one. With
     * [atMaghrib] the Hijri date of today moves on at maghrib when the user set the Hijri day to
     * begin there.
     */
    @JvmStatic
    fun getDateLabels(context: Context, day: Calendar, atMaghrib: Boolean): List<String> {
        // A clone, so the maghrib shift moves only the Hijri date and never the caller's day; the
        // Gregorian text always comes from day itself.
        val hijriDay = day.clone() as Calendar
        if (atMaghrib && HijriDateUtils.isHijriAtMaghribToday(context, day)) hijriDay.add(Calendar.DATE, 1)
        val style = TimeFormatter.getFormatStyle(context)
        // Style 1 puts the shifted day formatted in mode 1 first, then the Gregorian day, month
        // name and year of the unshifted day. Every other style, 0 included, takes the path below.
        if (style == 1) {
            val gregorian = CoolCalendar("gregorian", day)
            return listOf(
                TimeFormatter.formatDate(context, 1, hijriDay.timeInMillis, true),
                AdhanHelper.formatDateMonthYear(
                    context,
                    AdhanHelper.decimal(context, gregorian.dayOfMonth),
                    gregorian.getMonthName(context),
                    AdhanHelper.decimal(context, gregorian.year)
                )
            )
        }
        // Here the Gregorian day comes first, then the Hijri date of the shifted day in the stored
        // Hijri date format.
        val hijri = HijriDateUtils.toHijriFromGregorian(hijriDay)
        return listOf(
            TimeFormatter.formatDate(context, 0, day.timeInMillis, true),
            HijriDateUtils.formatDateWithFormat(
                context, SessionManager.getHijriDateFormat(), hijri.dayOfMonth, hijri.monthOfYear, hijri.year
            )
        )
    }

    /** The subject of a shared day: the place and the day's date. */
    @JvmStatic
    fun formatPrayerTitle(context: Context, locationTitle: String?, day: Calendar): String =
        listOfNotNull(locationTitle?.takeIf { it.isNotEmpty() }, getDateLabels(context, day, false)[0])
            .joinToString(context.getString(R.string.dot))

    /** The text of a shared day: its title, then one line per shown time ("Fajr 04:52"). */
    @JvmStatic
    fun formatPrayerBody(context: Context, prayerTimes: PrayerTimes, day: Calendar, locationTitle: String?): String =
        StringBuilder(formatPrayerTitle(context, locationTitle, day)).apply {
            // Names are taken for the given day, so on a Friday dhuhr reads as Jumaah; each time
            // text is read from prayerTimes by id.
            for (id in PrayerNames.getVisiblePrayerIds(context)) {
                append('\n').append(PrayerNames.getPrayerName(context, id, day)).append(' ')
                    .append(PrayerTime.formatTime(context, prayerTimes.getPrayerTime(id)))
            }
        }.toString()

    /** The main screen's name for [getDateLabels]. */
    @JvmStatic
    fun nextEvents(context: Context, day: Calendar, atMaghrib: Boolean): List<String> =
        getDateLabels(context, day, atMaghrib)
}
