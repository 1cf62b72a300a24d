/*
 * Opens the system page where the app is given Do Not Disturb access, and checks the phone state
 * permission; neither keeps state.
 */
package com.welnetro.ahisab.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/** Permissions the older screens and services ask about. */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /** Opens the system page where the app is given Do Not Disturb access. */
    public static void requestDndAccess(Activity activity) {
        try {
            // Some devices have no notification policy access page and throw
            // ActivityNotFoundException; the app's own details page is opened instead.
            activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        } catch (ActivityNotFoundException e) {
            ApiLevelHelper.openAppSettings(activity);
        }
    }

    /** The app may read the phone's call state (to pause a sound during a call). */
    public static boolean hasPhoneStatePermission(Context context) {
        // Only the runtime grant is checked; no request is made here.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
