/*
 * Handles the location info dialog's buttons, choosing by action: 1 cancels, 0 opens the time zone
 * picker, and any other value saves. Saving reads the string values in the dialog's view model and
 * parses each one, using 0.0 when it cannot. It returns silently if any value is out of range or
 * the time zone is missing, and only an empty name shows an error. The listener hears about the
 * save before the dialog closes.
 */
package app.location3


import com.welnetro.ahisab.R
import android.content.Intent
import android.view.View
import com.welnetro.ahisab.location.search.SearchLocationInfoDialog
import com.welnetro.ahisab.timezone.TimezoneActivity

class LocationInfoClickListener(private val dialog: SearchLocationInfoDialog, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            1 -> {
                // The dialog closes before onCancel is called; with no listener it only closes.
                dialog.closeDialog()
                val listener = dialog.listener
                if (listener != null) {
                    listener.onCancel()
                }
            }
            0 -> {
                val intent = Intent(dialog.requireContext(), TimezoneActivity::class.java)
                // Sends the current zone id, which may be null, under this key; the result comes
                // back through timeZoneLauncher.
                intent.putExtra("selected_time_zone_id", dialog.viewModel().timeZoneId.value)
                dialog.timeZoneLauncher.launch(intent)
            }
            else -> {
                val name: String? = dialog.viewModel().name.value
                // A null or empty name sets cannot_be_empty, and nothing is saved.
                if (name != null && name.length != 0) {
                    val latStr = dialog.viewModel().latitude.value
                    // A null value and an unparsable value both leave latitude at 0.0.
                    var latitude = 0.0
                    try {
                        if (latStr != null) {
                            latitude = latStr.toDouble()
                        }
                    } catch (e: NumberFormatException) {
                        latitude = 0.0
                    }
                    // An out-of-range value returns with no error message, so the dialog stays
                    // open.
                    if (latitude > 90.0 || latitude < -90.0) {
                        return
                    }
                    val lngStr = dialog.viewModel().longitude.value
                    var longitude = 0.0
                    try {
                        if (lngStr != null) {
                            longitude = lngStr.toDouble()
                        }
                    } catch (e: NumberFormatException) {
                        longitude = 0.0
                    }
                    if (longitude > 180.0 || longitude < -180.0) {
                        return
                    }
                    val altStr = dialog.viewModel().altitude.value
                    var altitude = 0.0
                    try {
                        if (altStr != null) {
                            altitude = altStr.toDouble()
                        }
                    } catch (e: NumberFormatException) {
                    }
                    // Uses the same 0 to 5000 altitude range as the form's field check.
                    if (altitude > 5000.0 || altitude < 0.0) {
                        return
                    }
                    // A null or empty time zone id stops the save silently.
                    val timeZoneId = dialog.viewModel().timeZoneId.value ?: return
                    if (timeZoneId.length == 0) {
                        return
                    }
                    val listener2 = dialog.listener
                    if (listener2 != null) {
                        listener2.onSave(
                            name, latitude, longitude, altitude, timeZoneId,
                            dialog.viewModel().area, dialog.viewModel().region, dialog.viewModel().country
                        )
                    }
                    // The dialog closes once the checks pass, even when there is no listener.
                    dialog.closeDialog()
                } else {
                    // Only the name error is set here; the field listener clears it once text is
                    // typed.
                    dialog.viewModel().nameError.set(R.string.cannot_be_empty)
                }
            }
        }
    }
}
