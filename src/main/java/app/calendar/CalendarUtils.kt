/*
 * Helpers for the calendar screen: the order of weekday labels and the day offset for the
 * configured first day of the week, and today's maghrib time along with whether the Hijri date
 * should already count as the next day.
 */
package app.calendar

import android.content.Context
import android.text.format.DateUtils
import androidx.core.text.util.LocalePreferences
import com.welnetro.ahisab.R
import app.prayer2.PrayerTime
import app.prayer2.PrayerTimes
import com.welnetro.ahisab.apps.SessionManager
import prefs.PreferenceStore
import java.util.Calendar

object CalendarUtils {
    /**
     * Returns the seven weekday string ids in display order: start day 0 begins on Saturday, 2 on
     * Monday, -1 on the locale's first day, and any other value on Sunday.
     */
    fun getWeekStartLabels(): ArrayList<Int> {
        val labels =
            intArrayOf(
                R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
                R.string.thursday, R.string.friday, R.string.saturday,
            )
        val list = mutableListOf<Int>()
        when (SessionManager.getStartDay()) {
            0 -> {
                list.add(labels[6])
                list.add(labels[0])
                list.add(labels[1])
                list.add(labels[2])
                list.add(labels[3])
                list.add(labels[4])
                list.add(labels[5])
            }
            2 -> {
                list.add(labels[1])
                list.add(labels[2])
                list.add(labels[3])
                list.add(labels[4])
                list.add(labels[5])
                list.add(labels[6])
                list.add(labels[0])
            }
            -1 -> {
                // The locale's first day picks a starting index that wraps past Saturday; for
                // "tue" the order is Tuesday through Saturday, then Sunday and Monday, and an
                // unknown value starts on Sunday.
                var pos =
                    when (LocalePreferences.getFirstDayOfWeek()) {
                        "sat" -> 6
                        "sun" -> 0
                        "mon" -> 1
                        "tue" -> 2
                        "wed" -> 3
                        "thu" -> 4
                        "fri" -> 5
                        else -> 0
                    }
                repeat(7) {
                    list.add(labels[pos])
                    if (++pos > 6) pos = 0
                }
            }
            else -> {
                list.add(labels[0])
                list.add(labels[1])
                list.add(labels[2])
                list.add(labels[3])
                list.add(labels[4])
                list.add(labels[5])
                list.add(labels[6])
            }
        }
        return ArrayList(list)
    }

    /**
     * Gives how many days the week start lies before Sunday as a positive number, or after it as a
     * negative one: Saturday 1, Friday 2, Thursday 3, Monday -1, Tuesday -2, Wednesday -3, and
     * Sunday or any unknown value 0.
     */
    fun getWeekStartIndex(): Int {
        return when (SessionManager.getStartDay()) {
            0 -> 1
            2 -> -1
            -1 ->
                when (LocalePreferences.getFirstDayOfWeek()) {
                    "fri" -> 2
                    "mon" -> -1
                    "sat" -> 1
                    "thu" -> 3
                    "tue" -> -2
                    "wed" -> -3
                    else -> 0
                }
            else -> 0
        }
    }

    /**
     * Loads today's default prayer times, parses the maghrib entry and puts its hour and minute on
     * today's date with seconds and milliseconds zeroed.
     */
    fun getMaghribTimeMillis(context: Context): Long {
        val prayerTimes = PrayerTimes()
        prayerTimes.loadDefaultTimes(context, Calendar.getInstance())
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, PrayerTime.parse(prayerTimes.getPrayerTime("maghrib")).hour)
            set(Calendar.MINUTE, PrayerTime.parse(prayerTimes.getPrayerTime("maghrib")).minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**
     * True only when the hijri_at_maghrib setting is on and the given instant falls today and is
     * not in the future: with maghrib at 18:30, a call at 19:00 gives true and a call at 17:00
     * gives false.
     */
    fun isHijriAtMaghrib(maghribTimeMillis: Long): Boolean {
        if (!PreferenceStore.getBoolean(key = "hijri_at_maghrib", defaultValue = false)) return false
        val cal = Calendar.getInstance().apply { timeInMillis = maghribTimeMillis }
        return DateUtils.isToday(cal.timeInMillis) && cal <= Calendar.getInstance()
    }
}
