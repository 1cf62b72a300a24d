/*
 * Static helpers shared by the reminder code. refresh hands rescheduling to AgendaUpdater, and
 * acquire and release guard one process-wide, reference-counted wake lock. scheduleSnooze sets an
 * exact alarm that broadcasts to ReminderAlarmReceiver, and shouldUseAlarmStream picks the audio
 * stream. No instance exists; the only state is the static wake lock, guarded by the class lock.
 */
package com.welnetro.ahisab.reminders;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;

import androidx.core.app.AlarmManagerCompat;

import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.reminders.services.ReminderAlarmReceiver;
import com.welnetro.ahisab.room.reminder.Reminder;

import java.util.Calendar;

import update.AgendaUpdater;

/** The older code's reminder actions, on the current reminders ({@link AgendaUpdater}). */
public final class ReminderController {

    /**
     * Created on the first acquire and kept for the life of the process.
     */
    private static PowerManager.WakeLock wakeLock;

    private ReminderController() {
    }

    /** Sets the alarms of all stored reminders again (after a setting they read changed). */
    public static void refresh(Context context) {
        AgendaUpdater.update(context);
    }

    /** Keeps the CPU awake (at most a minute) while a reminder starts or stops; paired with {@link #release}. */
    public static synchronized void acquire(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            // Without a power service nothing is held, and release then does nothing.
            if (powerManager == null) return;
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "prayertimes:reminder_controller");
            // Reference counted: each acquire needs its own release, and the CPU may sleep once
            // every hold is released or timed out.
            wakeLock.setReferenceCounted(true);
        }
        // The 60-second timeout ends this hold even if release is never called.
        wakeLock.acquire(60000);
    }

    public static synchronized void release(Context context) {
        // The isHeld check skips releasing when every hold has already timed out, where a release
        // would throw.
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
    }

    /**
     * Rings the reminder [reminderId] again at [snoozeUntil]; [alarmTime] is the time it first
     * rang for and [snoozeCount] how often it was snoozed.
     */
    public static void scheduleSnooze(Context context, long reminderId, int snoozeCount, Calendar alarmTime, Calendar snoozeUntil) {
        Intent intent = new Intent(context, ReminderAlarmReceiver.class);
        intent.putExtra("reminder_uid", reminderId);
        // alarm_time carries snoozeUntil, and alarm_snooze_time the time it first rang for.
        intent.putExtra("alarm_time", snoozeUntil.getTimeInMillis());
        intent.putExtra("alarm_snooze_time", alarmTime.getTimeInMillis());
        intent.putExtra("repeat_value", snoozeCount);
        // The reminder id, cast to int, is the request code. A new snooze of the same reminder
        // therefore reuses its pending intent, and FLAG_UPDATE_CURRENT replaces the extras.
        // FLAG_IMMUTABLE states the mutability that newer Android versions require.
        PendingIntent pending = PendingIntent.getBroadcast(context, (int) reminderId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Exact and allowed while idle, so the snooze rings on time even in Doze; without an alarm
        // service nothing is scheduled.
        if (alarmManager != null) AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, snoozeUntil.getTimeInMillis(), pending);
    }

    /** The reminder sounds on the alarm stream: the alarms' stream is it, or the reminder rings through silent mode. */
    public static boolean shouldUseAlarmStream(Context context, Reminder reminder) {
        // Either condition is enough: with the alarms' stream set to notification, a reminder that
        // bypasses silent mode still uses the alarm stream.
        return AppSettings.getAlarmStreamType() == AudioManager.STREAM_ALARM || reminder.bypassesSilentMode();
    }
}
