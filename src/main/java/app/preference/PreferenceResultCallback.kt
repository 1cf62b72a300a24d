/*
 * Routes each finished launcher result from the preference screen back into stored settings and
 * the view model's preference list, choosing the branch from the fixed type code given at
 * construction. Most branches act only on RESULT_OK. They write the chosen value to
 * PreferenceStore, then either patch one list item in place and call notifyChanged, or call
 * refreshPreferences to rebuild the list. Suspending work, such as applying a picked location,
 * prayer method, Hijri source or notification bar, is launched in the view model's scope only
 * after the stored value has been written.
 */
package app.preference

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.constants.StringConstants
import app.hijri.HijriCache
import app.location2.LocationPermissionListener
import app.location2.NotificationHelper
import app.prayer2.PrayerNames
import prefs.PreferenceStore
import app.util.notifyChanged
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AppStartupTasks
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.helpers.LocationHelper
import kotlinx.coroutines.launch
import settings.ActivityResultLaunchers

/**
 * Handles the results of the preference screen's result launchers; [type] selects which launcher's result is handled.
 */
class PreferenceResultCallback(
    val host: ActivityResultLaunchers,
    val type: Int
) : ActivityResultCallback<Any?> {

    /**
     * The runtime type of value depends on type: a Map of permission to grant flag for 5, a
     * Boolean for 6 and an ActivityResult for every other code, so a launcher wired to the wrong
     * code fails with a ClassCastException at the cast.
     */
    override fun onActivityResult(value: Any?) {
        when (type) {
            0 -> {
                value as ActivityResult
                if (value.resultCode == Activity.RESULT_OK) {
                    val existingHelper = host.viewModel.preferences.value
                    if (existingHelper != null) {
                        // Only the CALCULATION_SHOW item is changed; if the list hasn't loaded or
                        // lacks that item, the result is dropped without any refresh.
                        val ostr = existingHelper.find { item -> item.id == "CALCULATION_SHOW" }
                        if (ostr != null) {
                            val builder = StringBuilder(host.activity.getString(R.string.prayer_displayed))

                            val visiblePrayers = SessionManager.getVisiblePrayers(
                                host.activity
                            )
                            val hiddenPrayers = PrayerNames.getHiddenPrayers()
                            // Each shown prayer gets the delimiter before its name, so visible [A,
                            // B] with B hidden yields the prefix, a delimiter, then A's localized
                            // name; a prayer that is both visible and hidden adds nothing.
                            for (prayer in visiblePrayers) {
                                if (!hiddenPrayers.contains(prayer)) {
                                    builder.append(host.activity.getString(R.string.list_delimeter))
                                        .append(
                                            PrayerNames.getLocalizedName(
                                                host.activity, prayer!!
                                            )
                                        )
                                }
                            }
                            ostr.summaryText = builder.toString()
                            // The item was edited in place, so the change has to be signalled
                            // explicitly through notifyChanged.
                            host.viewModel.preferences.notifyChanged()
                        }
                    }
                }
            }
            1 -> {
                value as ActivityResult
                if (value.resultCode == Activity.RESULT_OK) {
                    // Rebuilds the whole list from storage instead of patching one item.
                    host.viewModel.refreshPreferences(host.activity)
                }
            }
            2 -> {
                value as ActivityResult
                if (value.resultCode == Activity.RESULT_OK) {
                    if (value.data != null) {
                        val intent = value.data!!
                        // All five extras must be present; if any is missing the pick is ignored
                        // and the auto-update flag keeps its old value.
                        if (intent.hasExtra("location_name") && intent.hasExtra("latitude") && intent.hasExtra(
                                "longitude"
                            ) && intent.hasExtra("altitude") && intent.hasExtra(
                                "time_zone_id"
                            )
                        ) {
                            // Choosing a location by hand switches automatic location updates off,
                            // and this is written before the coroutine that applies the location
                            // starts.
                            PreferenceStore.setBoolean("auto_update_location", false)
                            host.viewModel.viewModelScope.launch {
                                host.applyPickedLocation(intent)
                            }
                        }
                    }
                }
            }
            3 -> {
                value as ActivityResult
                if (value.resultCode == Activity.RESULT_OK) {
                    if (value.data != null) {
                        val defaultSelect = value.data!!.getStringExtra("default_selected")
                        // A null or empty selection leaves the stored method untouched.
                        if (defaultSelect != null && defaultSelect.isNotEmpty()) {
                            PreferenceStore.setString("pref_method", defaultSelect)
                            val key = host.activity
                            // The method is stored before the list is rebuilt so the rebuilt list
                            // shows it; applyPrayerMethod then runs in the view model's scope.
                            host.viewModel.refreshPreferences(key)
                            host.viewModel.viewModelScope.launch {
                                host.applyPrayerMethod()
                            }
                        }
                    }
                }
            }
            4 -> {
                value as ActivityResult
                if (value.resultCode == Activity.RESULT_OK) {
                    if (value.data != null) {
                        val defaultSelect = value.data!!.getStringExtra("default_selected")
                        if (defaultSelect != null && defaultSelect.isNotEmpty()) {
                            PreferenceStore.setString("hijri_source_v2", defaultSelect)
                            // The cache is cleared right after the new source is stored and before
                            // either summary is rebuilt.
                            HijriCache.clear()
                            val preference = host.viewModel.preferences.value?.find { item -> item.id == "CALCULATION_HIJRI_SOURCE" }
                            // The source item takes its text through summary while the adjustment
                            // item uses summaryText; both are changed in place and published by
                            // the single notifyChanged below.
                            preference?.summary = HijriFormatter.getSourceSummary()
                            
                            val adjustPref = host.viewModel.preferences.value?.find { it.id == "CALCULATION_HIJRI_ADJUSTMENT" }
                            adjustPref?.summaryText = HijriFormatter.getAdjustmentSummary(host.activity)
                            
                            host.viewModel.preferences.notifyChanged()
                            host.viewModel.viewModelScope.launch {
                                host.applyHijriSource()
                            }
                        }
                    }
                }
            }
            5 -> {
                val permissions = value as Map<String, @JvmSuppressWildcards Boolean>
                var grantedPermissions = 0
                // Counts granted entries; one grant is enough, so a map with one true and one
                // false entry gives 1 and takes the granted branch.
                for (granted in permissions.values) {
                    if (granted) {
                        grantedPermissions++
                    }
                }
                var reminderEnabled = false
                if (grantedPermissions >= 1) {
                    // Even with a grant, when the device requires background access and
                    // LocationHelper reports no permission, the background permission dialog is
                    // shown and reminderEnabled stays false.
                    if (DeviceUtils.isBackgroundPermissionRequired() && !LocationHelper.hasLocationPermission(host.activity)) {
                        val helper = host.activity.listeners.locationBackgroundListener
                        val dialog = CoolAlertDialogKtx.createDialog(
                            com.welnetro.ahisab.R.string.location_permission,
                            com.welnetro.ahisab.R.string.location_background_permission_high_api,
                            com.welnetro.ahisab.R.string.button_yes
                        )
                        // The background dialog reports back through the activity's shared
                        // locationBackgroundListener, while the no-grant dialog below gets a fresh
                        // LocationPermissionListener.
                        dialog.listener = helper
                        dialog.show(host.activity, "LOCATION_BACKGROUND_PERMISSION")
                    } else {
                        reminderEnabled = true
                    }
                } else {
                    val helper = LocationPermissionListener(host.activity)
                    val dialog = CoolAlertDialogKtx.createDialog(
                        com.welnetro.ahisab.R.string.location_permission_not_granted,
                        com.welnetro.ahisab.R.string.location_permission_rational,
                        com.welnetro.ahisab.R.string.button_yes
                    )
                    dialog.listener = helper
                    dialog.show(host.activity, "dialog")
                }
                // Whichever branch ran, the stored flag, the switch and the minutes item all
                // follow reminderEnabled.
                PreferenceStore.setBoolean("auto_update_location", reminderEnabled)

                host.viewModel.viewModelScope.launch {
                    // Location is updated in every case, with skipReminder set to true.
                    AppStartupTasks.updateLocation(host.activity, skipReminder = true)
                }

                val autoLocationPreference = host.viewModel.preferences.value?.find { it.id == "LOCATION_AUTO_UPDATE" }
                autoLocationPreference?.switchValue = reminderEnabled
                val autoLocationTimePreference = host.viewModel.preferences.value?.find { it.id == "LOCATION_AUTO_UPDATE_MINUTES" }
                // The minutes item is enabled only when the auto-update switch is on.
                autoLocationTimePreference?.isEnable = reminderEnabled
                host.viewModel.preferences.notifyChanged()
            }
            6 -> {
                val value2 = value as Boolean
                val key = host.activity
                val viewModel = host.viewModel

                // A denied request, or a granted one while reminder notifications are still
                // disabled, turns the notification bar switch off and shows an explaining dialog.
                if (!value2 || !NotificationHelper.areReminderNotificationsEnabled(key)) {
                    val preference = viewModel.preferences.value?.find { item -> item.id == "WIDGET_NOTIFICATION_BAR" }
                    preference?.switchValue = false
                    viewModel.preferences.notifyChanged()

                    val dialog = CoolAlertDialogKtx.createDialog(
                        com.welnetro.ahisab.R.string.remind_permission,
                        com.welnetro.ahisab.R.string.remind_permission_rational
                    )
                    dialog.listener = host.activity.listeners.notificationBarListener
                    dialog.show(host.activity, "WIDGET_NOTIFICATION_BAR")
                } else {
                    // Only this branch writes notif_bar_enable; the failure branch changes the
                    // list item but not the stored flag.
                    PreferenceStore.setBoolean("notif_bar_enable", true)
                    viewModel.refreshPreferences(key)
                    viewModel.viewModelScope.launch {
                        host.refreshNotificationBar()
                    }
                }
            }
            7 -> {
                value as ActivityResult
                if (value.resultCode == Activity.RESULT_OK) {
                    val preference = host.viewModel.preferences.value?.find { item -> item.id == "WIDGET_SHOW" }
                    if (preference != null) {
                        val builder = StringBuilder(host.activity.getString(R.string.prayer_displayed))
                        // Same summary building as code 0, but from the widget's prayer list,
                        // which is read without a context.
                        val visiblePrayers = SessionManager.getWidgetPrayerVisible()
                        val hiddenPrayers = PrayerNames.getHiddenPrayers()
                        for (prayer in visiblePrayers) {
                            if (!hiddenPrayers.contains(prayer)) {
                                builder.append(host.activity.getString(R.string.list_delimeter))
                                    .append(
                                        PrayerNames.getLocalizedName(
                                            host.activity, prayer!!
                                        )
                                    )
                            }
                        }
                        preference.summaryText = builder.toString()
                    }
                    // notifyChanged runs even when WIDGET_SHOW is absent, unlike code 0, which
                    // skips it.
                    host.viewModel.preferences.notifyChanged()
                }
            }
            8 -> {
                value as ActivityResult
                if (value.resultCode == Activity.RESULT_OK) {
                    host.viewModel.refreshPreferences(host.activity)
                }
            }
            else -> {
                value as ActivityResult
                if (value.resultCode == Activity.RESULT_OK) {
                    // Both extras are read null-safely; a missing intent or an empty id or uri
                    // drops the result.
                    val id = value.data?.getStringExtra(StringConstants.LIT_ID)
                    val uri = value.data?.getStringExtra("SELECTED_URI")

                    if (id != null && id.isNotEmpty() && uri != null && uri.isNotEmpty()) {
                        // Stripping PRE_REMINDER gives the shared name key: an id
                        // FAJR_PRE_REMINDER becomes FAJR_, while an id without the marker is used
                        // unchanged.
                        val nameId = id.replace("PRE_REMINDER", "")
                        if (id.contains("PRE_REMINDER")) {
                            // For pre-reminders, default maps to notification_default and any
                            // other uri, random included, is stored as given.
                            val finalValue = if (uri == "default") "notification_default" else uri
                            PreferenceStore.setString("before_ringtone_uri_$nameId", finalValue)
                        } else if (uri == "random") {
                            // random only sets the random adhan flag and keeps the stored
                            // ringtone; any other uri clears that flag before saving the ringtone.
                            PreferenceStore.setBoolean("random_adhan_$nameId", true)
                        } else {
                            PreferenceStore.setBoolean("random_adhan_$nameId", false)
                            val finalValue = if (uri == "default") "notification_default" else uri
                            SessionManager.setRingtoneUri(nameId, finalValue)
                        }
                        // The list is rebuilt after any of the three writes.
                        host.viewModel.refreshPreferences(host.activity)
                    }
                }
            }
        }
    }
}
