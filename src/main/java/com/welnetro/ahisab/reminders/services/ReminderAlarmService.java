/*
 * Plays a reminder as a looping alarm. It posts a foreground notification with snooze and stop
 * actions, opens the alarm screen, plays the ringtone and vibrates, changing the ringer mode or
 * the Do Not Disturb filter when the reminder bypasses silent mode. startReminder fills the
 * reminder and time fields that every later method reads. The timeout runnable, or a pressed
 * snooze, leads to onAlarmStopped. Its first branch schedules a snooze through ReminderController
 * and shows a "snoozing" notification. Its second branch, reached on the third unanswered timeout,
 * shows a dismissed notification. The static wake lock is created by ReminderAlarmReceiver and
 * released in onDestroy.
 */
package com.welnetro.ahisab.reminders.services;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import com.welnetro.ahisab.alarm.events.DismissAlarmEvent;
import com.welnetro.ahisab.alarm.services.AlarmService;
import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.helpers.BuildChecks;
import com.welnetro.ahisab.helpers.DndSupportHelper;
import com.welnetro.ahisab.helpers.EventBusHelper;
import com.welnetro.ahisab.helpers.IntentHelper;
import com.welnetro.ahisab.helpers.RingtoneUtils;
import com.welnetro.ahisab.helpers.TimeFormatHelper;
import com.welnetro.ahisab.notifscreen.NotifReminderAlarmActivity;
import com.welnetro.ahisab.reminders.ReminderController;
import com.welnetro.ahisab.room.reminder.Reminder;
import com.reworewo.prayertimes.R;

import java.util.Calendar;

public class ReminderAlarmService extends ReminderService {

    /**
     * Set by ReminderAlarmReceiver before each start; onDestroy releases it if held and sets it to
     * null.
     */
    public static PowerManager.WakeLock alarmWakeLock = null;

    /**
     * Snoozes already taken, zero on the first ring; onAlarmStopped increments it and passes the
     * new value to the scheduled snooze.
     */
    private int snoozeCount = 0;
    private Reminder reminder;
    /**
     * The time this ring fired, which for a snooze is the snoozed time; the timed alert and
     * dismiss notification show it.
     */
    private long alarmTime = 0L;
    /**
     * Despite its name, holds the originalAlarmTime given to startReminder; buildAlarmIntent shows
     * it once snoozeCount is above zero.
     */
    private long snoozeTime = 0L;

    /**
     * Runs when the alarm timeout expires; it dismisses any alarm screen and counts as a snooze
     * that was not pressed.
     */
    private Runnable dismissRunnable = () -> {
        EventBusHelper.post(new DismissAlarmEvent(1));
        onAlarmStopped(false);
    };

    @Override
    int getNotificationId() {
        // The receiver cancels this same id for its stop action; it differs from the notification
        // service's 5, so both notifications can show at once.
        return 6;
    }

