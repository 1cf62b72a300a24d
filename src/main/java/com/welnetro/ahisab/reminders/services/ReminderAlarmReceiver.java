/*
 * Receives the broadcast for a reminder alarm and hands it to ReminderAlarmService as a foreground
 * start. A stop action takes a short path: it reacquires the controller, cancels notification 6
 * (the id ReminderAlarmService uses) and starts no service. Any other action stops a running alarm
 * service and stores a new partial wake lock in that service's static field. It then forwards the
 * reminder id, alarm time, snooze time and repeat count under the start action.
 */
package com.welnetro.ahisab.reminders.services;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.helpers.LocaleHelper;
import com.welnetro.ahisab.reminders.ReminderController;

public class ReminderAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context localizedContext = LocaleHelper.localizedContext(context);
        // The snoozed notification's tap and stop button broadcast this action to this receiver.
        if(intent.getAction() != null && intent.getAction().equals("com.pt.action.stop")) {
            ReminderController.acquire(localizedContext);
            NotificationManager notificationManager = (NotificationManager) localizedContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if(notificationManager != null)
                notificationManager.cancel(6);
            return;
        }

        // A service still ringing for an earlier alarm is stopped before the new start is sent.
        localizedContext.stopService(new Intent(localizedContext, ReminderAlarmService.class));

        PowerManager powerManager = (PowerManager) localizedContext.getSystemService(Context.POWER_SERVICE);
        if(powerManager != null) {
            ReminderAlarmService.alarmWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "prayertimes:reminder_alarm");
            ReminderAlarmService.alarmWakeLock.setReferenceCounted(true);
            // A timeout of -1 means no automatic dismiss, so the lock is created but not acquired.
            // Otherwise it lasts one minute past the timeout; e.g. 5 minutes gives (5 + 1) * 60000
            // = 360000 ms.
            if(AppSettings.getAlarmTimeoutMinutes() != -1)
                ReminderAlarmService.alarmWakeLock.acquire((AppSettings.getAlarmTimeoutMinutes() + 1) * 60000);
        }

        // Missing extras default to -1 and are forwarded unchanged.
        long reminderUid = intent.getLongExtra("reminder_uid", -1);
        long alarmTime = intent.getLongExtra("alarm_time", -1);
        long snoozeTime = intent.getLongExtra("alarm_snooze_time", -1);
        int snoozeCount = intent.getIntExtra("repeat_value", -1);

        Intent newIntent = new Intent(localizedContext, ReminderAlarmService.class);
        newIntent.putExtra("reminder_uid", reminderUid);
        newIntent.putExtra("alarm_time", alarmTime);
        newIntent.putExtra("repeat_value", snoozeCount);
        newIntent.putExtra("alarm_snooze_time", snoozeTime);
        newIntent.setAction("com.pt.action.start");

        ContextCompat.startForegroundService(localizedContext,newIntent);
    }
}
