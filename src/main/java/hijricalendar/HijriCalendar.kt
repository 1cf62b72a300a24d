/*
 * Overrides only get. Each read of the four Hijri fields builds a fresh Umm al-Qura
 * IslamicCalendar in the same time zone and sets it to this calendar's instant. set and add are
 * not overridden and still act on Gregorian fields, so setDate is the way to move to a Hijri date.
 */
package hijricalendar

import android.icu.util.IslamicCalendar
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * A calendar whose YEAR, MONTH (0-based), DAY_OF_MONTH and DAY_OF_YEAR are those of the Umm
 * al-Qura Hijri calendar; the instant ([getTime]) and the day of the week are shared with the
 * Gregorian calendar.
 */
class HijriCalendar() : GregorianCalendar() {

    constructor(year: Int, month: Int, dayOfMonth: Int) : this() {
        setDate(year, month, dayOfMonth)
    }

    private fun islamic(): IslamicCalendar = IslamicCalendar().apply {
        calculationType = IslamicCalendar.CalculationType.ISLAMIC_UMALQURA
        timeZone = android.icu.util.TimeZone.getTimeZone(this@HijriCalendar.timeZone.id)
    }

    /** Moves to the start of Hijri day [dayOfMonth] of [month] (0-based) of [year]. */
    fun setDate(year: Int, month: Int, dayOfMonth: Int) {
        val hijri = islamic()
        // clear zeroes the time fields, so the instant is midnight at the start of that Hijri day
        // in this zone.
        hijri.clear()
        hijri.set(year, month, dayOfMonth)
        timeInMillis = hijri.timeInMillis
    }

    private fun current(): IslamicCalendar = islamic().also { it.timeInMillis = timeInMillis }

    override fun get(field: Int): Int = when (field) {
        Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.DAY_OF_YEAR -> current().get(field)
        else -> super.get(field)
    }

    /** Days in the current Hijri month (29 or 30). */
    fun lengthOfMonth(): Int = current().getActualMaximum(Calendar.DAY_OF_MONTH)

    fun getDayOfYear(): Int = get(Calendar.DAY_OF_YEAR)
}
