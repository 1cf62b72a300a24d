/*
 * Registers one result launcher per screen or permission request the settings activity starts,
 * each routed to a PreferenceResultCallback numbered 0 to 9. Suspend helpers then apply a returned
 * location, prayer method, Hijri source or notification change through the view model.
 * Registration happens in the property initializers, so the object has to be built before the
 * activity is started, as the Activity Result API requires.
 */
package settings

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.preference.PreferenceResultCallback
import app.preference.SettingsViewModel
import com.welnetro.ahisab.apps.SessionGlobal
import com.welnetro.ahisab.preference.PreferenceActivity

/**
 * The screens and permission requests the settings screen opens for a result; each result goes
 * to PreferenceResultCallback under its own type.
 */
class ActivityResultLaunchers(val activity: PreferenceActivity, val viewModel: SettingsViewModel) {

    /**
     * The number given to callback is all that tells results apart, so each launcher has its own,
     * 0 to 9 in declaration order.
     */
    private val visibility: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback(0))
    val staticTimetableLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback(1))
    val locationLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback(2))
    private val method: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback(3))
    val hijriSourceLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback(4))
    /**
     * Here O becomes Map<String, Boolean>, one granted flag per requested permission, and Boolean
     * for the single request below; every other launcher delivers an ActivityResult.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), callback(5))
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        activity.registerForActivityResult(ActivityResultContracts.RequestPermission(), callback(6))
    val widgetVisibilityLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback(7))
    private val widgetEditor: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback(8))
    val ringtoneLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback(9))

    /** Results of every launcher go to the one callback; its type says how to read them. */
    @Suppress("UNCHECKED_CAST")
    private fun <O> callback(type: Int) = PreferenceResultCallback(this, type) as ActivityResultCallback<O>

    /**
     * The private launchers are reached only through these three functions.
     */
    fun visibilityLauncher() = visibility

    fun methodLauncher() = method

    fun widgetEditorLauncher() = widgetEditor

    /** Takes the location picked on the search or manual screen. */
    suspend fun applyPickedLocation(intent: Intent) {
        // Missing extras fall back to an empty name, 0.0 for each coordinate and
        // "default_time_zone". So an intent carrying only latitude and longitude stores an unnamed
        // place at altitude 0.0.
        SessionGlobal.updateLocation(
            activity,
            intent.getStringExtra("location_name") ?: "",
            intent.getDoubleExtra("latitude", 0.0),
            intent.getDoubleExtra("longitude", 0.0),
            intent.getDoubleExtra("altitude", 0.0),
            timeZoneId = intent.getStringExtra("time_zone_id") ?: "default_time_zone"
        )
        // Refreshing comes second, once the new location has been handed to SessionGlobal.
        viewModel.refreshPreferences(activity)
    }

    suspend fun applyPrayerMethod() = viewModel.refreshPrayerTimes(activity)

    suspend fun applyHijriSource() = viewModel.refreshHijriDate(activity)

    suspend fun refreshNotificationBar() = viewModel.refreshNotificationBar(activity)
}
