package app.geometry

import app.geo.Coordinate
import java.util.Calendar
import kotlin.math.sin

/** The moon's phase from the low-accuracy series for the sun and the moon (Meeus, ch. 25 and 47). */
object MoonPhaseCalculator {

    /**
     * The phase at [calendar] seen from [coordinate], as a fraction of the synodic month:
     * 0 new moon, 0.25 first quarter, 0.5 full moon, 0.75 last quarter.
     */
    @JvmStatic
    fun phaseFor(calendar: Calendar, coordinate: Coordinate): Double {
        val observer = MoonPhase(calendar, coordinate.latitude.value, coordinate.longitude.value)
        val t = observer.toJulianCenturies(observer.julianDay)[1]
        val sunAnomaly = 357.52911 + 35999.05029 * t
        val sunLongitude = 280.46646 + 36000.76983 * t +
                (1.914602 - 0.004817 * t) * sinDeg(sunAnomaly) + 0.019993 * sinDeg(2 * sunAnomaly) +
                0.000289 * sinDeg(3 * sunAnomaly)
        val elongation = 297.8501921 + 445267.1114034 * t
        val moonAnomaly = 134.9633964 + 477198.8675055 * t
        val latitudeArgument = 93.2720950 + 483202.0175233 * t
        val moonLongitude = 218.3164477 + 481267.88123421 * t +
                6.288774 * sinDeg(moonAnomaly) + 1.274027 * sinDeg(2 * elongation - moonAnomaly) +
                0.658314 * sinDeg(2 * elongation) + 0.213618 * sinDeg(2 * moonAnomaly) -
                0.185116 * sinDeg(sunAnomaly) - 0.114332 * sinDeg(2 * latitudeArgument)
        return ((moonLongitude - sunLongitude) % 360.0 + 360.0) % 360.0 / 360.0
    }

    private fun sinDeg(degrees: Double): Double = sin(Math.toRadians(degrees))
}
