package app.geo

import app.text.StringFormatter
import java.io.Serializable

/**
 * Represents a coordinate.
 */
class Coordinate : Serializable {
    /**
     * Defaults of zero latitude and longitude apply until the constructor replaces them.
     */
    var latitude: Latitude = Latitude(0.0)
        set(latitude) {
            field = latitude
        }

    var longitude: Longitude = Longitude(0.0)
        set(longitude) {
            field = longitude
        }

    /**
     * Creates a coordinate with the given latitude and longitude coordinate values.
     *
     * @param latitude  the latitude value
     * @param longitude the longitude value
     */
    constructor(latitude: Double, longitude: Double) {
        // Out-of-range arguments throw from the Latitude or Longitude constructor, so no
        // coordinate is built.
        this.latitude = Latitude(latitude)
        this.longitude = Longitude(longitude)
    }

    /**
     * Comparison goes through the joined formatted text, so equality follows display precision
     * rather than raw degrees.
     */
    override fun equals(other: Any?): Boolean {
        return other is Coordinate && other.toString() == toString()
    }

    override fun hashCode(): Int {
        return toString().hashCode()
    }

    override fun toString(): String {
        // Latitude comes first, then a space, then longitude.
        return StringFormatter.join(latitude.formatLatitude, " ", longitude.formatLongitude)
    }
}
