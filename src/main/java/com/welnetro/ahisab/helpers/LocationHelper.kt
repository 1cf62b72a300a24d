/*
 * Shows short or long toasts from string resources and decides whether location may be read in the
 * background. hasLocationPermission takes its answer from
 * DeviceUtils.isBackgroundPermissionRequired. From API 29 only the background permission counts;
 * below that, LocationUtilKtx's check decides.
 */
package com.welnetro.ahisab.helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.welnetro.ahisab.utils.LocationUtilKtx

/** Short notices of the settings and reminder screens, and the location permission check. */
object LocationHelper {

    /** A short toast of [message]. */
    @JvmStatic
    fun showToast(context: Context, @StringRes message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** A longer toast of [message], for a warning the user should read. */
    @JvmStatic
    fun showMessage(context: Context, @StringRes message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Whether location may be read in the background, as the automatic location update needs:
     * from Q on that is its own permission, before Q the foreground permission covers it.
     */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        if (DeviceUtils.isBackgroundPermissionRequired())
            /**
             * From Q on, a foreground grant alone gives false here.
             */
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED
        else LocationUtilKtx.hasLocationPermission(context)
}
