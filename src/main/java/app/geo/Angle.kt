/*
 * Keeps an angle's degrees together with the direction its sign implies. Both values change
 * together, and only through setDegrees.
 */
package app.geo

import java.io.Serializable

/** Which way an angle turns from zero: clockwise (north, east) for values of 0 and more. */
enum class Direction { CLOCKWISE, ANTICLOCKWISE }

/** An angle in degrees. */
open class Angle(degrees: Double) : Serializable {

    /**
     * Stored as given and never reduced: 370 stays 370.
     */
    var value: Double = 0.0
        private set

    var direction: Direction = Direction.CLOCKWISE
        private set

    init {
        // setDegrees is open and called here, so an override runs during construction, before the
        // subclass's own properties are initialized.
        setDegrees(degrees)
    }

    open fun setDegrees(degrees: Double) {
        value = degrees
        // Zero counts as clockwise, and so does -0.0, since -0.0 >= 0 is true. For example, -90
        // gives ANTICLOCKWISE.
        direction = if (degrees >= 0) Direction.CLOCKWISE else Direction.ANTICLOCKWISE
    }
}
