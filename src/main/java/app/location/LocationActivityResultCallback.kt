/*
 * Handles results from the location screens and picks what to do by the mode fixed at
 * construction. Each branch acts only on RESULT_OK with a non-null intent that holds every extra
 * the branch needs; otherwise it does nothing. Mode 1 opens the location editor with the returned
 * values. Mode 0 adds the returned location. Any other mode saves the location along with its
 * calculation method and adjustment.
 */
package app.location

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import coroutines.CoroutineHelper
import com.welnetro.ahisab.location.LocationActivity
import prefs.PreferenceStore

class LocationActivityResultCallback(private val activity: LocationActivity, private val mode: Int):
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            1 -> {
                if (result.resultCode == RESULT_OK) {
                    val data = result.data
                    // Mode 1 needs altitude as well as name, coordinates and time zone; mode 0
                    // does not check for altitude.
                    if (data != null
                        && data.hasExtra("location_name")
                        && data.hasExtra("latitude")
                        && data.hasExtra("longitude")
                        && data.hasExtra("altitude")
                        && data.hasExtra("time_zone_id")
                    ) {
                        val title = data.getStringExtra("location_name")!!
                        // The 0.0 defaults apply only if the stored value is not a double, since
                        // presence was checked above.
                        val latitude = data.getDoubleExtra("latitude", 0.0)
                        val longitude = data.getDoubleExtra("longitude", 0.0)
                        val altitude = data.getDoubleExtra("altitude", 0.0)
                        val timezoneId = data.getStringExtra("time_zone_id")!!
                        activity.openLocationEditor(title, latitude, longitude, altitude, timezoneId)
                    }
                }
            }
            0 -> {
                if (result.resultCode == RESULT_OK) {
                    val data = result.data
                    if (data != null
                        && data.hasExtra("location_name")
                        && data.hasExtra("latitude")
                        && data.hasExtra("longitude")
                        && data.hasExtra("time_zone_id")
                    ) {
                        // Auto-update is turned off right away on this thread, before the add task
                        // starts in the view model's scope.
                        PreferenceStore.putBoolean("auto_update_location", false)
                        CoroutineHelper.launch(activity.viewModel.viewModelScope, block = { AddLocationFromIntentTask(data, activity).execute() })
                    }
                }
            }
            else -> {
                if (result.resultCode == RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        // This branch also needs calc_method and adjustment, which the other
                        // branches do not check for.
                        if (data.hasExtra("location_name")
                            && data.hasExtra("latitude")
                            && data.hasExtra("longitude")
                            && data.hasExtra("altitude")
                            && data.hasExtra("time_zone_id")
                            && data.hasExtra("calc_method")
                            && data.hasExtra("adjustment")) {
                            CoroutineHelper.launch(activity.viewModel.viewModelScope, block = { SaveLocationFromIntentTask(data, activity).execute() })
                        }
                    }
                }
            }
        }
    }
}
