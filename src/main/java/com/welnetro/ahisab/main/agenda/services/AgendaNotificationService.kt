/*
 * Rings an agenda reminder as a foreground service built on AbstractAlarmService, sharing state
 * such as currentRoom, notificationBuilder, mediaPlayer, audioManager, vibrator and pendingTask
 * with that base class. startAlarm first decides whether to alert at all. If it does, it builds a
 * high-priority alarm notification, prepares a MediaPlayer with the chosen tone or the default
 * one, and then either posts the sound start and vibration or dismisses at once. If it does not,
 * it shows a plain notification instead. The receiver stores a wake lock in the companion before
 * starting the service, and onDestroy releases it. pendingTask is created in onCreate and removed
 * from alarmHandler in stopAllPlayback, handleDismiss and onDestroy.
 */
package com.welnetro.ahisab.main.agenda.services

import android.app.PendingIntent
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import coroutines.CoroutineHelper
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.fs.FSAgendaNotificationActivity
import com.welnetro.ahisab.helpers.DefaultRingtoneHelper
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.helpers.MediaUtils
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import com.welnetro.ahisab.room.reminder.ReminderQueries
import app.alarm.AbstractAlarmService
import app.alarm.AlarmStartRunnable
import app.alarm.ReminderCoroutine
import app.alarm.ReminderUpdater
import app.location2.NotificationHelper
import app.location2.VibrationRunnable
import rx.ReminderRefreshTask
import java.util.Calendar
import java.util.Locale
import tasks.PurchaseActivityTask

class AgendaNotificationService : AbstractAlarmService() {

    /**
     * Records the alarm time passed to the latest startAlarm call.
     */
    @JvmField
    var alarmTime3: Long = 0

    /**
     * The id is 100 plus the reminder uid, so uid 7 gives 107 and no current reminder gives 100;
     * the Long sum is narrowed by toInt, which keeps only its low 32 bits.
     */
    override fun getNotificationId(): Int = (100 + (currentRoom?.uid ?: 0L)).toInt()