    @Override
    PendingIntent createReminderIntent(String name, long alarmTime) {
        // The alarm builds its own snooze and stop actions in startReminder, so no reminder intent
        // is made here.
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    Runnable getPlaybackRunnable() {
        // The runnable handed back here is the one posted on handler for the timeout and removed
        // in onDestroy.
        return dismissRunnable;
    }

    @Override
    void startReminder(Reminder reminder, long alarmTime, long originalAlarmTime, int snoozeCount) {
        this.reminder = reminder;
        this.alarmTime = alarmTime;
        this.snoozeTime = originalAlarmTime;
        this.snoozeCount = snoozeCount;
        resetNotification(notificationBuilder, true);

        // Paired with the release at the end of the method, which runs on all three paths.
        ReminderController.acquire(this);

        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTimeInMillis(snoozeCount == 0 ? alarmTime : originalAlarmTime);
        Calendar snoozeExpire = Calendar.getInstance();
        snoozeExpire.setTimeInMillis(snoozeCount == 0 ? alarmTime : originalAlarmTime);
        snoozeExpire.add(Calendar.MINUTE, 30);

        boolean isAppInForeground = AppSettings.isAppInForeground();

        // Calendar.compareTo returns 1 only when now is later than snoozeExpire, so this branch
        // means strictly past the 30-minute window.
        if(Calendar.getInstance().compareTo(snoozeExpire) >= 1) {
            startForegroundReminder(this, reminder, alarmTime, false);
        } else if(isAppInForeground) {
            startForegroundReminder(this, reminder, alarmTime, true);
        } else {
            // Despite its name, this is true while a call is off hook, that is, in progress; it
            // holds back sound and vibration.
            boolean phoneIsRinging = telephonyManager != null && telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
            notificationBuilder.setContentTitle(reminder.getTitle());
            notificationBuilder.setContentText(formatTime(this, newCalendar, true));
            notificationBuilder.setOngoing(true);

            Intent dismissIntent = new Intent(this, ReminderAlarmService.class);
            dismissIntent.setAction("com.pt.action.stop");
            // FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its extras; the
            // stop and snooze intents differ by action and by request code (14 and 15).
            PendingIntent pendingIntent = PendingIntent.getService(this, 14, dismissIntent, PendingIntent
                    .FLAG_UPDATE_CURRENT);

            Intent snoozeIntent = new Intent(this, ReminderAlarmService.class);
            snoozeIntent.setAction("com.pt.action.snooze");
            PendingIntent snoozePending = PendingIntent.getService(this, 15, snoozeIntent, PendingIntent
                    .FLAG_UPDATE_CURRENT);

            notificationBuilder.addAction(0, getString(R.string.snooze_cap, AppSettings.getSnoozeMinutes()), snoozePending);
            notificationBuilder.addAction(0, getString(R.string.stop_cap), pendingIntent);

            // On Oreo and later the alarm screen opens through a full-screen intent with high
            // priority and the alarm category; older versions start the activity directly.
            if(BuildChecks.isAtLeastOreo()) {
                PendingIntent launchFullScreen = PendingIntent.getActivity(this, 12, buildAlarmIntent(),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setFullScreenIntent(launchFullScreen, true);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                notificationBuilder.setCategory("alarm");
            } else {
                startActivity(buildAlarmIntent());
            }

            // The receiver used startForegroundService, so the service must call startForeground;
            // it happens here, before the slower playback setup.
            startForeground(getNotificationId(), notificationBuilder.build());

            // Created on the full-alarm path; for a silent ringtone it is left with no data
            // source.
            mediaPlayer = new MediaPlayer();

            try {
                // Any failure while setting the source or preparing, such as an unreadable
                // ringtone, is logged and the alarm goes on.
                if(!reminder.isSilentRingtone()) {
                    Uri uri = RingtoneUtils.resolveRingtone(this, reminder.hasCustomRingtone() ? Uri.parse(reminder.getRingtoneUriString(this)) :
                            getDefaultAlarmUri(), true);
                    mediaPlayer.setDataSource(this, uri);
                    // Lollipop and later take AudioAttributes with the configured usage; older
                    // versions take the configured stream type.
                    if(BuildChecks.isAtLeastLollipop()) {
                        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AppSettings.getAudioUsage()).setContentType
                                (AudioAttributes.CONTENT_TYPE_MUSIC).build();
                        mediaPlayer.setAudioAttributes(audioAttributes);
                    } else {
                        //noinspection deprecation
                        mediaPlayer.setAudioStreamType(AppSettings.getAlarmStreamType());
                    }
                    mediaPlayer.prepare();
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }

            try {
                // Starts true whenever the ringer is in silent or vibrate mode; the branches below
                // either lift it so sound plays or keep it.
                playbackStopped = audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
                if(BuildChecks.isAtLeastMarshmallow() && DndSupportHelper.isDndAvailable(this)) {

                    if(notificationManager != null && notificationManager.isNotificationPolicyAccessGranted()) {
                        // The current filter is kept in previousInterruptionFilter before it is
                        // opened to all.
                        previousInterruptionFilter = notificationManager.getCurrentInterruptionFilter();
                        // Priority-only and total silence (INTERRUPTION_FILTER_NONE) are lifted, and
                        // only for reminders that bypass silent mode and have sound or vibration.
                        boolean isDndPriority = previousInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_PRIORITY
                                || previousInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_NONE;
                        // && binds tighter than ||, so this reads: DND in priority or none mode,
                        // bypass on, and either a ringtone or vibration. E.g. priority mode with a
                        // silent ringtone but vibration on still lifts DND.
                        if(isDndPriority && reminder.bypassesSilentMode() && !reminder.isSilentRingtone() || (isDndPriority && reminder
                                .bypassesSilentMode() && reminder.isVibrateEnabled())) {
                            notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
                            playbackStopped = false;
                            // Reads the volume after 200 ms, before the 300 ms playback callback
                            // may set it, so originalVolume holds the level from before that
                            // change.
                            new Handler().postDelayed(() -> originalVolume = audioManager.getStreamVolume(AppSettings.getAlarmStreamType()), 200);
                        } else if(playbackStopped) {
                            // On the ring stream without bypass the alarm stays silent; if the
                            // ring volume is zero, any vibration is cancelled too.
                            if(AppSettings.getAlarmStreamType() == AudioManager.STREAM_RING && !reminder.bypassesSilentMode()) {
                                if(audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0) {
                                    AlarmService.cancelVibration(vibrator);
                                }
                                playbackStopped = true;
                            } else {
                                playbackStopped = false;
                            }
                        }
                    } else if(playbackStopped && reminder.bypassesSilentMode() && !reminder.isSilentRingtone() || (playbackStopped && reminder
                            .bypassesSilentMode() && reminder.isVibrateEnabled())) {
                        // Without notification policy access, DND is switched through
                        // IntentHelper.setDnd with false for reminders that bypass silent mode.
                        IntentHelper.setDnd(this, false);
                        playbackStopped = false;
                    } else if(playbackStopped) {
                        // On the ring stream a phone in vibrate mode vibrates instead of ringing,
                        // unless the reminder bypasses silent mode; other streams play whatever
                        // the ringer mode.
                        if(AppSettings.getAlarmStreamType() == AudioManager.STREAM_RING) {
                            if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
                                    && !reminder.bypassesSilentMode()) {
                                AlarmService.startVibration(vibrator);
                                isVibrating = true;
                            }
                            playbackStopped = true;
                        } else {
                            playbackStopped = false;
                        }
                    }
                } else {
                    // Without DND support, the ringer mode is kept in previousRingerMode and
                    // switched to normal for bypassing reminders.
                    if(((playbackStopped && reminder.bypassesSilentMode() && !reminder.isSilentRingtone()) || (playbackStopped && reminder
                            .bypassesSilentMode() && reminder.isVibrateEnabled())) && audioManager != null) {
                        previousRingerMode = audioManager.getRingerMode();
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        playbackStopped = false;
                    }
                }

                if(!playbackStopped) {
                    // Delayed 300 ms so the ringer or filter change above and the 200 ms volume
                    // read come first.
                    new Handler().postDelayed(() -> {
                        // The volume is set to the reminder's level unless a call is in progress
                        // on the ring stream; shouldRestoreVolume records that it was changed.
                        if(reminder.isVolumeIncreasing() && !(phoneIsRinging && AppSettings.getAlarmStreamType() ==
                                AudioManager.STREAM_RING)) {
                            shouldRestoreVolume = true;
                            audioManager.setStreamVolume(AppSettings.getAlarmStreamType(), reminder.getVolumeLevel(), 0);
                        }
                        try {
                            mediaPlayer.setLooping(true);
                            // During a call the player is set to loop but not started.
                            if(!phoneIsRinging) mediaPlayer.start();
                        } catch(IllegalStateException ex) {
                            // ignored
                        }
                    }, 300);
                }

                // Vibration follows the same playbackStopped decision; during a call any running
                // vibration is cancelled instead.
                if(!playbackStopped && reminder.isVibrateEnabled()) {
                    if(!phoneIsRinging) {
                        AlarmService.startVibration(vibrator);
                        isVibrating = true;
                    } else {
                        AlarmService.cancelVibration(vibrator);
                    }
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }

            final int timeoutMinutes = AppSettings.getAlarmTimeoutMinutes();
            // -1 disables the timeout. Otherwise dismissRunnable fires after timeoutMinutes, e.g.
            // 2 gives 120000 ms. playbackStartTime lets resumePlayer compute the time left.
            if(timeoutMinutes != -1) {
                playbackStartTime = System.currentTimeMillis();
                handler.postDelayed(dismissRunnable, timeoutMinutes * 60000);
            }
            // reactivateRunnable is inherited and runs 6 seconds after the alarm starts.
            resetHandler.postDelayed(reactivateRunnable, 6000);
        }
        ReminderController.release(this);
    }

    /**
     * Stops sound and vibration and shows the ring time on the notification. After 5 seconds it
     * leaves the foreground and either shows the snoozed notification or stops the reminder
     * through the base class.
     */
    private void showTimedAlert(boolean snooze) {
        releasePlayer(mediaPlayer);

        if(vibrator != null) {
            vibrator.cancel();
            isVibrating = false;
        }

        Calendar alarmCalendar = Calendar.getInstance();
        alarmCalendar.setTimeInMillis(alarmTime);

        // Clearing the content intent keeps a tap on this short-lived notification from opening
        // anything.
        notificationBuilder.setContentIntent(null);
        notificationBuilder.setContentTitle(reminder.getTitle());
        notificationBuilder.setContentText(formatTime(this, alarmCalendar, true));
        if(notificationManager != null)
            notificationManager.notify(getNotificationId(), notificationBuilder.build());

        new Handler().postDelayed(() -> {
            stopForeground(true);
            if(snooze) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MINUTE, 10);
                showSnoozedNotification(calendar);
            } else {
                super.stopReminder();
            }
        }, 5000);
    }

