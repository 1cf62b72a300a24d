/*
 * Converts a time in decimal hours into whole hours and minutes, and formats such times for
 * display. Every parsing helper goes through fromHours, so they all round the same way. The
 * formatting helpers pass the raw hours to TimeFormatter with the suffix flag set.
 */
package app.prayer2

import android.content.Context
import com.welnetro.ahisab.helpers.TimeFormatter

/** A clock time from decimal hours, rounded to the nearest minute and wrapped into 0..24 h. */
class PrayerTime(val hour: Int, val minute: Int) {

    companion object {
        @JvmStatic
        fun fromHours(hours: Double): PrayerTime {
            // Adding half a minute before flooring rounds to the nearest minute: 5.99 h becomes
            // 5.998 h, which floors to 5:59.
            val t = mathutils.LocaleCollator.wrapHours(hours + 0.5 / 60.0, 24.0)
            val h = Math.floor(t).toInt()
            return PrayerTime(h, Math.floor((t - h) * 60.0).toInt())
        }

        @JvmStatic
        fun parse(hours: Double): PrayerTime = fromHours(hours)

        @JvmStatic
        fun getHour(hours: Double): Int = fromHours(hours).hour

        @JvmStatic
        fun getMinute(hours: Double): Int = fromHours(hours).minute

        /** The time in the user's 12/24-hour format, with am/pm in 12-hour mode. */
        @JvmStatic
        fun formatTime(context: Context, hours: Double): String = formatTime(hours, context, true)

        @JvmStatic
        fun format(context: Context, hours: Double): String = formatTime(hours, context, true)

        @JvmStatic
        fun formatTime(hours: Double, context: Context, withSuffix: Boolean): String =
            TimeFormatter.format(context, hours, withSuffix)
    }
}
