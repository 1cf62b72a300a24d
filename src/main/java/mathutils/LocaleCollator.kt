/*
 * Stateless helpers exposed to Java as static methods: sine and cosine of degrees through
 * Math.toRadians, and a floor-based wrap into one period.
 */
package mathutils

import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

/** Degree trigonometry, wrapping of hours/angles into one period, and the comparator of sortedBy. */
object LocaleCollator {

    /** Null-first natural order, as sortedBy compares its keys. */
    @JvmStatic
    fun <T : Comparable<*>> compare(a: T?, b: T?): Int = compareValues(a, b)

    @JvmStatic
    fun sinDeg(degrees: Double): Double = sin(Math.toRadians(degrees))

    @JvmStatic
    fun cosDeg(degrees: Double): Double = cos(Math.toRadians(degrees))

    /** [value] brought into 0 until [period], e.g. wrapHours(-1.0, 24.0) = 23.0. */
    @JvmStatic
    fun wrapHours(value: Double, period: Double): Double {
        // floor rounds toward minus infinity, so negatives wrap upward: -1 - 24 * floor(-1/24) =
        // -1 + 24 = 23, and 25 gives 25 - 24 = 1.
        val v = value - period * floor(value / period)
        return if (v < 0) v + period else v
    }
}
