/*
 * An abstract Android service that sounds a reminder, shows its notifications and then puts the
 * phone's audio and Do Not Disturb state back before stopping itself. Subclasses supply the
 * notification id, the playback runnable, the snooze intent and the actual startReminder work.
 * onStartCommand looks the reminder up by uid and starts it on START_ACTION, while the other
 * actions post a DismissAlarmEvent and then dismiss, stop or snooze. The player, vibrator,
 * playback timing and one shared notification builder are fields that the receiver, EventBus
 * handler and delayed Handler tasks all read and change. Every shutdown path ends in
 * restoreAndStop, which restores state on delayed tasks and calls stopSelf last.
 */
package com.welnetro.ahisab.reminders.services;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.welnetro.ahisab.alarm.alarmid.NotificationChannelId;
import com.welnetro.ahisab.alarm.events.DismissAlarmEvent;
import com.welnetro.ahisab.alarm.events.DoNotDisturbEvent;
import com.welnetro.ahisab.alarm.services.AlarmService;
import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.helpers.DndSupportHelper;
import com.welnetro.ahisab.helpers.EventBusHelper;
import com.welnetro.ahisab.helpers.IntentHelper;
import com.welnetro.ahisab.helpers.LocaleHelper;
import com.welnetro.ahisab.helpers.PermissionHelper;
import com.welnetro.ahisab.helpers.TimeFormatHelper;
import com.welnetro.ahisab.room.reminder.ReminderDatabase;
import com.welnetro.ahisab.room.reminder.ReminderQueries;
import com.welnetro.ahisab.room.reminder.Reminder;
import com.reworewo.prayertimes.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.List;

import rx.Subscriber;

public abstract class ReminderService extends Service {

    /**
     * Action strings that intents carry to onStartCommand, which switches on them.
     */
    public interface ACTION {
        String START_ACTION = "com.pt.action.start";
        String STOP_ACTION = "com.pt.action.stop";
        String SNOOZE_ACTION = "com.pt.action.snooze";
        String DISSMIS_ACTION = "com.pt.action.dismiss";
    }

    protected NotificationCompat.Builder notificationBuilder;
    protected NotificationManager notificationManager;
    protected TelephonyManager telephonyManager;
    protected AudioManager audioManager;

    /**
     * handler is where the subclass posts its playback runnable, which pausePlayer removes;
     * resetHandler holds reactivateRunnable, which onDestroy removes.
     */
    protected Handler handler, resetHandler;
    /**
     * Holds only pendingRunnable from showNotification, so that one delayed task can be cancelled
     * on its own.
     */
    private Handler runnableHandler;

    protected boolean isMuted;
    protected boolean shouldRestoreVolume;
    /**
     * Filter that restoreAndStop sets again on API 23 and up, skipped when it equals
     * INTERRUPTION_FILTER_UNKNOWN; DoNotDisturbEvent overwrites it.
     */
    protected int previousInterruptionFilter;
    /**
     * Read in onCreate before any change, so restoreAndStop returns the stream to it; -1 means
     * skip the volume restore.
     */
    protected int originalVolume;
    /**
     * -1 means no ringer mode was saved, so restoreAndStop leaves the ringer alone.
     */
    protected int previousRingerMode = -1;
    /**
     * START_ACTION sets this false, and showNotification then takes its five-second delayed path
     * on API 24 and up; reactivateRunnable sets it back to true.
     */
    protected boolean reminderActive = true;
    /** The phone's ringer mode or Do Not Disturb keeps this reminder from sounding. */
    protected boolean playbackStopped;

    protected boolean isVibrating;
    protected Vibrator vibrator;
    protected MediaPlayer mediaPlayer;

    /**
     * Zero means nothing is playing; releasePlayer resets it, and resumePlayer does nothing while
     * it is zero.
     */
    protected long playbackStartTime;
    /**
     * Holds the moment a call started ringing, then becomes the length of that pause once the call
     * goes idle.
     */
    protected long pausedDuration;

