/*
 * One calculation method's parameters: per-time angles or intervals in a map, plus integer
 * options. setAngle fills the map, and getAngle and hasAngle read it back.
 */
package app.prayer2

/**
 * Parameters of one calculation method. Times are named "imsak", "fajr", "dhuha", "dhuhr",
 * "maghrib", "isha"; maghrib and dhuhr default to 0 minutes (at sunset, at midday).
 *
 * dhuhaMethod: 1 angle before midday, 2 after sunrise, 3 before zawal (dhuhr), 4 fixed clock time.
 * highLatitudeRule: 1 middle of the night, 2 angle based, 3 one seventh of the night, 4 none.
 */
class CalculationMethod(val name: String) {

    /**
     * Maghrib and dhuhr start as 0-minute intervals, so they read as minutes even before they are
     * set.
     */
    private val angles = HashMap<String, Angle>().apply {
        put("maghrib", Angles.minutes(0.0))
        put("dhuhr", Angles.minutes(0.0))
    }

    var shafaqName: String = "general"
    var asrJuristic: Int = 1
    var highLatitudeRule: Int = 1
    var dhuhaMethod: Int = 2

    fun setAngle(name: String, angle: Angle) {
        // Replaces any value already set for that name.
        angles[name] = angle
    }

    /** The degrees or minutes set for [name], 0 if none. */
    fun getAngle(name: String): Double = angles[name]?.value ?: 0.0

    /** True when [name] is set as an interval in minutes rather than as an angle. */
    fun hasAngle(name: String): Boolean = angles[name]?.isMinutes == true
}
