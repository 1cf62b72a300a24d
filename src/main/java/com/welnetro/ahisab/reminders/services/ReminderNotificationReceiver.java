/*
 * Receives a reminder's notification broadcast and stops any running ReminderNotificationService.
 * It stores a new partial wake lock, held for at most ten minutes, in that service's static field.
 * It then starts the service in the foreground with the reminder id and alarm time under the start
 * action.
 */
package com.welnetro.ahisab.reminders.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.welnetro.ahisab.helpers.LocaleHelper;

public class ReminderNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context localizedContext = LocaleHelper.localizedContext(context);

        // Missing extras default to -1 and are forwarded unchanged.
        long reminderUid = intent.getLongExtra("reminder_uid", -1);
        long alarmTime = intent.getLongExtra("alarm_time", -1);

        // Stopping first tears down a service still playing an earlier reminder before the new
        // start.
        localizedContext.stopService(new Intent(localizedContext, ReminderNotificationService.class));

        PowerManager powerManager = (PowerManager) localizedContext.getSystemService(Context.POWER_SERVICE);
        if(powerManager != null) {
            ReminderNotificationService.notificationWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "prayertimes:reminder_notification");
            ReminderNotificationService.notificationWakeLock.setReferenceCounted(true);
            // 10 * 60000 = 600000 ms; the lock frees itself after ten minutes if onDestroy has not
            // released it.
            ReminderNotificationService.notificationWakeLock.acquire(10 * 60000);
        }

        Intent newIntent = new Intent(localizedContext, ReminderNotificationService.class);
        newIntent.putExtra("reminder_uid", reminderUid);
        newIntent.putExtra("alarm_time", alarmTime);
        newIntent.setAction("com.pt.action.start");
        ContextCompat.startForegroundService(localizedContext,newIntent);
    }
}