    protected Runnable reactivateRunnable = () -> reminderActive = true;
    /**
     * Last task scheduled by showNotification; a newer call removes it first, so only the latest
     * one runs.
     */
    private Runnable pendingRunnable;

    @Override
    protected void attachBaseContext(final Context base) {
        // Wraps the base context with LocaleHelper so that strings this service loads follow the
        // app's locale.
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }

    /**
     * pausePlayer passes this result to removeCallbacks, which matches by instance, so it must
     * return the same object that was posted on handler.
     */
    abstract Runnable getPlaybackRunnable();

    /**
     * Registered in onCreate for screen-off and phone-state broadcasts and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    if (vibrator != null && isVibrating) {
                        AlarmService.stopVibration(vibrator);
                        isVibrating = true;
                    }
                    break;
                case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                    if (mediaPlayer == null) {
                        return;
                    }
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

                    if (TextUtils.isEmpty(state)) return;
                    // Ringing stores a timestamp and idle turns it into a span. For example,
                    // ringing at 100000 ms and idle at 104000 ms gives pausedDuration = 4000, and
                    // resumePlayer subtracts that span.
                    if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                        pausedDuration = System.currentTimeMillis();
                        pausePlayer(mediaPlayer);
                    }
                    else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                        pausedDuration = System.currentTimeMillis() - pausedDuration;
                        resumePlayer(mediaPlayer);
                    }
                    break;
            }
        }
    };

    protected void resumePlayer(MediaPlayer player) {
        try {
            // A zero playbackStartTime means released or never started, so nothing is resumed.
            if (player != null && !player.isPlaying() && playbackStartTime != 0) {
                long currentDuration = System.currentTimeMillis() - playbackStartTime - pausedDuration;
                // Time still left in the track; if it is zero or less, the track has already run
                // out and nothing restarts.
                long leftDuration = mediaPlayer.getDuration() - currentDuration;
                // Seeks to the time already played, which is the elapsed time less the paused span.
                // For example, started 10 s ago with a 4 s pause gives seekTo = 6000 ms; with a 30 s
                // track the bounds hold and playback restarts there.
                long seekTo = currentDuration;
                if (leftDuration > 0 && seekTo >= 0 && seekTo < mediaPlayer.getDuration()) {
                    player.seekTo((int) seekTo);
                    player.start();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules two tasks on a Handler bound to the calling thread's looper. At 1 s it restores
     * the volume, and below API 23 it also restores the ringer mode, but only while the ringer is
     * normal. At 1.5 s it restores the interruption filter and then calls stopSelf, so both
     * restores run before the service ends.
     */
    protected void restoreAndStop() {
        // Restore AudioManager settings
        new Handler().postDelayed(() -> {

            try {
                // The volume is skipped when a DND event set originalVolume to -1, when muted, or
                // when the subclass did not set shouldRestoreVolume.
                if (audioManager != null && originalVolume != -1 && !isMuted && shouldRestoreVolume) {
                    audioManager.setStreamVolume(AppSettings.getStreamType(), originalVolume, 0);
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (audioManager != null && previousRingerMode != -1) {
                    if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                        audioManager.setRingerMode(previousRingerMode);
                    }
                }
            }

        }, 1000);

        // Restore notification settings
        new Handler().postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (DndSupportHelper.isDndSupported(this)) {
                    if (notificationManager != null &&
                            notificationManager.isNotificationPolicyAccessGranted()) {
                        if (previousInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN) {
                            notificationManager.setInterruptionFilter(previousInterruptionFilter);
                        }
                    }
                }
            }
            stopSelf();
        }, 1500);
    }

    /**
     * Stops audibly and visibly right away, then leaves settings restore and stopSelf to the
     * delayed tasks in restoreAndStop.
     */
    protected void stopReminder() {
        if (notificationManager != null) {
            notificationManager.cancel(getNotificationId());
        }

        if (mediaPlayer != null) {
            releasePlayer(mediaPlayer);
        }

        restoreAndStop();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        resetHandler = new Handler();
        runnableHandler = new Handler();

        // Without phone-state permission telephonyManager stays null; the receiver below reads
        // call state from the broadcast itself.
        if (PermissionHelper.hasPhoneStatePermission(this)) {
            telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        }

        audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));

        if (audioManager != null) {
            originalVolume = audioManager.getStreamVolume(AppSettings.getStreamType());
        }

        vibrator = ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE));

        // Registers onEvent for DoNotDisturbEvent; onDestroy unregisters it.
        EventBusHelper.register(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

        registerReceiver(stateReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Removes tasks still pending so they cannot touch a destroyed service or post a
        // notification after it.
        resetHandler.removeCallbacks(reactivateRunnable);
        if (pendingRunnable != null) runnableHandler.removeCallbacks(pendingRunnable);
        if (mediaPlayer != null) {
            releasePlayer(mediaPlayer);
        }
        if (vibrator != null) {
            vibrator.cancel();
            isVibrating = false;
        }
        unregisterReceiver(stateReceiver);
        EventBusHelper.unregister(this);
        // Closes the reminder database that onStartCommand opened through getInstance.
        ReminderDatabase.closeDatabase();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(DoNotDisturbEvent event) {
        switch (event.getType()) {
            // Type 1 stops vibration. On API 23 and up with policy access it records
            // INTERRUPTION_FILTER_NONE, so restoreAndStop leaves Do Not Disturb fully on; below 23
            // it disables the volume restore.
            case 1:
                if (vibrator != null && isVibrating) {
                    vibrator.cancel();
                    isVibrating = false;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (notificationManager != null &&
                            notificationManager.isNotificationPolicyAccessGranted()) {
                        previousInterruptionFilter = NotificationManager.INTERRUPTION_FILTER_NONE;
                    }
                } else {
                    originalVolume = -1;
                }
                break;

            // Type 2 makes the filter from AppSettings the one that restoreAndStop will set; other
            // types are ignored.
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (notificationManager != null &&
                            notificationManager.isNotificationPolicyAccessGranted()) {
                        previousInterruptionFilter = AppSettings.getDndFilter();
                    }
                }
                break;
        }
    }

    abstract PendingIntent createReminderIntent(String text, long time);

    abstract int getNotificationId();

    abstract void startReminder(Reminder reminder, long arriveTime, long notifyTime, int requestCode);

    /**
     * Hook for subclasses; the base does nothing, and SNOOZE_ACTION calls it with true.
     */
    protected void onAlarmStopped(boolean snoozePressed) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service with nothing to do, so it leaves
        // the foreground and shuts down.
        if (intent == null) {
            stopForeground(true);
            restoreAndStop();
            return START_NOT_STICKY;
        }

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // A missing extra gives -1, and a uid of -1 skips the database lookup entirely.
        long uid = intent.getLongExtra("reminder_uid", -1L);
        long arriveTime = intent.getLongExtra("alarm_time", -1L);
        long notifyTime = intent.getLongExtra("alarm_snooze_time", -1L);
        int requestCode = intent.getIntExtra("repeat_value", -1);
        String action = intent.getAction();

        if (uid != -1) {
            // The lookup's result arrives in onNext; errors are dropped, and only the first
            // reminder in a non-empty list is used.
            ReminderQueries.getReminderById(ReminderDatabase.getInstance(this), uid).subscribe(new Subscriber<List<Reminder>>() {
                @Override
                public void onCompleted() { }

                @Override
                public void onError(Throwable throwable) { }

                @Override
                public void onNext(List<Reminder> reminders) {
                    if (reminders != null && reminders.size() > 0) {
                        Reminder reminder = reminders.get(0);

                        if (action != null && ACTION.START_ACTION.equals(action)) {
                            // Clears the earlier alert, including its notification, vibration and
                            // player, before starting again, and marks the reminder inactive until
                            // reactivateRunnable runs.
                            reminderActive = false;
                            if (notificationManager != null) notificationManager.cancel(getNotificationId());
                            if (vibrator != null) {
                                vibrator.cancel();
                                isVibrating = false;
                            }
                            releasePlayer(mediaPlayer);
                            startReminder(reminder, arriveTime, notifyTime, requestCode);
                        }
                    }
                }
            });
        }

        if (action != null) {
            switch (action) {
                // START_ACTION needs nothing here because the subscriber above handles it once the
                // reminder is loaded.
                case ACTION.START_ACTION:
                    break;

                case ACTION.DISSMIS_ACTION:
                    // Dismiss posts type 2 and replaces the alert with a plain "has arrived"
                    // notification, while stop and snooze post type 1.
                    EventBusHelper.post(new DismissAlarmEvent(2));
                    showNotification(intent.getStringExtra("name"), arriveTime, false);
                    break;

                case ACTION.STOP_ACTION:
                    EventBusHelper.post(new DismissAlarmEvent(1));
                    stopReminder();
                    break;

                case ACTION.SNOOZE_ACTION:
                    EventBusHelper.post(new DismissAlarmEvent(1));
                    onAlarmStopped(true);
                    break;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Keeps playbackStartTime so resumePlayer can seek back to the same spot, and removes the
     * playback runnable so its timed steps stop while paused.
     */
    private void pausePlayer(MediaPlayer player) {
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.removeCallbacks(getPlaybackRunnable());
    }

    protected void releasePlayer(MediaPlayer player) {
        // Cleared before the null check, so even with no player resumePlayer will not restart
        // anything.
        playbackStartTime = 0;

        if (player == null) {
            return;
        }

        try {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    protected void showNotification(String name, long time, boolean showNotification) {
        if (mediaPlayer != null) {
            releasePlayer(mediaPlayer);
        }

        if (vibrator != null && isVibrating) {
            vibrator.cancel();
            isVibrating = false;
        }

        try {
            if (!reminderActive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (notificationManager != null && notificationBuilder != null) {
                    PendingIntent snoozeReminderIntent = createReminderIntent(name, time);
                    notificationBuilder.setContentIntent(snoozeReminderIntent);
                    // Removes buttons left from the alert; mActions is restricted API, hence the
                    // lint suppression.
                    notificationBuilder.mActions.clear();

                    notificationManager.notify(getNotificationId(), notificationBuilder.build());
                }

                if (pendingRunnable != null) runnableHandler.removeCallbacks(pendingRunnable);

                pendingRunnable = () -> {
                    stopForeground(true);
                    if (showNotification) {
                        // Request code 9 keeps this PendingIntent apart from code 10 in
                        // startForegroundReminder, because PendingIntent matching includes the
                        // request code.
                        PendingIntent notificationIntent = PendingIntent.getActivity(this, 9,
                                IntentHelper.createHomeIntent(this), PendingIntent.FLAG_UPDATE_CURRENT);
                        // Replaces the shared builder with a fresh one on the reminder channel
                        // before filling it in.
                        resetNotification(null, false);
                        notificationBuilder.setShowWhen(true);
                        notificationBuilder.setWhen(time);

                        notificationBuilder.setContentTitle(name);
                        notificationBuilder.setContentText(getString(R.string.has_arrived_at, TimeFormatHelper.formatTime(this, time), name));

                        notificationBuilder.setContentIntent(notificationIntent);
                        // 0 is PRIORITY_DEFAULT, so the notice sorts normally instead of as an
                        // alert.
                        notificationBuilder.setPriority(0);
                        notificationBuilder.setCategory("reminder");
                        if (notificationManager != null) notificationManager.notify(getNotificationId(), notificationBuilder.build());
                    } else {
                        if (notificationManager != null) notificationManager.cancel(getNotificationId());
                    }
                    restoreAndStop();
                };
                runnableHandler.postDelayed(pendingRunnable, 1000 * 5);
            } else {
                if (showNotification) {
                    stopForeground(true);

                    PendingIntent notificationIntent = PendingIntent.getActivity(this, 9,
                            IntentHelper.createHomeIntent(this), PendingIntent.FLAG_UPDATE_CURRENT);
                    resetNotification(null, false);
                    notificationBuilder.setShowWhen(true);
                    notificationBuilder.setWhen(time);

                    notificationBuilder.setContentTitle(name);
                    notificationBuilder.setContentText(getString(R.string.has_arrived_at, TimeFormatHelper.formatTime(this, time), name));

                    notificationBuilder.setContentIntent(notificationIntent);
                    notificationBuilder.setPriority(0);
                    notificationBuilder.setCategory("reminder");
                    if (notificationManager != null) notificationManager.notify(getNotificationId(), notificationBuilder.build());
                    restoreAndStop();
                } else {
                    stopForeground(true);
                    if (notificationManager != null) notificationManager.cancel(getNotificationId());
                    restoreAndStop();
                }
            }
        } catch (Exception e) {
            // Any failure while building removes the notification, but the service is then not
            // scheduled to stop.
            if (notificationManager != null) notificationManager.cancel(getNotificationId());
        }
    }

    @SuppressLint("RestrictedApi")
    protected void resetNotification(NotificationCompat.Builder builder, boolean isPreview) {
        if (builder == null) {
            if (isPreview) {
                NotificationCompat.Builder previewBuilder = new NotificationCompat.Builder(this, NotificationChannelId.getPreviewChannelId(this));
                previewBuilder.setSmallIcon(R.drawable.ic_stat);
                notificationBuilder = previewBuilder;
            } else {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NotificationChannelId.getReminderChannelId(this));
                notificationBuilder.setSmallIcon(R.drawable.ic_stat);
                this.notificationBuilder = notificationBuilder;
            }
        }

        notificationBuilder.setDefaults(0);
        // A pattern of zero-length segments, so the notification itself does not vibrate.
        notificationBuilder.setVibrate(new long[] {0, 0, 0, 0, 0});
        notificationBuilder.setOnlyAlertOnce(false);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle("");
        notificationBuilder.setContentText("");
        notificationBuilder.setShowWhen(false);
        notificationBuilder.setContentIntent(null);
        notificationBuilder.setFullScreenIntent(null, false);
        notificationBuilder.mActions.clear();
    }

    /**
     * Runs in the foreground with a separate notification on the service channel. Six seconds
     * later it drops the foreground state, reposts the same notification as an ordinary one and
     * starts the restore-and-stop sequence. The shared builder is reset first so its next use
     * starts empty.
     */
    protected void startForegroundReminder(Context context, Reminder reminder, long time, boolean isPreview) {
        resetNotification(notificationBuilder, false);
        PendingIntent mainActivityIntent = PendingIntent.getActivity(context, 10,
                IntentHelper.createHomeIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(time);
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context, NotificationChannelId.getServiceChannelId(context));
        notificationCompat.setSmallIcon(R.drawable.ic_stat);

        if (isPreview) {
            notificationCompat.setContentTitle(reminder.getName());
            notificationCompat.setContentText(context.getString(R.string.has_arrived_at, TimeFormatHelper.formatTime(context, time), reminder.getName()));
        } else {
            // The title is the reminder name followed by the start time, formatted by
            // ReminderAlarmService, in parentheses; the text prompts to dismiss.
            notificationCompat.setContentTitle(reminder.getName() + " (" + ReminderAlarmService.formatTime(context, startCal, true) + ")");
            notificationCompat.setContentText(context.getString(R.string.dismiss_alarm));
        }

        notificationCompat.setShowWhen(true);
        notificationCompat.setWhen(time);
        notificationCompat.setContentIntent(mainActivityIntent);
        notificationCompat.setOnlyAlertOnce(false);

        startForeground(getNotificationId(), notificationCompat.build());
        new Handler().postDelayed(() -> {
            // stopForeground(true) removes the notification, so it is posted again to stay visible
            // after the service stops.
            stopForeground(true);
            if (notificationManager != null)
                notificationManager.notify(getNotificationId(), notificationCompat.build());
            restoreAndStop();
        }, 6000);
    }
}
