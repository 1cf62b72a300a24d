/*
 * Plays a reminder as a one-shot notification rather than a looping alarm. It posts a foreground
 * notification with a stop action, may open a full-screen reminder screen, plays the ringtone once
 * and vibrates, with ringer and Do Not Disturb handling like the alarm service. When the sound
 * ends, fails, or there is none, reminderRunnable or a direct call switches to the regular
 * notification through showNotification. Reminders more than 30 minutes late, or arriving while
 * the app is in front, go straight to startForegroundReminder.
 */
package com.welnetro.ahisab.reminders.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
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

import com.welnetro.ahisab.alarm.services.AlarmService;
import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.helpers.BuildChecks;
import com.welnetro.ahisab.helpers.DndSupportHelper;
import com.welnetro.ahisab.helpers.IntentHelper;
import com.welnetro.ahisab.helpers.RingtoneUtils;
import com.welnetro.ahisab.helpers.TimeFormatHelper;
import com.welnetro.ahisab.notifscreen.NotifReminderActivity;
import com.welnetro.ahisab.reminders.ReminderController;
import com.welnetro.ahisab.room.reminder.Reminder;
import com.reworewo.prayertimes.R;

import java.util.Calendar;

public class ReminderNotificationService extends ReminderService {

    /**
     * Set by ReminderNotificationReceiver before each start; released if held and set to null in
     * onDestroy.
     */
    public static PowerManager.WakeLock notificationWakeLock = null;

    private Reminder reminder;
    private long alarmTime;

    /**
     * Posted for the ringtone's duration once playback is scheduled, so the regular notification
     * replaces the playing one when the sound ends; with no reminder the title is empty.
     */
    private Runnable reminderRunnable = new Runnable() {
        @Override
        public void run() {
            showNotification(reminder == null ? "" : reminder.getTitle(), alarmTime, true);
        }
    };

