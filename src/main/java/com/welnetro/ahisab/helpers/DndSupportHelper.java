/*
 * Answers whether Do Not Disturb can be used at all and whether this app holds notification policy
 * access. isDndAvailable combines the API check from DeviceUtils with NotificationManager's grant,
 * and IntentHelper.setDnd consults it before switching the filter.
 */
package com.welnetro.ahisab.helpers;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** Whether the phone has Do Not Disturb (Android 6 on) and whether the app may switch it. */
public final class DndSupportHelper {

    private DndSupportHelper() {
    }

    public static boolean isSupported(Context context) {
        return DeviceUtils.isDndSupported(context);
    }

    public static boolean isDndSupported(Context context) {
        return isSupported(context);
    }

    /** Supported and the app has been given Do Not Disturb access. */
    public static boolean isDndAvailable(Context context) {
        if (!isSupported(context) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager counts as no access.
        return manager != null && manager.isNotificationPolicyAccessGranted();
    }
}