    /**
     * PendingIntents match on component, action and request code, not extras, so with request code
     * 15 and FLAG_UPDATE_CURRENT each call reuses the same pending intent and overwrites the name
     * and time of the previous one.
     */
    override fun createAlarmIntent(
        alarmTime: Long,
        name: String
    ): PendingIntent {
        val intent = Intent(this, AgendaNotificationService::class.java).apply {
            putExtra("name", name)
            putExtra("alarm_time", alarmTime)
            action = "DISMISS"
        }
        return PendingIntent.getService(
            this, 15, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Rebuilds an intent that matches the one startAlarm used for the full-screen activity (same
     * activity, request code 13) so that cancel() reaches that pending intent; the pending task is
     * removed before the base class stops playback.
     */
    override fun stopAllPlayback() {
        val i = Intent(this, FSAgendaNotificationActivity::class.java)
        i.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        )
        val fIntent =
            PendingIntent.getActivity(
                this,
                13, i,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        fIntent?.cancel()
        pendingTask?.let { alarmHandler.removeCallbacks(it) }
        super.stopAllPlayback()
    }

    override fun startAlarm(
        type: Int,
        alarmTime: Long,
        timeInMillis: Long
    ) {
        val agendaId = currentRoom?.uid ?: 0L
        alarmTime3 = alarmTime
        val alarmStart = Calendar.getInstance().apply {
            this.timeInMillis = alarmTime
        }
        // The alert window is 30 minutes: an alarm for 08:00 still rings if handled by 08:30,
        // while later it falls to the plain notification branch.
        val alarmCalendar = alarmStart.clone() as Calendar
        alarmCalendar.add(Calendar.MINUTE, 30)

        if (SessionManager.isInstantWidgetActive()) {
            currentRoom?.let {
                CoroutineHelper.launch(
                    coroutineScope,
                    null,
                    ReminderCoroutine(this, it, alarmTime, null),
                    3
                )
            }
        }

        val isSuperMuted = DeviceUtils.isBusy(this)
        val now = Calendar.getInstance()

        // Ringing needs all four conditions: the device not busy, the window not passed, no
        // temporary silence, and notifications enabled.
        if (!isSuperMuted &&
            now <= alarmCalendar &&
            !SessionManager.isSilenceTempActive() &&
            NotificationHelper.areNotificationsEnabled(this)
        ) {
            // Becomes true only when a sound start is posted; if it stays false, the reminder is
            // dismissed at once after the vibration stop is posted.
            var isFallbackActive = false

            currentRoom?.let { roomObj ->

                val notifyText = roomObj.name
                val agendaUid = roomObj.uid

                val activityIntent = Intent(this, FSAgendaNotificationActivity::class.java).apply {
                    putExtra("title", notifyText)
                    putExtra("time_in_millis", alarmTime)
                    putExtra("agenda_uid", agendaUid)
                    putExtra("is_testing", false)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                // Request code 13 is the one stopAllPlayback rebuilds to cancel this activity
                // intent.
                val pendingIntent =
                    PendingIntent.getActivity(this, 13, activityIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                val name = roomObj.name

                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
                notificationBuilder.setCategory(NotificationCompat.CATEGORY_ALARM)
                // Popup reminders use a full-screen intent on Q and later, and start the activity
                // directly on older versions.
                if (roomObj.isPopup) {
                    if (DeviceUtils.isQOrLater()) {
                        notificationBuilder.setFullScreenIntent(pendingIntent, true)
                    } else {
                        startActivity(activityIntent)
                    }
                }
                notificationBuilder.setContentTitle(roomObj.name)
                notificationBuilder.setContentText(TimeFormatter.formatTime(this, alarmTime))
                notificationBuilder.setSilent(true)

                val alarmIntentDismiss =
                    createAlarmIntent(alarmStart.timeInMillis, name)
                // On Q and later, tapping the notification opens the activity; on older versions,
                // tapping it sends the DISMISS intent to this service.
                if (DeviceUtils.isQOrLater()) {
                    notificationBuilder.setContentIntent(pendingIntent)
                } else {
                    notificationBuilder.setContentIntent(alarmIntentDismiss)
                }

                // An explicit dismiss is needed when set so, or when the sound plays longer than six seconds
                val isBroadCastMode = when (roomObj.dismissMode) {
                    // Mode 0 measures the tone: a tone of 8000 ms counts as broadcast mode and one
                    // of 4000 ms does not, while a silent reminder never counts and is not
                    // measured; mode 1 always counts, and any other mode never does.
                    0 -> {
                        !roomObj.isSilent &&
                                MediaUtils.getDuration(
                                    this,
                                    if (roomObj.isToneDefault) {
                                        DefaultRingtoneHelper.getDefaultUri(this, false)
                                    } else {
                                        Uri.parse(roomObj.toneUri)
                                    }
                                ) > 6000
                    }
                    1 -> true
                    else -> false
                }

                // Only broadcast mode adds the DISMISS intent as both the delete intent and a
                // dismiss action, so swiping or tapping the button stops the alarm.
                if (isBroadCastMode) {
                    notificationBuilder.setDeleteIntent(alarmIntentDismiss)
                    notificationBuilder.addAction(0, getString(R.string.da_dismiss).uppercase(Locale.getDefault()), alarmIntentDismiss)
                    savedRingerMode = 1
                } else {
                    savedRingerMode = 3
                }

                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                // A service started through startForegroundService must call startForeground, so
                // it runs here once the builder is fully configured.
                startForeground(getNotificationId(), notificationBuilder.build())
                // The player is created even for silent reminders; it only gets a data source when
                // a tone is wanted.
                mediaPlayer = MediaPlayer()

                try {
                    if (!roomObj.isSilent) {
                        val uri =
                            if (roomObj.isToneDefault) {
                                DefaultRingtoneHelper.getDefaultUri(this, false)
                            } else {
                                Uri.parse(roomObj.toneUri)
                            }

                        // Falls back to the default tone when the chosen one is not available.
                        val alarmSoundUri = if (DefaultRingtoneHelper.isAvailable(this, uri)) {
                            uri
                        } else {
                            DefaultRingtoneHelper.getDefaultUri(this, false)
                        }

                        mediaPlayer?.run {
                            setDataSource(this@AgendaNotificationService, alarmSoundUri)
                            // Errors during playback go to ReminderUpdater; a failure in
                            // setDataSource is only logged, and setup goes on to the volume and
                            // vibration steps.
                            setOnErrorListener(ReminderUpdater(alarmTime, roomObj, this@AgendaNotificationService))
                        }
                    }
                } catch (e: Exception) {
                    e.message?.let { Log.e("", it) }
                }

                try {
                    // Because && binds tighter than ||, this is true only for a custom volume with
                    // sound on, or a custom volume with vibration on.
                    isMuted = (roomObj.isCustomVolume && !roomObj.isSilent || roomObj.isCustomVolume && roomObj.isVibrate)

                    val manager = audioManager
                    // When the ringer is silent or set to vibrate, a reminder without a custom
                    // volume sets isAlarmActive, which skips both sound and vibration below. With
                    // a custom volume, the stream switches to STREAM_ALARM once, and its current
                    // volume is saved first.
                    if (manager != null && manager.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
                        if (!isMuted) {
                            isAlarmActive = true
                        } else {
                            if (audioStreamType != AudioManager.STREAM_ALARM) {
                                audioStreamType = AudioManager.STREAM_ALARM
                                audioManager?.let {
                                    savedVolume = it.getStreamVolume(AudioManager.STREAM_ALARM)
                                }
                            }
                            isAlarmActive = false
                        }
                    } else {
                        isAlarmActive = false
                    }

                    // The sound starts 300 ms later on this thread's looper; the !! requires a
                    // looper on the calling thread.
                    if (!isAlarmActive) {
                        if (!roomObj.isSilent) {
                            val handlerAlarm = Handler(Looper.myLooper()!!)
                            handlerAlarm.postDelayed(
                                AlarmStartRunnable(
                                    agendaId,
                                    roomObj,
                                    this
                                ), 300
                            )
                            isFallbackActive = true
                        }

                        // Vibration uses pattern 1 and sets isRinging in broadcast mode, and
                        // pattern 0 otherwise.
                        if (roomObj.isVibrate) {
                            if (isBroadCastMode) {
                                vibrator?.let { VibrationRunnable(isMuted, it, 1).run() }
                                isRinging = true
                            } else {
                                vibrator?.let { VibrationRunnable(isMuted, it, 0).run() }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.message?.let { Log.e("", it) }
                }
            }

            // Vibration is always scheduled to stop after 10 seconds, whichever path was taken.
            vibrationHandler.postDelayed(vibrationStopRunnable, 10000)

            // No sound was posted: the reminder is silent, sound was suppressed, or there is no
            // current reminder.
            if (!isFallbackActive) {
                handleDismiss(true, currentRoom?.name, alarmTime)
            }
        } else {
            currentRoom?.let {
                showPrayerNotification(
                    this, it, alarmTime,
                    true, true
                )
            }
        }

        // The reminder list is reloaded after every call, whether the alarm rang or not.
        ReminderQueries.loadAll(ReminderDatabase.getInstance(this))
            .subscribe(ReminderRefreshTask(this, 3))
    }

    override fun handleDismiss(
        alarmDismissed: Boolean,
        name: String?,
        alarmTime: Long
    ) {
        // The pending task is cleared before the base dismissal so it cannot run after the alarm
        // ends.
        pendingTask?.let {
            alarmHandler.removeCallbacks(it)
        }
        super.handleDismiss(alarmDismissed, name, alarmTime)

    }

    override fun onCreate() {
        // The stream setting is read from settings before the base class's onCreate runs.
        audioStreamType = SessionManager.getStreamVolumeSetting()
        super.onCreate()
        pendingTask = PurchaseActivityTask(this, 19)
    }

    /**
     * Releases the wake lock the receiver acquired. The check is needed because the 10-minute
     * timeout may already have released it. Clearing the static field lets the next receiver's
     * lock replace it cleanly.
     */
    override fun onDestroy() {
        pendingTask?.let {
            alarmHandler.removeCallbacks(it)
        }
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
        wakeLock = null

        super.onDestroy()
    }

    companion object {

        /**
         * This static field is shared between the receiver, which sets it, and the service, which
         * releases it.
         */
        @JvmField
        var wakeLock: PowerManager.WakeLock? = null
    }
}
