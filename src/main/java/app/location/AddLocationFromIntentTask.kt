/*
 * Reads a location's name, coordinates, altitude and time zone from the intent extras, passes them
 * to SessionGlobal.updateLocation, then has the activity's view model reload its locations.
 */
package app.location

import android.content.Intent
import com.welnetro.ahisab.apps.SessionGlobal
import com.welnetro.ahisab.location.LocationActivity
import prefs.PreferenceStore

internal class AddLocationFromIntentTask(
    private val intent: Intent,
    private val activity: LocationActivity,
) {

    suspend fun execute() {
        // The double-bang throws if the intent has no location_name extra; the same holds for
        // time_zone_id below.
        val locationName = intent.getStringExtra("location_name")!!
        val latitude = intent.getDoubleExtra("latitude", 0.0)
        val longitude = intent.getDoubleExtra("longitude", 0.0)
        // The altitude extra becomes elevation only when elevation_option is 2 and
        // detectedElevation only when it is 1; any other value passes null for both.
        val elevation = if (PreferenceStore.getInt(0, "elevation_option") == 2) intent.getDoubleExtra("altitude", 0.0) else null
        val detectedElevation = if (PreferenceStore.getInt(0, "elevation_option") == 1) intent.getDoubleExtra("altitude", 0.0) else null
        val timeZoneId = intent.getStringExtra("time_zone_id")!!
        SessionGlobal.updateLocation(activity, locationName, latitude, longitude, elevation, detectedElevation, timeZoneId)
        activity.viewModel.reloadLocations(activity)
    }
}
