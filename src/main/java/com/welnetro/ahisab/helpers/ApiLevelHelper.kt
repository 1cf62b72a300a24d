/*
 * Answers which Android release the device runs, and opens the system pages that the location code
 * needs. The version checks compare Build.VERSION.SDK_INT with fixed release codes and hold no
 * state. isPlayServicesAvailable asks GoogleApiAvailability once per call. openAppSettings
 * launches this app's own details page.
 */
package com.welnetro.ahisab.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/** API-level checks and the system pages the location helpers open. */
object ApiLevelHelper {

    /**
     * True on Android 9 (API 28) and later.
     */
    @JvmStatic
    fun isAtLeastP(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /**
     * True on Android 12 (API 31) and later.
     */
    @JvmStatic
    fun isAtLeastS(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** Notification channels exist from Android 8 (API 26). */
    @JvmStatic
    fun supportsChannels(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** Notification importance levels exist from Android 7 (API 24). */
    @JvmStatic
    fun supportsImportance(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /**
     * Whether Google Play services can serve the app; with [showError] an activity shows the
     * system dialog that lets the user fix a resolvable problem.
     */
    @JvmStatic
    fun isPlayServicesAvailable(context: Context, showError: Boolean): Boolean {
        val api = GoogleApiAvailability.getInstance()
        val status = api.isGooglePlayServicesAvailable(context)
        // The dialog shows only when four things hold: the check failed, the caller asked for the
        // dialog, the context is an activity that can host it, and the user can resolve the error.
        // The result stays false even then.
        if (status != ConnectionResult.SUCCESS && showError && context is Activity && api.isUserResolvableError(status)) {
            // Request code 0; getErrorDialog can return null, and then nothing is shown.
            api.getErrorDialog(context, status, 0)?.show()
        }
        return status == ConnectionResult.SUCCESS
    }

    /** Opens the system page of this app's details (permissions). */
    @JvmStatic
    fun openAppSettings(context: Context) {
        // The uri takes the form package:<this package name>; FLAG_ACTIVITY_NEW_TASK lets a
        // non-activity context start the page.
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
