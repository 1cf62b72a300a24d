/*
 * Computes the sun's declination and equation of time for a Julian day, and from them solar noon
 * and the times when the sun stands at a given angle below the horizon. Every query reads
 * latitude, julianDay and nextJulianDay, so these must be set for the day first. A morning time is
 * noon minus an hour angle and an evening time is noon plus it. adjustedTime then clamps results
 * that lie too far from a base time.
 */
package app.prayer2

import android.util.SparseIntArray
import mathutils.LocaleCollator
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Sun position and the times at which the sun reaches a given angle (the PrayTimes algorithm).
 * Times are hours; [julianDay] etc. are the Julian days of the date less longitude/360.
 */
class SolarCalculator(val params: CalculationMethod) {

    class SunPosition(val declination: Double, val equation: Double)

    var latitude = 0.0
    var longitude = 0.0
    /** Observer elevation in metres (lowers the horizon). */
    var timeZoneOffset = 0.0
    var zoneHours = 0.0
    var dayOfYear = 0
    var year = 0
    var julianDay = 0.0
    var nextDayOfYear = 0
    var nextYear = 0
    var nextJulianDay = 0.0
    var prevJulianDay = 0.0

    /** Minute offsets per time index. */
    val adjustments = SparseIntArray()

    /**
     * SparseIntArray.put replaces any offset already stored for the same index.
     */
    fun setAdjustment(index: Int, minutes: Int) {
        adjustments.put(index, minutes)
    }

    /** Depression of the sun's centre at sunrise/sunset: refraction and radius, plus elevation. */
    fun horizonAngle(): Double = 0.833 + 0.0347 * sqrt(timeZoneOffset)

    /** Solar noon for the day fraction [time]. */
    fun middayTime(time: Double): Double = noon(julianDay, time)

    /** When the sun is [angle] degrees below the horizon: before noon if [ccw], else after. */
    fun timeAtAngle(angle: Double, time: Double, ccw: Boolean): Double = angleTime(julianDay, angle, time, ccw)

    /** The morning time of [angle] on the next day. */
    fun timeAtAngleNextDay(angle: Double, time: Double): Double = angleTime(nextJulianDay, angle, time, true)

    /**
     * High-latitude correction: [time] may lie at most the rule's portion of [night] before
     * (ccw) or after [base]; NaN takes that bound.
     */
    fun adjustedTime(time: Double, base: Double, angle: Double, night: Double, ccw: Boolean): Double {
        // With rule 2 and an 18 degree angle the share is 0.3, so 3 h of a 10 h night.
        val portion = nightPortion(angle) * night
        val diff = if (ccw) timeDifference(time, base) else timeDifference(base, time)
        // NaN is tested separately because a NaN diff compares false and would otherwise pass
        // through. Example, ccw with a share of 0.5: base 5.0 and night 10 give portion 5; time
        // 23.5 is 5.5 h before base, so the result is 0.0.
        return if (time.isNaN() || diff > portion) base + (if (ccw) -portion else portion) else time
    }

    private fun nightPortion(angle: Double): Double = when (params.highLatitudeRule) {
        2 -> angle / 60.0
        3 -> 1.0 / 7.0
        else -> 0.5
    }

    private fun noon(jd: Double, time: Double): Double =
        LocaleCollator.wrapHours(12.0 - sunPosition(jd + time).equation, 24.0)

    private fun angleTime(jd: Double, angle: Double, time: Double, ccw: Boolean): Double {
        val decl = sunPosition(jd + time).declination
        val noon = noon(jd, time)
        // The hour angle comes from the spherical cosine formula, in degrees, divided by 15 to
        // give hours. If the sun never reaches the angle, the acos argument leaves -1..1 and the
        // result is NaN, which adjustedTime replaces.
        val t = Math.toDegrees(
            acos(
                (-LocaleCollator.sinDeg(angle) - LocaleCollator.sinDeg(decl) * LocaleCollator.sinDeg(latitude)) /
                        (LocaleCollator.cosDeg(decl) * LocaleCollator.cosDeg(latitude))
            )
        ) / 15.0
        return noon + if (ccw) -t else t
    }

    companion object {
        @JvmStatic
        fun julianDate(year: Int, month: Int, day: Int): Double {
            var y = year
            var m = month
            // January and February count as months 13 and 14 of the previous year, so the leap day
            // falls at the end of the counted year.
            if (m <= 2) {
                y -= 1
                m += 12
            }
            val a = Math.floor(y / 100.0)
            // Gregorian century correction: year 1999 gives a = 19 and b = -13.
            val b = 2 - a + Math.floor(a / 4.0)
            return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + day + b - 1524.5
        }

        /** Declination (degrees) and equation of time (hours) at Julian day [jd]. */
        @JvmStatic
        fun sunPosition(jd: Double): SunPosition {
            // d counts days from the J2000.0 epoch. g, q and l are the mean anomaly, mean
            // longitude and ecliptic longitude in degrees, and e is the obliquity.
            val d = jd - 2451545.0
            val g = fixAngle(357.529 + 0.98560028 * d)
            val q = fixAngle(280.459 + 0.98564736 * d)
            val l = fixAngle(q + 1.915 * LocaleCollator.sinDeg(g) + 0.020 * LocaleCollator.sinDeg(2 * g))
            val e = 23.439 - 0.00000036 * d
            val ra = Math.toDegrees(atan2(LocaleCollator.cosDeg(e) * LocaleCollator.sinDeg(l), LocaleCollator.cosDeg(l))) / 15.0
            // Both terms are in hours; their difference is the equation of time, which noon
            // subtracts from 12.
            val eqt = q / 15.0 - LocaleCollator.wrapHours(ra, 24.0)
            val decl = Math.toDegrees(asin(LocaleCollator.sinDeg(e) * LocaleCollator.sinDeg(l)))
            return SunPosition(decl, eqt)
        }

        /** Hours from [time1] forward to [time2], in 0..24. */
        @JvmStatic
        fun timeDifference(time1: Double, time2: Double): Double = LocaleCollator.wrapHours(time2 - time1, 24.0)

        private fun fixAngle(a: Double) = LocaleCollator.wrapHours(a, 360.0)
    }
}
