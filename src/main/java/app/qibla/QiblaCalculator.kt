/*
 * Computes the qibla as the initial great-circle bearing toward a fixed Kaaba point, using the
 * forward-azimuth formula on a sphere.
 */
package app.qibla

import com.google.android.gms.maps.model.LatLng
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/** Direction of the Kaaba from a place on the earth. */
object QiblaCalculator {

    /** The Kaaba, at the coordinates the map and the location defaults use. */
    @JvmField
    val KAABA_LAT_LNG = LatLng(21.422528, 39.826182)

    /**
     * Initial great-circle bearing from the place to the Kaaba, in degrees clockwise from true
     * north, in [0, 360).
     */
    @JvmStatic
    fun bearingTo(latitude: Double, longitude: Double): Double {
        val lat1 = Math.toRadians(latitude)
        val lat2 = Math.toRadians(KAABA_LAT_LNG.latitude)
        val dLon = Math.toRadians(KAABA_LAT_LNG.longitude - longitude)
        val y = sin(dLon) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon)
        // atan2 gives −180 to 180 degrees, and adding 360 then taking the remainder maps −45 to
        // 315 and leaves 90 as 90.
        return (Math.toDegrees(atan2(y, x)) + 360) % 360
    }
}
