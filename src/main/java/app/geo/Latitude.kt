/*
 * Latitude is an Angle limited to -90 through 90 degrees; its formatted text, ending in the north
 * marker or S depending on direction, is also what equals, hashCode and toString use.
 */
package app.geo

import com.mikepenz.iconics.constants.ConstantStrings
import app.util.DegreeFormatter

class Latitude(degrees: Double) : Angle(degrees) {

    override fun setDegrees(degrees: Double) {
        super.setDegrees(degrees)
        require(!(degrees < -90 || degrees > 90)) { "Latitude value cannot be less than -90 or " + "greater than 90 degrees." }
    }

    val formatLatitude: String
        get() {
            // The first character of the formatter output is dropped before the hemisphere suffix
            // is added.
            val degreeString: String =
                DegreeFormatter.format(this).substring(1)
            return (if (direction == Direction.CLOCKWISE) degreeString + ConstantStrings.north else "${degreeString}S")
        }

    override fun equals(other: Any?): Boolean {
        return (other is Latitude) && other.formatLatitude == formatLatitude
    }

    override fun hashCode(): Int {
        return formatLatitude.hashCode()
    }

    override fun toString(): String {
        return formatLatitude
    }
}