    @Override
    int getNotificationId() {
        // Differs from the alarm service's 6, so both notifications can be shown at once.
        return 5;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    Runnable getPlaybackRunnable() {
        return reminderRunnable;
    }

    Uri getDefaultNotificationUri() {
        return RingtoneUtils.getDefaultRingtoneUri(this, false);
    }

    @Override
    void startReminder(Reminder reminder, long alarmTime, long originalAlarmTime, int snoozeCount) {
        this.reminder = reminder;
        this.alarmTime = alarmTime;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarmTime);
        Calendar snoozeExpire = (Calendar) calendar.clone();
        snoozeExpire.add(Calendar.MINUTE, 30);

        boolean isAppInForeground = AppSettings.isAppInForeground();

        if(Calendar.getInstance().compareTo(snoozeExpire) >= 1 || isAppInForeground) {
            startForegroundReminder(this, reminder, alarmTime, true);
            // This early return must release the controller itself, since the release at the end
            // is skipped.
            ReminderController.release(this);
            return;
        }

        // True during an active call; it holds back the full-screen screen, the sound start and
        // vibration.
        boolean phoneIsRinging = telephonyManager != null && telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;

        Intent startIntent = new Intent(this, NotifReminderActivity.class);
        startIntent.putExtra("title", reminder.getTitle());
        startIntent.putExtra("timeinmillis", alarmTime);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 11 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // title and time extras.
        PendingIntent startPending = PendingIntent.getActivity(this, 11, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The full-screen screen is used only when the reminder asks for it and no call is active;
        // before Oreo the activity is started directly.
        if(reminder.isFullScreen() && !phoneIsRinging) {
            if(BuildChecks.isAtLeastOreo()) {
                resetNotification(notificationBuilder, true);
                notificationBuilder.setFullScreenIntent(startPending, true);
            } else {
                resetNotification(notificationBuilder, false);
                startActivity(startIntent);
            }
        } else {
            resetNotification(notificationBuilder, true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setCategory("alarm");
        }

        notificationBuilder.setContentTitle(reminder.getTitle());
        notificationBuilder.setContentText(TimeFormatHelper.formatReminderTime(this, alarmTime));
        notificationBuilder.setOngoing(true);

        // The dismiss PendingIntent is the stop action on every version and the tap action before
        // Oreo; on Oreo and later a tap opens the reminder screen.
        PendingIntent pendingIntent = createReminderIntent(reminder.getTitle(), calendar.getTimeInMillis());

        if(BuildChecks.isAtLeastOreo()) {
            notificationBuilder.setContentIntent(startPending);
        } else {
            notificationBuilder.setContentIntent(pendingIntent);
        }

        notificationBuilder.addAction(0, getString(R.string.stop_cap), pendingIntent);
        startForeground(getNotificationId(), notificationBuilder.build());

        mediaPlayer = new MediaPlayer();
        // Becomes 1 only when playback is scheduled; left at 0, the regular notification is shown
        // at the end of this method.
        int extras = 0;
        try {
            if(!reminder.isSilentRingtone()) {
                Uri uri = RingtoneUtils.resolveRingtone(this, reminder.hasCustomRingtone() ? Uri.parse(reminder.getRingtoneUriString(this)) :
                        getDefaultNotificationUri(), false);
                mediaPlayer.setDataSource(this, uri);
                if(BuildChecks.isAtLeastLollipop()) {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AppSettings.getAudioUsage()).setContentType
                            (AudioAttributes.CONTENT_TYPE_MUSIC).build();
                    mediaPlayer.setAudioAttributes(audioAttributes);
                } else {
                    //noinspection deprecation
                    mediaPlayer.setAudioStreamType(AppSettings.getAlarmStreamType());
                }
                mediaPlayer.prepare();
                // A playback error switches straight to the regular notification.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    showNotification(reminder.getTitle(), alarmTime, true);
                    return false;
                });
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        try {
            // True in silent or vibrate mode until a branch below lifts it, as in the alarm
            // service.
            playbackStopped = audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;

            if(BuildChecks.isAtLeastMarshmallow() && DndSupportHelper.isDndAvailable(this)) {
                if(notificationManager != null && notificationManager.isNotificationPolicyAccessGranted()) {
                    previousInterruptionFilter = notificationManager.getCurrentInterruptionFilter();
                    boolean isDndPriority = previousInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_PRIORITY
                            || previousInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_NONE;
                    // && binds tighter than ||: DND in priority or none mode, bypass on, and
                    // either a ringtone or vibration.
                    if(isDndPriority && reminder.bypassesSilentMode() && !reminder.isSilentRingtone() || (isDndPriority && reminder
                            .bypassesSilentMode() && reminder.isVibrateEnabled())) {
                        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
                        // This path waits 200 ms to read the volume, as the alarm service does,
                        // so it is read before the playback callback changes it.
                        new Handler().postDelayed(() -> originalVolume = audioManager.getStreamVolume(AppSettings.getAlarmStreamType()), 200L);
                        playbackStopped = false;
                    } else if(playbackStopped) {
                        if(AppSettings.getAlarmStreamType() == AudioManager.STREAM_RING && !reminder.bypassesSilentMode()) {
                            if(audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0) {
                                AlarmService.cancelVibration(vibrator);
                            }
                            playbackStopped = true;
                        }
                        else {
                            playbackStopped = false;
                        }
                    }
                } else if(playbackStopped && reminder.bypassesSilentMode() && !reminder.isSilentRingtone() || (playbackStopped && reminder
                        .bypassesSilentMode() && reminder.isVibrateEnabled())) {
                    // Without notification policy access, DND is switched through
                    // IntentHelper.setDnd with false for bypassing reminders.
                    IntentHelper.setDnd(this, false);
                    playbackStopped = false;
                } else if(playbackStopped) {
                    // Unlike the alarm service, vibrate mode here cancels any vibration rather
                    // than starting it.
                    if(AppSettings.getAlarmStreamType() == AudioManager.STREAM_RING && !reminder.bypassesSilentMode()) {
                        if(audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                            AlarmService.cancelVibration(vibrator);
                        }
                        playbackStopped = true;
                    } else {
                        playbackStopped = false;
                    }
                }
            } else {
                // Without DND support the ringer mode is kept in previousRingerMode and set to
                // normal for bypassing reminders.
                if(((playbackStopped && reminder.bypassesSilentMode() && !reminder.isSilentRingtone()) || (playbackStopped && reminder
                        .bypassesSilentMode() && reminder.isVibrateEnabled())) && audioManager != null) {
                    previousRingerMode = audioManager.getRingerMode();
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    playbackStopped = false;
                }
            }
            // Sound is scheduled only with a ringtone, after the 300 ms delay that lets the 200 ms
            // volume read come first.
            if(!playbackStopped && !reminder.isSilentRingtone()) {
                new Handler().postDelayed(() -> {
                    if(reminder.isVolumeIncreasing() && !(phoneIsRinging && AppSettings.getAlarmStreamType() == AudioManager.STREAM_RING)) {
                        shouldRestoreVolume = true;
                        audioManager.setStreamVolume(AppSettings.getAlarmStreamType(), reminder.getVolumeLevel(), 0);
                    }
                    try {
                        if(!phoneIsRinging) {
                            mediaPlayer.start();
                        }
                        // Posting for getDuration replaces the notification once the ringtone has
                        // played through; during a call it is still posted, so the switch comes
                        // after the same delay.
                        handler.postDelayed(reminderRunnable, mediaPlayer.getDuration());
                        playbackStartTime = System.currentTimeMillis();
                    } catch(IllegalStateException ex) {
                        // ignored
                    }
                }, 300L);
                extras = 1;
            }

            if(!playbackStopped && reminder.isVibrateEnabled()) {
                // Vibration starts only when ReminderController reports the alarm stream is used
                // and no call is active; otherwise any vibration is cancelled.
                if(ReminderController.shouldUseAlarmStream(this, reminder) && !phoneIsRinging) {
                    AlarmService.startVibration(vibrator);
                    isVibrating = true;
                } else {
                    AlarmService.cancelVibration(vibrator);
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // reactivateRunnable is inherited; here it runs after 10 seconds, against 6 in the alarm
        // service.
        resetHandler.postDelayed(reactivateRunnable, 10000);

        if(extras == 0) {
            showNotification(reminder.getTitle(), alarmTime, true);
        }
        ReminderController.release(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(reminderRunnable);
        if(notificationWakeLock != null && notificationWakeLock.isHeld()) {
            notificationWakeLock.release();
        }
        notificationWakeLock = null;
    }

    @Override
    PendingIntent createReminderIntent(String name, long alarmTime) {
        Intent intent = new Intent(this, ReminderNotificationService.class);
        intent.putExtra("name", name);
        intent.putExtra("alarm_time", alarmTime);
        intent.setAction("com.pt.action.dismiss");
        return PendingIntent.getService(this, 13, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    protected void showNotification(String prayerName, long alarmTime, boolean setPending) {
        handler.removeCallbacks(reminderRunnable);
        super.showNotification(prayerName, alarmTime, setPending);
    }
}
