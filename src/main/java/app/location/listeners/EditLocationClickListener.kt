/*
 * Handles clicks on the edit-location screen, with the action code given at construction choosing
 * the behavior: 0 opens the time zone picker, 1 the method picker, 2 the adjustment dialog, and
 * any other value checks the form and finishes the activity with the location as its result. Every
 * branch reads its inputs from the activity's view model. The pickers are started through the
 * activity's launchers, so their results arrive in whatever callbacks those launchers were
 * registered with. The !! reads assume the view model already holds a time zone, a method and, for
 * the dialog, adjustments.
 */
package app.location.listeners

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.strings2.StringConstants
import android.view.View
import editor.AppDatabaseCompanion
import com.welnetro.ahisab.R
import com.welnetro.ahisab.location.edit.EditLocationActivity
import com.welnetro.ahisab.preference.adjustment.AdjustmentDialog
import com.welnetro.ahisab.preference.adjustment.AdjustmentParameter
import com.welnetro.ahisab.preference.method.MethodActivity
import com.welnetro.ahisab.timezone.TimezoneActivity
import kotlin.math.abs

internal class EditLocationClickListener(private val activity: EditLocationActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = activity
        when (action) {
            1 -> {
                val timezoneId = activity.viewModel.timezoneId.value!!
                val methodName = activity.viewModel.methodName.value!!
                // The current method and time zone go to the method picker as its defaults.
                val intent = Intent(activity, MethodActivity::class.java)
                intent.putExtra("method_type", "method_type_prayer_times_saved")
                intent.putExtra("default_selected", methodName)
                intent.putExtra("default_timezone_id", timezoneId)
                activity.adjustmentLauncher.launch(intent)
            }

            2 -> {
                // Both coordinate texts must parse as numbers; in this branch a parse failure
                // keeps the dialog closed.
                val latitude = activity.viewModel.latitudeText.value?.toDoubleOrNull() ?: return
                val longitude = activity.viewModel.longitudeText.value?.toDoubleOrNull() ?: return
                val timezoneId = activity.viewModel.timezoneId.value!!
                val methodName = activity.viewModel.methodName.value!!
                val adjustments = activity.viewModel.adjustments.value!!
                // The elevation slot gets -9999.0, the value the save branch stores for an unknown
                // elevation.
                val parameter = AdjustmentParameter(
                    latitude, longitude, -9999.0, timezoneId, methodName, adjustments
                )
                val bundle = Bundle()
                bundle.putParcelable("parameter", parameter)
                val dialogFragment = AdjustmentDialog()
                dialogFragment.arguments = bundle
                dialogFragment.listener = activity.adjustmentListener
                dialogFragment.show(activity, "ADJUSTMENT")
            }

            0 -> {
                val intent = Intent(activity, TimezoneActivity::class.java)
                // The current zone id goes under selectedTimeZoneIdKey and may be null.
                intent.putExtra(StringConstants.selectedTimeZoneIdKey, activity.viewModel.timezoneId.value)
                activity.locationLauncher.launch(intent)
            }

            else -> {
                val cityName = activity.viewModel.cityName.value
                // A missing or empty name is the only failure that reports an error to the user.
                // The range checks below return silently and leave the activity open.
                if (cityName == null || cityName.isEmpty()) {
                    activity.viewModel.errorMessageRes.set(R.string.name_cant_be_empty)
                    return
                }
                // Text that is missing or not a number becomes 0.0 and passes, so only a parsed
                // value beyond ±90, such as "95", stops the save.
                val latitude: Double = try {
                    activity.viewModel.latitudeText.value?.toDouble() ?: 0.0
                } catch (e: NumberFormatException) {
                    0.0
                }
                if (abs(latitude) > 90) return
                val longitude = try {
                    activity.viewModel.longitudeText.value?.toDouble() ?: 0.0
                } catch (e: NumberFormatException) {
                    0.0
                }
                // Longitude follows the same rule: "abc" saves as 0.0, while "181" ends the click.
                if (abs(longitude) > 180) return
                // An elevation that is missing or not a number is stored as -9999
                val elevationText = activity.viewModel.elevationText.value
                // Example: "120" is stored as 120.0, "abc" or no text as -9999.0, and "6000" or
                // "-5" ends the click without saving, since the limits are 0 to 5000 inclusive.
                val elevation: Double = if (elevationText != null) {
                    val parsed: Double? = try {
                        elevationText.toDouble()
                    } catch (e: NumberFormatException) {
                        null
                    }
                    if (parsed != null) {
                        if (parsed > 5000 || parsed < 0) return
                        parsed
                    } else {
                        -9999.0
                    }
                } else {
                    -9999.0
                }
                val timezoneId = activity.viewModel.timezoneId.value!!
                // The result also carries the launching intent's room_id extra, which is null when
                // that extra was never set. finish then hands the result back to the caller.
                activity.setResult(
                    Activity.RESULT_OK,
                    AppDatabaseCompanion.createResultIntent(
                        activity,
                        cityName,
                        latitude,
                        longitude,
                        elevation,
                        timezoneId,
                        activity.viewModel.methodName.value,
                        activity.viewModel.adjustments.value,
                        activity.intent.getStringExtra("room_id")
                    )
                )
                activity.finish()
            }
        }
    }
}
