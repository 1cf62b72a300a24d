package app.util

import android.content.Context
import app.geo.Angle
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
        val seconds = Math.round(Math.abs(angle.value) * 3600.0)
        return String.format(Locale.US, "%03d°%02d'%02d\"", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** [value] in the current locale's digits followed by [unit], e.g. "295°". */
    @JvmStatic
    fun format(value: Number, context: Context, unit: String): String =
        NumberFormat.getInstance(Locale.getDefault()).format(value) + unit

    /** Days since the winter solstice of the observer's hemisphere. */
    @JvmStatic
    fun moonLatitudeFactor(latitude: Double, dayOfYear: Int, year: Int): Int {
        val leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0
        val daysInYear = if (leap) 366 else 365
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
        val lat = Math.abs(latitude)
        return moonsightingDelta(
            75 + 28.65 / 55.0 * lat, 75 + 19.44 / 55.0 * lat, 75 + 32.74 / 55.0 * lat, 75 + 48.10 / 55.0 * lat,
            moonLatitudeFactor(latitude, dayOfYear, year)
        )
    }
}
