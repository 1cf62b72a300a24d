package mathutils

import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

/** Degree trigonometry and wrapping of hours/angles into one period. */
object LocaleCollator {

    @JvmStatic
    fun sinDeg(degrees: Double): Double = sin(Math.toRadians(degrees))

    @JvmStatic
    fun cosDeg(degrees: Double): Double = cos(Math.toRadians(degrees))

    /** [value] brought into 0 until [period], e.g. wrapHours(-1.0, 24.0) = 23.0. */
    @JvmStatic
    fun wrapHours(value: Double, period: Double): Double {
        val v = value - period * floor(value / period)
        return if (v < 0) v + period else v
    }
}
