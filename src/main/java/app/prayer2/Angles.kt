/*
 * A twilight value paired with its unit.
 */
package app.prayer2

/** A twilight setting: a sun depression angle in degrees, or an interval in minutes. */
class Angle(val value: Double, val isMinutes: Boolean)

object Angles {
    /**
     * E.g. degrees(18.0) is 18° of depression, and minutes(90.0) is an interval of 90 minutes.
     */
    @JvmStatic
    fun degrees(value: Double) = Angle(value, false)

    @JvmStatic
    fun minutes(value: Double) = Angle(value, true)
}
