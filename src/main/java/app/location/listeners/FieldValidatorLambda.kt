/*
 * Checks one text field of the location form as it changes and pushes the outcome into the view
 * model's observable error and label fields. Each instance is a one-argument function bound to a
 * field by its index. The ranges match those the save click enforces.
 */
package app.location.listeners

import app.location2.CoordinateFormatter
import com.welnetro.ahisab.R
import utils.LiveDataUtils
import kotlin.jvm.internal.Lambda
import kotlin.math.abs

/**
 * The index selects the check: 0 clears the name error, 1 latitude, 2 longitude, 3 elevation; any
 * other index shows the time zone's offset.
 */
internal class FieldValidatorLambda(private val owner: EntryViewModel, private val index: Int) :
    Lambda<Unit>(1),
    (String?) -> Unit {
    override fun invoke(text: String?): Unit {
        when (index) {
            1 -> {
                // Only NumberFormatException is caught, so indexes 0 to 3 require non-null text.
                // Unparsable text counts as 0.0, which clears the error and shows the label for
                // zero.
                val lat: Double = try {
                    text!!.toDouble()
                } catch (e: NumberFormatException) {
                    0.0
                }
                if (abs(lat) > 90) {
                    owner.latitudeError.set(0)
                    owner.latitudeError.set(R.string.should_not_exceed_90)
                } else {
                    owner.latitudeError.set(0)
                    // The label appears only for a value in range. A value out of range keeps the
                    // previous label.
                    owner.latitudeLabel.set(CoordinateFormatter.formatLatitude(lat))
                }
            }

            2 -> {
                val lon: Double = try {
                    text!!.toDouble()
                } catch (e: NumberFormatException) {
                    0.0
                }
                if (abs(lon) > 180) {
                    owner.longitudeError.set(0)
                    owner.longitudeError.set(R.string.should_not_exceed_180)
                } else {
                    owner.longitudeError.set(0)
                    owner.longitudeLabel.set(CoordinateFormatter.formatLongitude(lon))
                }
            }

            3 -> {
                val elevation: Double = try {
                    text!!.toDouble()
                } catch (e: NumberFormatException) {
                    0.0
                }
                // Example: "5000" and "0" clear the error, "5001" or "-1" show out_of_range, and
                // "abc" clears it as 0.0.
                if (elevation > 5000 || elevation < 0) owner.elevationError.set(R.string.out_of_range)
                else owner.elevationError.set(0)
            }

            0 -> {
                if (text!!.length > 0) owner.errorMessageRes.set(0)
            }

            else -> {
                // Null text stores null. Any other text goes through LiveDataUtils.format.
                owner.sanitizedText.value = text?.let(LiveDataUtils::format)
            }
        }
    }
}