    @Override
    protected void stopReminder() {
        ReminderController.acquire(this);
        if(!reminderActive && BuildChecks.isAtLeastPie()) {
            showTimedAlert(false);
        } else {
            stopForeground(true);
            super.stopReminder();
        }
    }

    Uri getDefaultAlarmUri() {
        return RingtoneUtils.getDefaultRingtoneUri(this, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(dismissRunnable);
        if(alarmWakeLock != null && alarmWakeLock.isHeld()) {
            alarmWakeLock.release();
        }
        alarmWakeLock = null;
    }

    @Override
    protected void resumePlayer(MediaPlayer mediaPlayer) {
        try {
            if(mediaPlayer != null && !mediaPlayer.isPlaying()) {
                int timeoutMinutes = AppSettings.getAlarmTimeoutMinutes();
                if(timeoutMinutes != -1) {
                    long remaining = (timeoutMinutes * 60000) - (System.currentTimeMillis() -
                            playbackStartTime);
                    if(remaining > 0)
                        mediaPlayer.start();
                } else {
                    mediaPlayer.start();
                }
            }
        } catch(IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAlarmStopped(boolean snoozePressed) {
        // The count is incremented before the check, so the third timeout without a pressed snooze
        // ends snoozing.
        snoozeCount++;
        // A pressed snooze always snoozes, whatever the count.
        if(snoozePressed || snoozeCount < 3) {
            // Without a reminder no snooze can be scheduled, so the alarm just stops.
            if(reminder != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MINUTE, AppSettings.getSnoozeMinutes());
                // On Pie and later a pressed snooze with an inactive reminder shows the timed
                // alert, which itself shows the snoozed notification 5 seconds later.
                if(snoozePressed && !reminderActive && BuildChecks.isAtLeastPie()) {
                    showTimedAlert(true);
                } else {
                    showSnoozedNotification(calendar);
                }
                Calendar alarmTime = Calendar.getInstance();
                alarmTime.setTimeInMillis(this.alarmTime);
                // The local alarmTime shadows the field and is built from it; the snooze is
                // scheduled with the new count, this ring's time and the snooze target.
                ReminderController.scheduleSnooze(this, reminder.getId(), snoozeCount, alarmTime, calendar);
            } else {
                stopReminder();
            }
        } else {
            //Snooze limit reached, go back to the dismiss notification and stop the alarm
            showDismissNotification();
            restoreAndStop();
        }
    }

    @SuppressLint("RestrictedApi")
    private void showSnoozedNotification(Calendar calendar) {
        stopForeground(true);
        resetNotification(notificationBuilder, true);

        notificationBuilder.setContentTitle(reminder.getTitle());
        notificationBuilder.setContentText(getString(R.string.snoozing_until, formatTime(this, calendar, true)));
        notificationBuilder.setOngoing(true);
        notificationBuilder.setOnlyAlertOnce(true);

        Intent stopIntent = new Intent(this, ReminderAlarmReceiver.class);
        stopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        stopIntent.setAction("com.pt.action.stop");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                14, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(pendingIntent);
        // mActions is a restricted member of NotificationCompat.Builder, hence the SuppressLint;
        // clearing it drops the snooze and stop actions added while ringing.
        notificationBuilder.mActions.clear();
        notificationBuilder.addAction(0, getString(R.string.stop_cap), pendingIntent);

        if(notificationManager != null)
            notificationManager.notify(getNotificationId(), notificationBuilder.build());

        restoreAndStop();
    }

    /**
     * Returns an optional short day name, a two-digit hour, a colon, the minute, a space and AM/PM
     * in 12-hour mode. The day array must start at Sunday, since DAY_OF_WEEK is 1 for Sunday. In
     * 24-hour mode amPm is empty, so a trailing space remains.
     */
    public static String formatTime(Context context, Calendar calendar, boolean showDay) {
        String[] days = context.getResources().getStringArray(R.array.day_names_mini);
        String day = days[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " ";
        if(!showDay) day = "";

        String hour;
        String amPm = "";
        if(TimeFormatHelper.is24HourFormat(context)) {
            hour = String.format(java.util.Locale.getDefault(), "%02d", calendar.get(Calendar.HOUR_OF_DAY));
        } else {
            hour = String.format(java.util.Locale.getDefault(), "%02d", calendar.get(Calendar.HOUR));
            // Calendar.HOUR is 0 at noon and midnight, so 00 becomes 12; e.g. 00:30 gives "12:30
            // AM" and 13:05 gives "01:05 PM".
            hour = hour.equalsIgnoreCase("00") ? "12" : hour;
            amPm = calendar.get(Calendar.HOUR_OF_DAY) > 11 ? "PM" : "AM";
        }
        String minute = String.format(java.util.Locale.getDefault(), "%02d", calendar.get(Calendar.MINUTE));
        return day + hour + ":" + minute + " " + amPm;
    }

    /**
     * Builds the intent for the alarm screen with the title and a time without a day. The time is
     * alarmTime on the first ring and snoozeTime after a snooze.
     */
    private Intent buildAlarmIntent() {
        Intent notificationIntent = new Intent(this, NotifReminderAlarmActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("title", reminder.getTitle());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(snoozeCount <= 0 ? alarmTime : snoozeTime);
        notificationIntent.putExtra("message", formatTime(this, calendar, false));
        return notificationIntent;
    }

    /**
     * Reached when the snooze limit is hit. It stops sound and vibration and posts a notification
     * titled with the ring time, whose tap opens the home screen. If building it throws, the
     * notification is cancelled instead; either way restoreAndStop runs.
     */
    private void showDismissNotification() {
        stopForeground(true);
        if(reminder != null) {
            try {
                if(mediaPlayer != null) {
                    releasePlayer(mediaPlayer);
                }

                if(vibrator != null) {
                    vibrator.cancel();
                    isVibrating = false;
                }

                resetNotification(notificationBuilder, true);

                //Open home screen when tapping the notification
                Intent intent = IntentHelper.createHomeIntent(this);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(alarmTime);

                notificationBuilder.setContentTitle(reminder.getTitle() + " (" + formatTime(this, calendar, true) + ")");
                notificationBuilder.setContentText(getString(R.string.dismiss_alarm));
                notificationBuilder.setContentIntent(pendingIntent);

                if(notificationManager != null)
                    notificationManager.notify(getNotificationId(), notificationBuilder.build());
            } catch(Exception ex) {
                if(notificationManager != null) {
                    notificationManager.cancel(getNotificationId());
                }
            } finally {
                restoreAndStop();
            }
        } else {
            stopReminder();
        }
    }
}
