/*
 * Computes the moon's place from truncated series in time t, counted in Julian centuries. phaseFor
 * builds the sun's mean anomaly and longitude and the moon's mean elements. It then takes the
 * moon's longitude from the six largest periodic terms and returns their difference as a fraction
 * of a turn. position repeats those elements for a MoonPhase observer and adds latitude and
 * distance. It then converts from ecliptic to equatorial coordinates and from those to azimuth and
 * altitude. All angles stay in degrees until they reach sinDeg or cosDeg.
 */
package app.geometry

import app.geo.Coordinate
import astronomy.CelestialBody
import java.util.Calendar
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

/** The moon's phase from the low-accuracy series for the sun and the moon (Meeus, ch. 25 and 47). */
object MoonPhaseCalculator {

    /**
     * The phase at [calendar] seen from [coordinate], as a fraction of the synodic month:
     * 0 new moon, 0.25 first quarter, 0.5 full moon, 0.75 last quarter.
     */
    @JvmStatic
    fun phaseFor(calendar: Calendar, coordinate: Coordinate): Double {
        // MoonPhase turns the calendar and the coordinate's degrees into a Julian day. Index 1 of
        // toJulianCenturies is the t that every series below takes.
        val observer = MoonPhase(calendar, coordinate.latitude.value, coordinate.longitude.value)
        val t = observer.toJulianCenturies(observer.julianDay)[1]
        // The sun's mean anomaly, then its longitude with three equation-of-centre terms. The
        // values are left unreduced, since sine accepts any angle.
        val sunAnomaly = 357.52911 + 35999.05029 * t
        val sunLongitude = 280.46646 + 36000.76983 * t +
                (1.914602 - 0.004817 * t) * sinDeg(sunAnomaly) + 0.019993 * sinDeg(2 * sunAnomaly) +
                0.000289 * sinDeg(3 * sunAnomaly)
        // Mean elongation, the moon's mean anomaly and its argument of latitude, each in degrees
        // and linear in t.
        val elongation = 297.8501921 + 445267.1114034 * t
        val moonAnomaly = 134.9633964 + 477198.8675055 * t
        val latitudeArgument = 93.2720950 + 483202.0175233 * t
        // Only the largest longitude terms are kept, so the phase is approximate.
        val moonLongitude = 218.3164477 + 481267.88123421 * t +
                6.288774 * sinDeg(moonAnomaly) + 1.274027 * sinDeg(2 * elongation - moonAnomaly) +
                0.658314 * sinDeg(2 * elongation) + 0.213618 * sinDeg(2 * moonAnomaly) -
                0.185116 * sinDeg(sunAnomaly) - 0.114332 * sinDeg(2 * latitudeArgument)
        // Kotlin's % keeps the sign of the dividend, so adding 360 and taking % again maps any
        // difference into 0 to 360. For example, moon 10° and sun 350° give -340 → 20 → 20/360 ≈
        // 0.056, just after new moon.
        return ((moonLongitude - sunLongitude) % 360.0 + 360.0) % 360.0 / 360.0
    }

    /**
     * Where [body] stands for [observer] (latitude and longitude in radians) at [time], the
     * [Julian day, Julian centuries] pair of [MoonPhase.toJulianCenturies]; main terms of the same
     * series as [phaseFor].
     */
    @JvmStatic
    fun position(body: CelestialBody, time: DoubleArray, observer: MoonPhase): BodyPosition = when (body) {
        // The moon's branch reads t from time[1] and repeats phaseFor's mean elements, so both
        // functions agree for the same instant.
        CelestialBody.MOON -> {
            val t = time[1]
            val sunAnomaly = 357.52911 + 35999.05029 * t
            val sunLongitude = 280.46646 + 36000.76983 * t +
                    (1.914602 - 0.004817 * t) * sinDeg(sunAnomaly) + 0.019993 * sinDeg(2 * sunAnomaly) +
                    0.000289 * sinDeg(3 * sunAnomaly)
            val elongation = 297.8501921 + 445267.1114034 * t
            val moonAnomaly = 134.9633964 + 477198.8675055 * t
            val latitudeArgument = 93.2720950 + 483202.0175233 * t
            val longitude = Math.toRadians(218.3164477 + 481267.88123421 * t +
                    6.288774 * sinDeg(moonAnomaly) + 1.274027 * sinDeg(2 * elongation - moonAnomaly) +
                    0.658314 * sinDeg(2 * elongation) + 0.213618 * sinDeg(2 * moonAnomaly) -
                    0.185116 * sinDeg(sunAnomaly) - 0.114332 * sinDeg(2 * latitudeArgument))
            // The ecliptic latitude stays within about ±5.3°, the sum of the four coefficients, so
            // the tan(latitude) below stays finite.
            val latitude = Math.toRadians(5.128122 * sinDeg(latitudeArgument) +
                    0.280602 * sinDeg(moonAnomaly + latitudeArgument) + 0.277693 * sinDeg(moonAnomaly - latitudeArgument) +
                    0.173237 * sinDeg(2 * elongation - latitudeArgument))
            // Distance in km around 385000.56. For example, at moonAnomaly 0 the first term alone
            // takes 20905.355 km off.
            val distance = 385000.56 - 20905.355 * cosDeg(moonAnomaly) -
                    3699.111 * cosDeg(2 * elongation - moonAnomaly) - 2955.968 * cosDeg(2 * elongation)
            // Ecliptic to equatorial coordinates
            val obliquity = Math.toRadians(23.439291 - 0.0130042 * t)
            // atan2 returns (-π, π], and the right ascension is not shifted into 0 to 2π.
            val rightAscension = atan2(sin(longitude) * cos(obliquity) - tan(latitude) * sin(obliquity), cos(longitude))
            val declination = asin(sin(latitude) * cos(obliquity) + cos(latitude) * sin(obliquity) * sin(longitude))
            // Local hour angle from the mean sidereal time at Greenwich
            val siderealTime = Math.toRadians(280.46061837 + 360.98564736629 * (time[0] - 2451545.0))
            // Adding the observer's longitude gives the local angle, so east longitudes must be
            // positive.
            val hourAngle = siderealTime + observer.longitude - rightAscension
            val altitude = asin(sin(observer.latitude) * sin(declination) +
                    cos(observer.latitude) * cos(declination) * cos(hourAngle))
            // This atan2 form measures the azimuth from the south, so adding π makes it count from
            // the north, within (0, 2π].
            val azimuth = atan2(sin(hourAngle), cos(hourAngle) * sin(observer.latitude) -
                    tan(declination) * cos(observer.latitude)) + PI
            // The moon's longitude is brought back to degrees to use the same sun longitude and 0
            // to 360 reduction as phaseFor.
            val phaseAngle = ((Math.toDegrees(longitude) - sunLongitude) % 360.0 + 360.0) % 360.0
            // The lit fraction is (1 − cos phase)/2. For example, 90° gives 50 and 180° gives 100.
            BodyPosition(
                azimuth, altitude, rightAscension, declination, distance,
                Math.toRadians(phaseAngle), (1 - cosDeg(phaseAngle)) / 2 * 100
            )
        }
    }

    /**
     * Takes degrees so the series above can pass their terms unconverted.
     */
    private fun sinDeg(degrees: Double): Double = sin(Math.toRadians(degrees))

    private fun cosDeg(degrees: Double): Double = cos(Math.toRadians(degrees))
}
