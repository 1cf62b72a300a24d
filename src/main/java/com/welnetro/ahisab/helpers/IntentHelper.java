/*
 * Builds the intent that brings up the main screen and switches Do Not Disturb for the reminder
 * code. setDnd depends on DndSupportHelper.isDndAvailable, so it does nothing without access.
 */
package com.welnetro.ahisab.helpers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welnetro.ahisab.main.MainActivity;

/** Intents and system switches of the older reminder services. */
public final class IntentHelper {

    private IntentHelper() {
    }

    /** Opens the app's main screen. */
    public static Intent createHomeIntent(Context context) {
        // CLEAR_TOP brings an existing MainActivity forward and removes the screens above it;
        // NEW_TASK lets a service or receiver start it.
        return new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** Turns Do Not Disturb on (no interruptions) or off, where the app has been given access. */
    public static void setDnd(Context context, boolean on) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !DndSupportHelper.isDndAvailable(context)) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NONE blocks all interruptions. Switching off always sets ALL, not the filter the user
        // had before.
        manager.setInterruptionFilter(on ? NotificationManager.INTERRUPTION_FILTER_NONE : NotificationManager.INTERRUPTION_FILTER_ALL);
    }
}
