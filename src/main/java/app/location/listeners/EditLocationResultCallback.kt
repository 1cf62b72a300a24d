/*
 * Applies results from screens launched by the edit-location listener to the activity's view
 * model, with the request code given at construction selecting how a result is read. Code 0 takes
 * a time zone id and, when method selection is enabled, re-keys an automatic method for the new
 * zone. Any other code takes a method name. A result other than RESULT_OK, or one with no data,
 * changes nothing.
 */
package app.location.listeners

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.prayer2.PrayerNames
import com.welnetro.ahisab.location.edit.EditLocationActivity

internal class EditLocationResultCallback(private val activity: EditLocationActivity, private val requestCode: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val activity = activity
        when (requestCode) {
            0 -> if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                intent?.let {
                    val timezoneLiveData = activity.viewModel.timezoneId
                    // The block inside also runs only when the extra is present. The assignment
                    // itself happens either way, so a missing extra sets the time zone to null.
                    timezoneLiveData.value = it.getStringExtra("selected_time_zone_id")?.also { timezoneId ->
                        if (activity.viewModel.calcMethodEnabledLiveData.value == true) {
                            val methodName = activity.viewModel.methodName.value
                            // When the form has a method, an "auto_" method is re-keyed for the
                            // new zone as "auto_" plus the key returned for that zone.
                            if (methodName != null && methodName.contains("auto_")) {
                                activity.viewModel.methodName.value =
                                    "auto_" + PrayerNames.methodKeyForTimezone(
                                        activity,
                                        timezoneId
                                    )
                            }
                        }
                    }
                }
            }

            else -> if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                intent?.let {
                    // A result without a "default_selected" extra leaves the method unchanged.
                    it.getStringExtra("default_selected")?.let { methodName ->
                        activity.viewModel.methodName.value = methodName
                    }
                }
            }
        }
    }
}
