/*
 * Runs a foreground service that rings an agenda reminder. startAlarm either shows a plain
 * notification or builds a ringing notification with snooze and stop actions, a full-screen or
 * directly started activity, a prepared MediaPlayer started after a short delay, and timers for
 * dismissal, vibration and auto-stop. onSnoozed quiets the ring, posts an ongoing snooze
 * notification and sets an alarm-clock broadcast to AgendaAlarmReceiver carrying the reminder's
 * settings; that receiver forwards the broadcast back to this service. onStopRequested cancels the
 * reminder's alarm and clears the widget. The methods share the base class's currentRoom, the two
 * times that startAlarm stores, and several handlers whose callbacks silenceAlarm, stopAllPlayback
 * and onDestroy remove.
 */
package com.welnetro.ahisab.main.agenda.services

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import android.util.Log
import androidx.databinding.ktx.Jgp.GxjOYSmQOJMgU
import coroutines.CoroutineHelper
import com.welnetro.ahisab.R
import com.welnetro.ahisab.alarm.events.DismissAlarmEvent
import com.welnetro.ahisab.apps.AppPreferences
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.DefaultRingtoneHelper
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import com.welnetro.ahisab.room.reminder.ReminderQueries
import alarmservice.AlarmVolumeProvider
import app.alarm.AbstractAlarmService
import alarmservice.DelayedStartRunnable
import alarmservice.VolumeRampTask
import alarmservice.WidgetClearBlock
import alarmservice.WidgetUpdateBlock
import rx.ReminderRefreshTask
import com.welnetro.ahisab.fs.FSAgendaAlarmActivity
import com.welnetro.ahisab.helpers.TimeFormatHelper
import notifier.ReminderNotifier
import app.location2.NotificationHelper
import prefs.PreferenceStore
import alarm.AlarmCanceller
import app.text.StringFormatter
import update.AgendaUpdater
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class AgendaAlarmService : AbstractAlarmService() {

    /**
     * Set only by createMediaSession. It is null again after each releaseMediaSession.
     */
    private var mediaSession: MediaSessionCompat? = null
    /**
     * triggerTime holds the snooze time and alarmTime2 the original alarm time from startAlarm.
     * buildAlarmActivityIntent chooses between them using maxRepeatCount.
     */
    private var triggerTime = 0L
    private var alarmTime2 = 0L
    /**
     * Built on the looper of the thread that creates the service; the !! throws if that thread has
     * none. In this class only the volume ramp task is posted here, so removing that task from
     * this handler stops the ramp.
     */
    private val handler = Handler(Looper.myLooper()!!)
    private var volumeRampTask: VolumeRampTask? = null

    /**
     * Adds 500 to the reminder's uid so each reminder gets its own notification id. For example,
     * uid 7 gives 507, and no reminder gives 500. The Long sum is truncated to Int.
     */
    override fun getNotificationId(): Int =
        (500L + (currentRoom?.uid ?: 0L)).toInt()

    override fun createAlarmIntent(time: Long, label: String): PendingIntent? {
        return null
    }

    /**
     * The pending ramp step is removed first so the volume is not raised after silencing. The
     * remote volume session is dropped before the base class silences.
     */
    override fun silenceAlarm() {
        volumeRampTask?.let { handler.removeCallbacks(it) }
        releaseMediaSession()
        super.silenceAlarm()
    }

    /**
     * Request code 14 with a matching intent returns the same PendingIntent that was given to the
     * full-screen notification, so cancelling it keeps the full-screen launch from firing later.
     * Both delayed callbacks are removed before the base class stops playback.
     */
    override fun stopAllPlayback() {
        val pIntent = PendingIntent.getActivity(
            this,
            14,
            buildAlarmActivityIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        pIntent?.cancel()
        pendingTask?.let { alarmHandler.removeCallbacks(it) }
        volumeRampTask?.let { handler.removeCallbacks(it) }
        super.stopAllPlayback()
    }

    /**
     * A repCount of 0 takes the ring time from alarmMs; any other count uses snoozeMs. For
     * example, with repCount 0 and alarmMs at 10:00, alarmCal is 10:00 and expiryCal is 10:30.
     */
    override fun startAlarm(repCount: Int, alarmMs: Long, snoozeMs: Long) {
        this.alarmTime2 = alarmMs
        this.triggerTime = snoozeMs
        this.maxRepeatCount = repCount

        currentRoom?.let { AlarmCanceller.cancelAgendaAlarm(this, it.uid) }
        val startMs = if (repCount == 0) alarmMs else snoozeMs
        val alarmCal = Calendar.getInstance().apply { timeInMillis = startMs }
        val expiryCal = Calendar.getInstance().apply {
            timeInMillis = startMs
            add(Calendar.MINUTE, 30)
        }

        // The widget gets alarmMs even when this ring is for a snooze.
        if (AppPreferences.isWidgetEnabled()) {
            currentRoom?.let { room ->
                CoroutineHelper.launch(
                    coroutineScope,
                    null,
                    WidgetUpdateBlock(this, room, alarmMs, null),
                    3
                )
            }
        }

        val isSilent = AppPreferences.isSilentMode()
        // It rings only when the device is not busy, the current time is no later than startMs
        // plus 30 minutes, and notifications are enabled; otherwise the last branch shows a plain
        // notification. For example, with startMs at 10:00, a call at 10:31 does not ring.
        if (!DeviceUtils.isBusy(this) &&
            Calendar.getInstance() <= expiryCal &&
            NotificationHelper.areNotificationsEnabled(this)
        ) {
            // In silent mode only showPrayerNotification runs. No player, vibration timer or
            // foreground notification is set up on this path.
            if (isSilent) {
                currentRoom?.let { room ->
                    showPrayerNotification(this, room, alarmMs, true, true)
                }
            } else {
                // A snoozed alarm rings again on a fresh notification, without the snooze's "turn off".
                setupForegroundNotification(true)
                currentRoom?.let { room ->
                    notificationBuilder.setContentTitle(room.name)
                }

                notificationBuilder.setContentText(TimeFormatHelper.format(this, alarmCal, true))
                // The notification itself makes no sound; the audio comes from the MediaPlayer set
                // up below.
                notificationBuilder.setSilent(true)

                val actionFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                // Stop and snooze both go straight to this service, with request codes 16 and 17.
                // The delete intent reuses stop, so swiping the notification away stops the alarm.
                val stopIntent = Intent(this, AgendaAlarmService::class.java).apply { action = "STOP" }
                val stopPIntent = PendingIntent.getService(this, 16, stopIntent, actionFlags)

                val snoozeIntent = Intent(this, AgendaAlarmService::class.java).apply { action = "SNOOZE" }
                val snoozePIntent = PendingIntent.getService(this, 17, snoozeIntent, actionFlags)

                // The label is the snooze word, a space, and the snooze minutes as formatted by
                // AdhanHelper, all uppercased in the default locale.
                val snoozeStr = StringFormatter.concat(
                    this.getString(R.string.snooze),
                    " ",
                    AdhanHelper.formatMinutes(this, AppPreferences.getSnoozeMinutes(), false)
                ).uppercase(Locale.getDefault())

                notificationBuilder
                    .addAction(0, snoozeStr, snoozePIntent)

                notificationBuilder.addAction(0, this.getString(R.string.stop).uppercase(Locale.getDefault()), stopPIntent)

                notificationBuilder.setDeleteIntent(stopPIntent)

                // Android 10 (Q) and later limit activity starts from the background, so the
                // activity is offered as a high-priority full-screen intent in the alarm category.
                // Earlier versions start it directly.
                if (DeviceUtils.isQOrLater()) {
                    val pIntent = PendingIntent.getActivity(
                        this,
                        14,
                        buildAlarmActivityIntent(),
                        actionFlags
                    )
                    // full-screen intent plus the high-priority flag
                    notificationBuilder.setFullScreenIntent(pIntent, true)

                    notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
                    notificationBuilder.setCategory(NotificationCompat.CATEGORY_ALARM)
                } else {
                    this.startActivity(buildAlarmActivityIntent())
                }

                notificationPriority = 1

                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                // The notification is built with all of its actions and flags before the service
                // is promoted to the foreground under this reminder's id.
                this.startForeground(this.getNotificationId(), notificationBuilder.build())

                // A missing reminder gives a null tone. When DefaultRingtoneHelper rejects the
                // tone, the default uri is used instead. USAGE_ALARM routes the sound through the
                // alarm stream. Any failure in setDataSource or prepare is only logged, and the
                // player stays unprepared.
                this.mediaPlayer = MediaPlayer()
                try {
                    val tone = currentRoom?.let { room ->
                        if (room.isToneDefault) {
                            DefaultRingtoneHelper.getDefaultUri(this, true)
                        } else {
                            android.net.Uri.parse(room.toneUri)
                        }
                    }
                    if (!DefaultRingtoneHelper.isAvailable(this, tone)) {
                        this.mediaPlayer?.setDataSource(this, DefaultRingtoneHelper.getDefaultUri(this, true))
                    } else {
                        this.mediaPlayer?.setDataSource(this, tone)
                    }

                    this.mediaPlayer?.setAudioAttributes(
                        android.media.AudioAttributes.Builder()
                            .setUsage(android.media.AudioAttributes.USAGE_ALARM)
                            .setContentType(android.media.AudioAttributes.CONTENT_TYPE_UNKNOWN)
                            .build()
                    )
                    this.mediaPlayer?.prepare()
                } catch (e: Exception) {
                    e.message?.let { Log.e("", it) }
                }

                try {
                    this.isAlarmActive = false
                    currentRoom?.let { room ->
                        this.isMuted = !room.isSilent || room.isVibrate
                    }

                    // Playback does not start here. DelayedStartRunnable with argument 1 runs 300
                    // ms later, on a new Handler for the current looper.
                    Handler(Looper.myLooper()!!).postDelayed(
                        DelayedStartRunnable(this, 1),
                        300L
                    )
                } catch (e: Exception) {
                    e.message?.let { Log.e("", it) }
                }

                if (currentRoom?.isVibrate == true) {
                    // Values 1 to 5 of the "avd" setting give 1 to 5 minutes before
                    // dismissRunnable runs, so 3 gives 180,000 ms. Any other value posts it with
                    // no delay.
                    val delay = when (PreferenceStore.getInt(1, "avd")) {
                        1 -> 60_000L
                        2 -> 120_000L
                        3 -> 180_000L
                        4 -> 240_000L
                        5 -> 300_000L
                        else -> 0L
                    }
                    dismissHandler.postDelayed(dismissRunnable, delay)

                }

                // A value of -1 turns auto-stop off. Any other value is in minutes and is
                // converted to milliseconds as a Long, so 5 gives 300,000 ms before pendingTask
                // runs.
                val stopTime = AppPreferences.getAutoStopMinutes()
                if (stopTime != -1) {
                    pendingTask?.let {
                        alarmHandler.postDelayed(it, stopTime.toLong() * 60_000L)
                    }
                }

                vibrationHandler.postDelayed(vibrationStopRunnable, 6_000L)
            }
        } else {
            currentRoom?.let {
                showPrayerNotification(this, it, alarmMs, false, true)
            }
        }

        // This runs on every call, whether or not the alarm rang: all reminders are loaded and
        // handed to ReminderRefreshTask.
        ReminderDatabase.getInstance(this).let { db ->
            ReminderQueries.loadAll(
                db
            ).subscribe(
                ReminderRefreshTask(this, 3)
            )
        }
    }

    /**
     * Does nothing once dismissed. It stops sound and vibration, cancels the full-screen intent
     * and reposts the notification without actions. With a reminder present, it then posts an
     * ongoing snooze notification and schedules the next ring; with none, it goes on to
     * onStopRequested.
     */
    override fun onSnoozed() {
        if (isDismissed) return
        releasePlayer(mediaPlayer)
        vibrator?.cancel()
        isRinging = false

        val actionFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pIntent = PendingIntent.getActivity(
            this,
            14,
            buildAlarmActivityIntent(),
            actionFlags
        )
        pIntent?.cancel()
        notificationBuilder.clearActions()
        ReminderNotifier.notify(
            notificationManager,
            this,
            getNotificationId(),
            notificationBuilder.build()
        )

        val alarm = currentRoom
        if (alarm != null) {
            // The snooze time is now plus the snooze minutes. For example, 10:02:37 with 5 minutes
            // gives 10:07:37, which is trimmed to 10:07:00 further down.
            val snoozeCal = Calendar.getInstance().apply {
                add(Calendar.MINUTE, AppPreferences.getSnoozeMinutes())
            }

            AgendaUpdater.update(this)
            setupForegroundNotification(false)

            notificationBuilder.setContentTitle(alarm.name)
            val alarmId = alarm.uid
            notificationBuilder.setContentText(
                this.getString(
                    R.string.snoozeDetails,
                    TimeFormatHelper.format(this, snoozeCal, true)
                )
            )
            notificationBuilder.setSilent(true)
            notificationBuilder.setShowWhen(false)
            notificationBuilder.setOngoing(true)

            val stopAdapter = Intent(this, AgendaAlarmReceiver::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("uid", alarmId)
                action = "STOP"
            }

            // The stop broadcast for this reminder uses request code uid + 10100, so uid 7 gives
            // 10107. The uid is truncated to Int.
            val actionCancel = PendingIntent.getBroadcast(
                this,
                alarmId.toInt() + 10100,
                stopAdapter,
                actionFlags,
            )

            val mainIntent = Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
            notificationBuilder.setContentIntent(PendingIntent.getActivity(
                this,
                12,
                mainIntent,
                actionFlags,
            ))

            // Clearing first leaves stop as the notification's only action.
            notificationBuilder.clearActions()
            notificationBuilder
                .addAction(0, this.getString(R.string.matikan).uppercase(Locale.getDefault()), actionCancel)

            ReminderNotifier.notify(
                notificationManager,
                this,
                getNotificationId(),
                notificationBuilder.build()
            )

            // Silencing comes after the snooze notification is posted. It also removes the ramp
            // task and the media session.
            silenceAlarm()

            // The original alarm time and the snooze time both lose their seconds and milliseconds
            // before they are sent. repeat_value carries maxRepeatCount unchanged.
            val snoozeMilis = Calendar.getInstance().apply {
                timeInMillis = alarmTime2
            }
            val snoozeRepeat = maxRepeatCount

            // Any alarm already set for this uid is cancelled before the new one is scheduled.
            AlarmCanceller.cancelAgendaAlarm(this, alarm.uid)

            snoozeMilis.set(Calendar.SECOND, 0)
            snoozeMilis.set(Calendar.MILLISECOND, 0)
            snoozeCal.set(Calendar.SECOND, 0)
            snoozeCal.set(Calendar.MILLISECOND, 0)

            // the snoozed alarm is rescheduled through the receiver
            val adapter = Intent(this, AgendaAlarmReceiver::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("uid", alarm.uid)
                putExtra(GxjOYSmQOJMgU.YIRF, alarm.type)
                putExtra("name", alarm.name)
                putExtra("is_silent", alarm.isSilent)
                putExtra("is_tone_default", alarm.isToneDefault)
                putExtra("tone_uri", alarm.toneUri)
                putExtra("is_keep_ringing", alarm.isKeepRinging)
                putExtra("is_vibrate", alarm.isVibrate)
                putExtra("is_custom_volume", alarm.isCustomVolume)
                putExtra("volume", alarm.volume)
                putExtra("is_popup", alarm.isPopup)
                putExtra("alarm_time", snoozeMilis.timeInMillis)
                putExtra("alarm_snooze_time", snoozeCal.timeInMillis)
                putExtra("repeat_value", snoozeRepeat)
            }

            val pendingAdapter = PendingIntent.getBroadcast(
                this,
                alarm.uid.toInt() + 9999,
                adapter,
                actionFlags
            )

            // setAlarmClock shows snoozeCal to the system, with a MainActivity launcher intent
            // (request code uid + 99999) as its show intent, and fires pendingAdapter at that
            // time. Nothing is scheduled when there is no AlarmManager or exact alarms are not
            // allowed.
            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            alarmManager?.let { alarmService ->
                val launchIntent = Intent(this, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    action = Intent.ACTION_MAIN
                    addCategory(Intent.CATEGORY_LAUNCHER)
                }
                val pendingIntent = PendingIntent.getActivity(
                    this,
                    (alarm.uid + 99999L).toInt(),
                    launchIntent,
                    actionFlags
                )

                val infoItem = AlarmManager.AlarmClockInfo(snoozeCal.timeInMillis, pendingIntent)
                if (TimeFormatHelper.canScheduleExactAlarms(alarmService)) {
                    alarmService.setAlarmClock(infoItem, pendingAdapter)
                }
            }
        } else {
            onStopRequested()
        }
    }

    /**
     * Does nothing once dismissed. Otherwise it cancels the full-screen intent, releases the
     * player and vibration, and reposts the notification without actions. Then it cancels the
     * reminder's alarm, clears the widget when enabled, and refreshes the agenda before the base
     * class handles the stop.
     */
    override fun onStopRequested() {
        if (isDismissed) return
        PendingIntent.getActivity(
            this,
            14,
            buildAlarmActivityIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )?.cancel()
        releasePlayer(mediaPlayer)
        vibrator?.cancel()
        isRinging = false
        notificationBuilder.clearActions()
        ReminderNotifier.notify(
            notificationManager,
            this,
            getNotificationId(),
            notificationBuilder.build()
        )
        currentRoom?.let { alarm ->
            AlarmCanceller.cancelAgendaAlarm(this, alarm.uid)
            if (AppPreferences.isWidgetEnabled()) {
                CoroutineHelper.launch(
                    coroutineScope,
                    null,
                    WidgetClearBlock(this, alarm, null),
                    3
                )
            }
        }
        AgendaUpdater.update(this)
        super.onStopRequested()
    }

    /**
     * The alarm stream is chosen before super.onCreate runs. pendingTask is created here, so it
     * exists before startAlarm posts it for auto-stop.
     */
    override fun onCreate() {
        audioStreamType = AudioManager.STREAM_ALARM
        super.onCreate()
        pendingTask = DelayedStartRunnable(this, 0)
    }

    /**
     * Besides the cleanup shared with the stop path, this posts a DismissAlarmEvent. The shared
     * wake lock is released only if it is held, because releasing an unheld lock throws. The
     * static is then cleared so a later instance does not see the old lock.
     */
    override fun onDestroy() {
        releaseMediaSession()
        PendingIntent.getActivity(
            this,
            14,
            buildAlarmActivityIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )?.cancel()
        DeviceUtils.post(DismissAlarmEvent(1))
        pendingTask?.let { alarmHandler.removeCallbacks(it) }
        wakeLock?.let {
            if (it.isHeld) {
                it.release()
            }
        }
        wakeLock = null
        super.onDestroy()
    }

    /**
     * Before the base class handles the command, this cancels the notification whose id is 300
     * plus the intent's uid. A missing uid reads as -1, which gives id 299.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val id = it.getLongExtra("uid", -1L)
            val notifManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notifManager?.cancel((300 + id).toInt())
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Supplies the name and time shown by the full-screen activity. With no reminder, the name is
     * empty and the time is 0. Otherwise a maxRepeatCount of 0 or less uses the original alarm
     * time, and a positive count uses the snooze time. The same intent is used with request code
     * 14 to find and cancel the full-screen PendingIntent.
     */
    fun buildAlarmActivityIntent(): Intent {
        val name = currentRoom?.name ?: ""
        val mili = if (currentRoom == null) 0L else if (maxRepeatCount <= 0) alarmTime2 else triggerTime
        return FSAgendaAlarmActivity.createIntent(this, name, mili, false)
    }

    /**
     * Returns early when DeviceUtils reports sessions disabled or the "avb" setting is 0.
     * Otherwise it replaces any earlier session with one that reports a playing state and sends
     * volume-key changes to AlarmVolumeProvider for that setting.
     */
    @Suppress("DEPRECATION")
    fun createMediaSession() {
        if (DeviceUtils.isMediaSessionDisabled()) return

        releaseMediaSession()

        val device = PreferenceStore.getInt(0, "avb")
        if (device == 0) return

        val session = MediaSessionCompat(this, "AgendaAlarmService")

        val playbackState = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_PLAYING, 0L, 0.0f, SystemClock.elapsedRealtime())
            .build()

        session.setPlaybackState(playbackState)
        this.mediaSession = session

        session.setPlaybackToRemote(AlarmVolumeProvider(this, device))
        // activating the session tells its active-change listeners
        session.isActive = true
    }

    @Suppress("DEPRECATION")
    fun releaseMediaSession() {
        val s = mediaSession
        if (s != null) {
            // deactivate and notify listeners before releasing
            s.isActive = false
            s.release()
        }

        mediaSession = null
    }

    /**
     * The stream starts at the reminder's volume, with a minimum of 1, which also covers the case
     * of no reminder. Modes 1 to 6 give a ramp of 10 to 60 seconds; any other mode returns without
     * one. For example, mode 3 gives 30,000 ms, and a stream maximum of 7 gives a target of 4. The
     * task is first posted after the whole duration and is kept so silenceAlarm and
     * stopAllPlayback can remove it.
     */
    fun setupVolume() {
        this.isPlayerReady = true

        val initialVolume = (currentRoom?.volume ?: 1).coerceAtLeast(1)
        audioManager?.setStreamVolume(AudioManager.STREAM_ALARM, initialVolume, 0)

        if (AppPreferences.getVolumeIncreaseMode() != 0) {
            audioManager?.let { audio ->
                val maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_ALARM) - 3
                val totalDuration = when (AppPreferences.getVolumeIncreaseMode()) {
                    1 -> 10L
                    2 -> 20L
                    3 -> 30L
                    4 -> 40L
                    5 -> 50L
                    6 -> 60L
                    else -> 0L
                } * 1000L

                if (totalDuration <= 0) return

                val task = VolumeRampTask(
                    audio,
                    maxVolume,
                    this,
                    totalDuration
                )

                handler.postDelayed(task, totalDuration)
                volumeRampTask = task
            }
        }
    }

    companion object {
        @JvmField
        var wakeLock: PowerManager.WakeLock? = null
    }
}
