/*
 * Checks one text field of the location form as the user types, choosing the field by index: 0
 * name, 1 latitude, 2 longitude, 3 altitude, any other value time zone. Each branch writes a
 * string resource id into the owner's matching error field, where 0 means no error. Valid
 * coordinates and time zones also refresh a formatted label. Text that cannot be parsed counts as
 * 0.0, so it passes the range checks.
 */
package app.location3


import com.welnetro.ahisab.R
import app.location2.CoordinateFormatter
import utils.LiveDataUtils

class LocationFieldListener(private val owner: FormViewModel, private val index: Int) : Function1<String, Unit> {
    override fun invoke(str: String) {
        when (index) {
            1 -> {
                // Empty or non-numeric text such as "abc" becomes 0.0, which is in range, so it
                // clears the error instead of showing one.
                val lat = try {
                    str.toDouble()
                } catch (e: NumberFormatException) {
                    0.0
                }
                // For example, "91" shows valid_latitude and leaves the label unchanged, while
                // "45.5" clears the error and formats the label.
                if (lat > 90.0 || lat < -90.0) {
                    // The error passes through 0 before it takes the message id, whereas the
                    // altitude branch sets the id directly.
                    owner.latitudeError.set(0)
                    owner.latitudeError.set(R.string.valid_latitude)
                    return
                } else {
                    owner.latitudeError.set(0)
                    owner.latitudeLabel.set(CoordinateFormatter.formatLatitude(lat))
                }
            }
            2 -> {
                val lng = try {
                    str.toDouble()
                } catch (e: NumberFormatException) {
                    0.0
                }
                if (lng > 180.0 || lng < -180.0) {
                    owner.longitudeError.set(0)
                    owner.longitudeError.set(R.string.valid_longitude)
                    return
                } else {
                    owner.longitudeError.set(0)
                    owner.longitudeLabel.set(CoordinateFormatter.formatLongitude(lng))
                }
            }
            3 -> {
                val elev = try {
                    str.toDouble()
                } catch (e: NumberFormatException) {
                    0.0
                }
                // Altitude is accepted from 0 to 5000 inclusive, so -1 or 5000.1 shows an error;
                // no label is updated for altitude.
                if (elev > 5000.0 || elev < 0.0) {
                    owner.altitudeError.set(R.string.valid_altitude)
                    return
                } else {
                    owner.altitudeError.set(0)
                }
            }
            0 -> {
                // An empty name leaves the current error as it is; this only clears the error once
                // text is present.
                if (str.length > 0) {
                    owner.nameError.set(0)
                }
            }
            else -> {
                if (str.length > 0) {
                    owner.timeZoneError.set(0)
                    owner.timeZoneLabel.value = LiveDataUtils.format(str)
                }
            }
        }
    }
}
