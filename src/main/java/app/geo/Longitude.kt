/*
 * Longitude is an Angle limited to -180 through 180 degrees; its text, the formatted degrees plus
 * E for clockwise or W otherwise, is what equals, hashCode and toString compare and return.
 */
package app.geo

import app.util.DegreeFormatter
import app.text.StringFormatter

class Longitude(degrees: Double) : Angle(degrees) {

    override fun setDegrees(degrees: Double) {
        super.setDegrees(degrees)
        // Both bounds are inclusive, so exactly -180 or 180 passes this check.
        if (degrees < -180 || degrees > 180) {
            throw IllegalArgumentException("Longitude value cannot be less than -180 or greater than 180 degrees.")
        }
    }

    val formatLongitude: String
        get() {
            val ending = if (direction == Direction.CLOCKWISE) "E" else "W"
            val degreeStr = DegreeFormatter.format(this)
            return StringFormatter.concat(degreeStr, ending)
        }

    override fun equals(other: Any?): Boolean {
        return (other is Longitude) && other.formatLongitude == formatLongitude
    }

    override fun hashCode(): Int {
        return formatLongitude.hashCode()
    }

    override fun toString(): String {
        return formatLongitude
    }
}
