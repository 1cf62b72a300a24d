/*
 * Formats angles and method summaries, and computes the season-adjusted twilight in three steps.
 * First the date becomes days since the hemisphere's winter solstice. That count then picks a
 * point on a piecewise-linear curve through four minute values scaled by latitude, and the result
 * is returned in hours. dayLengthCorrection chains the steps, and the other two can be called
 * alone.
 */
package app.util

import android.content.Context
import app.geo.Angle
import app.prayer2.PrayerNames
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.AdhanHelper
import java.text.NumberFormat
import java.util.Locale

/**
 * Degree texts, and the Moonsighting Committee season-adjusted twilight (Khalid Shaukat): the length of morning and
 * evening twilight follows the latitude and the days since the winter solstice.
 */
object DegreeFormatter {

    /** The angle's size as degrees, minutes and seconds, "DDD°MM'SS\"" (sign left out). */
    @JvmStatic
    fun format(angle: Angle): String {
        // Rounds to whole seconds before splitting, so 10.99999° gives 39600 s and prints
        // 011°00'00" rather than 010°59'60".
        val seconds = Math.round(Math.abs(angle.value) * 3600.0)
        return String.format(Locale.US, "%03d°%02d'%02d\"", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** [value] in the current locale's digits followed by [unit], e.g. "295°". */
    @JvmStatic
    fun format(value: Number, context: Context, unit: String): String =
        NumberFormat.getInstance(Locale.getDefault()).format(value) + unit

    /**
     * The Fajr and Isha angles of a calculation method ("Fajr 18°, Isha 17°"), the angles
     * PrayerTimes uses; an automatic id ("auto_" + method) is summed up by its method, custom by the
     * saved custom angles. Umm al-Qura's Isha is a fixed 90 minutes. Null for an unknown id.
     */
    @JvmStatic
    fun getSummary(context: Context, id: String): String? {
        // An auto id shares its method's row, e.g. "auto_isna" is summed up as isna.
        val method = id.removePrefix("auto_")
        // Each pair is Fajr then Isha in degrees. The 0.0 Isha of uau is never shown, because it
        // is replaced by 90 minutes below.
        val angles: DoubleArray = when (method) {
            "mwl", "diyanet" -> doubleArrayOf(18.0, 17.0)
            "isna" -> doubleArrayOf(15.0, 15.0)
            "ega" -> doubleArrayOf(19.5, 17.5)
            "uau" -> doubleArrayOf(18.5, 0.0)
            "karachi", "moonsighting", "jakim" -> doubleArrayOf(18.0, 18.0)
            "muis", "at" -> doubleArrayOf(20.0, 18.0)
            "uiof" -> doubleArrayOf(12.0, 12.0)
            "custom" -> SessionManager.getCustomAngles()
            else -> return null
        }
        val isha = if (method == "uau") AdhanHelper.formatMinutes(context, 90, true) else format(angles[1], context, "°")
        return context.getString(R.string.method_summary_angles, PrayerNames.getName(context, "fajr"),
            format(angles[0], context, "°"), PrayerNames.getName(context, "isha"), isha)
    }

    /** Days since the winter solstice of the observer's hemisphere. */
    @JvmStatic
    fun moonLatitudeFactor(latitude: Double, dayOfYear: Int, year: Int): Int {
        // Gregorian leap rule: 2000 is a leap year, 1900 is not.
        val leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0
        val daysInYear = if (leap) 366 else 365
        // North: a dayOfYear of 1 gives 11, and day 360 of 365 gives 370, which wraps to 5. South:
        // counting starts at day 172 (173 in a leap year), so day 200 gives 28 and day 100 wraps
        // to 293.
        return if (latitude >= 0) {
            val d = dayOfYear + 10
            if (d >= daysInYear) d - daysInYear else d
        } else {
            val d = dayOfYear - (if (leap) 173 else 172)
            if (d < 0) d + daysInYear else d
        }
    }

    /**
     * Twilight length in hours for the season [dyy] (days since solstice), interpolated between
     * the minute values [a] (solstice), [b] (day 91), [c] (day 137) and [d] (day 183).
     */
    @JvmStatic
    fun moonsightingDelta(a: Double, b: Double, c: Double, d: Double, dyy: Int): Double {
        // Runs a→b→c→d up to day 183, then back d→c→b→a, so the curve is symmetric about day 183.
        // With a = 75 and b = 85, day 45.5 gives 80 minutes, which is 1.333 h.
        val minutes = when {
            dyy < 91 -> a + (b - a) / 91.0 * dyy
            dyy < 137 -> b + (c - b) / 46.0 * (dyy - 91)
            dyy < 183 -> c + (d - c) / 46.0 * (dyy - 137)
            dyy < 229 -> d + (c - d) / 46.0 * (dyy - 183)
            dyy < 275 -> c + (b - c) / 46.0 * (dyy - 229)
            else -> b + (a - b) / 91.0 * (dyy - 275)
        }
        return minutes / 60.0
    }

    /** Morning twilight (latest fajr before sunrise) in hours. */
    @JvmStatic
    fun dayLengthCorrection(latitude: Double, dayOfYear: Int, year: Int): Double {
        // Only the size of the latitude counts here, and the hemisphere enters through the season
        // count. At latitude 55 the minute values are 103.65, 94.44, 107.74 and 123.10. At the
        // equator all four are 75, which gives a flat 1.25 h.
        val lat = Math.abs(latitude)
        return moonsightingDelta(
            75 + 28.65 / 55.0 * lat, 75 + 19.44 / 55.0 * lat, 75 + 32.74 / 55.0 * lat, 75 + 48.10 / 55.0 * lat,
            moonLatitudeFactor(latitude, dayOfYear, year)
        )
    }
}
