/*
 * Hosts a ringing reminder as an Android service. Each start command either rings a new reminder
 * built from the intent extras, or acts with DISMISS, STOP or SNOOZE on the one held in
 * currentRoom. The ringing state lives in shared fields that subclasses and helper runnables such
 * as AlarmStartRunnable and ReminderUpdater read and change: the player, the vibrator, the saved
 * volume, the flags and the handler runnables. Every ending path runs through stopAllPlayback,
 * which silences the reminder, drops pending timers, restores a changed volume, detaches the
 * foreground notification and stops the service. onCreate must run before any start command,
 * because it fetches the system services and the first notificationBuilder.
 */
package app.alarm

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import app.handlers.NotificationChannels
import app.location2.LocaleHelper
import com.welnetro.ahisab.R
import com.welnetro.ahisab.alarm.events.DismissAlarmEvent
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.helpers.TimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import model.AgendaItem

/**
 * Base of the reminder services. A start command carries the reminder as the extras
 * AlarmCanceller puts on the alarm broadcast; the service rings it ([startAlarm]) under a
 * foreground notification and ends with a plain notification. Actions: "DISMISS" ends a ringing
 * notification, "STOP" and "SNOOZE" end or snooze a ringing alarm.
 */
abstract class AbstractAlarmService : Service() {

    /** The reminder that is ringing, null before the first start command. */
    @JvmField
    var currentRoom: AgendaItem? = null

    /**
     * Created in onCreate on the alert channel and replaced by setupForegroundNotification.
     * Because it is lateinit, reading it before onCreate throws.
     */
    lateinit var notificationBuilder: NotificationCompat.Builder

    /**
     * Fetched in onCreate. Every call goes through ?., so a missing system service just skips the
     * call.
     */
    @JvmField
    var notificationManager: NotificationManager? = null

    @JvmField
    var audioManager: AudioManager? = null

    /** Stream the tone plays on; subclasses set it before super.onCreate(). */
    @JvmField
    var audioStreamType = AudioManager.STREAM_NOTIFICATION

    /** Volume of the stream before the reminder changed it, -1 when unchanged. */
    @JvmField
    var savedVolume = -1

    /** 1: the notification stays until it is dismissed; 3: it ends when the tone has played. */
    @JvmField
    var savedRingerMode = 3

    @JvmField
    var isMuted = false

    /** True when the ringer mode keeps the reminder from sounding or vibrating. */
    @JvmField
    var isAlarmActive = false

    /**
     * Set by AlarmStartRunnable once the tone starts, and cleared by silenceAlarm and
     * vibrationStopRunnable.
     */
    @JvmField
    var isRinging = false

    /**
     * Read by AlarmStartRunnable, which returns early when it is null. silenceAlarm and onDestroy
     * release it and set it to null.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    @JvmField
    var vibrator: Vibrator? = null

    /**
     * Delays vibrationStopRunnable on the main thread. stopAllPlayback and onDestroy remove any
     * pending run.
     */
    @JvmField
    val vibrationHandler = Handler(Looper.getMainLooper())

    @JvmField
    val vibrationStopRunnable = Runnable {
        vibrator?.cancel()
        isRinging = false
    }

    /**
     * Runs pendingTask on the main thread. onDestroy removes it so the timeout cannot fire after
     * the service is gone.
     */
    @JvmField
    val alarmHandler = Handler(Looper.getMainLooper())

    /** Ends the ringing when the alarm timeout runs out; posted on [alarmHandler]. */
    @JvmField
    var pendingTask: Runnable? = null

    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling its siblings. onDestroy
     * cancels the whole scope.
     */
    @JvmField
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Alarms: how often the ringing alarm has been snoozed (0 for its first ring). */
    @JvmField
    var maxRepeatCount = 0

    /** Set once the ringing has ended, so a late stop or snooze does nothing. */
    @JvmField
    var isDismissed = false

    /**
     * Delays dismissRunnable on the main thread. stopAllPlayback removes any pending run.
     */
    @JvmField
    val dismissHandler = Handler(Looper.getMainLooper())

    /** Ends the vibration of an alarm once its vibration time is over. */
    @JvmField
    val dismissRunnable = Runnable { vibrator?.cancel() }

    /** Priority of the ringing notification: 1 while an alarm rings. */
    @JvmField
    var notificationPriority = 0

    /** Set when the tone has been prepared and its volume set. */
    @JvmField
    var isPlayerReady = false

    /**
     * One id serves both the ringing and the plain notification. Posting either replaces the
     * other, and one cancel removes whichever is shown.
     */
    abstract fun getNotificationId(): Int

    abstract fun createAlarmIntent(alarmTime: Long, name: String): PendingIntent?

    /** Rings [currentRoom]: [type] is the snooze count of an alarm, [timeInMillis] its snooze time. */
    abstract fun startAlarm(type: Int, alarmTime: Long, timeInMillis: Long)

    /**
     * The service is only started, never bound, so binding is refused with null.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The service's resources, including the strings in its notifications, come from the context
     * that LocaleHelper.wrapContext returns.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.wrapContext(base))
    }

    override fun onCreate() {
        super.onCreate()
        // The nullable casts turn a missing system service into null rather than a crash. The
        // newBuilder call below also registers the alert channel.
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        notificationBuilder = newBuilder(ALERT_CHANNEL)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without an intent there is no reminder or action to handle, so everything is ended.
        if (intent == null) {
            stopAllPlayback()
            return START_NOT_STICKY
        }
        // Read before the switch because both DISMISS and a new ring need it. It is -1 when the
        // extra is absent.
        val alarmTime = intent.getLongExtra("alarm_time", -1L)
        when (intent.action) {
            "DISMISS" -> {
                // A dismiss from the notification removes the ringing notification (false) instead
                // of posting the arrived one.
                DeviceUtils.post(DismissAlarmEvent(2))
                handleDismiss(false, intent.getStringExtra("name"), alarmTime)
            }
            "STOP" -> {
                // STOP and SNOOZE post the same event value, 1. They differ only in whether the
                // notification is removed.
                DeviceUtils.post(DismissAlarmEvent(1))
                onStopRequested()
            }
            "SNOOZE" -> {
                DeviceUtils.post(DismissAlarmEvent(1))
                onSnoozed()
            }
            else -> {
                // Replaced before startAlarm, so a queued AlarmStartRunnable for the previous
                // reminder finds a different uid and does nothing.
                currentRoom = reminderOf(intent)
                // Missing extras give a first ring with no snooze offset. For example, alarm_time
                // 1000 with no other extras calls startAlarm(0, 1000, 1000).
                startAlarm(
                    intent.getIntExtra("repeat_value", 0),
                    alarmTime,
                    intent.getLongExtra("alarm_snooze_time", alarmTime)
                )
            }
        }
        // Not sticky: a service killed while ringing is not restarted, so nothing rings again
        // without the extras that describe the reminder.
        return START_NOT_STICKY
    }

    /** The reminder as the alarm broadcast describes it. */
    private fun reminderOf(intent: Intent) = AgendaItem().apply {
        // Each key must match what the alarm broadcast puts. A missing extra falls back to uid -1,
        // type 0 and the default tone, with no silence, looping, vibration, custom volume or
        // popup.
        uid = intent.getLongExtra("uid", -1L)
        name = intent.getStringExtra("name")
        type = intent.getIntExtra("type", 0)
        isSilent = intent.getBooleanExtra("is_silent", false)
        isToneDefault = intent.getBooleanExtra("is_tone_default", true)
        toneUri = intent.getStringExtra("tone_uri")
        isKeepRinging = intent.getBooleanExtra("is_keep_ringing", false)
        isVibrate = intent.getBooleanExtra("is_vibrate", false)
        isCustomVolume = intent.getBooleanExtra("is_custom_volume", false)
        volume = intent.getIntExtra("volume", 0)
        isPopup = intent.getBooleanExtra("is_popup", false)
        alarmTime = intent.getLongExtra("alarm_time", -1L)
    }

    /** Stops the tone and the vibration; the notification stays. */
    open fun silenceAlarm() {
        // releasePlayer tolerates null, so silencing twice is harmless. The field is cleared so
        // nothing reuses a released player.
        releasePlayer(mediaPlayer)
        mediaPlayer = null
        vibrator?.cancel()
        isRinging = false
    }

    /**
     * Null is a no-op. Any failure while stopping or releasing is swallowed, so callers always go
     * on to clear their reference.
     */
    fun releasePlayer(player: MediaPlayer?) {
        if (player == null) return
        try {
            if (player.isPlaying) player.stop()
            player.release()
        } catch (e: Exception) {
            // a player in an error state cannot be stopped; it is dropped
        }
    }

    /** Ends everything: tone, vibration, timers, the changed volume and the service itself. */
    open fun stopAllPlayback() {
        isDismissed = true
        silenceAlarm()
        // Pending timers are dropped first, so a delayed vibration stop or dismiss cannot run
        // after the ringing has ended.
        vibrationHandler.removeCallbacks(vibrationStopRunnable)
        dismissHandler.removeCallbacks(dismissRunnable)
        // -1 means AlarmStartRunnable never changed the volume. For example, a saved 4 with the
        // reminder at 9 sets the stream back to 4. Resetting to -1 keeps a second call from
        // restoring again.
        if (savedVolume != -1) {
            try {
                audioManager?.setStreamVolume(audioStreamType, savedVolume, 0)
            } catch (e: SecurityException) {
                // the volume cannot be set back while Do Not Disturb holds it
            }
            savedVolume = -1
        }
        // DETACH drops foreground state but leaves the notification showing, so an arrived or
        // snoozed notice stays after stopSelf ends the service.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
        stopSelf()
    }

    /**
     * Ends the ringing. With [alarmDismissed] the ringing notification is replaced by a plain one
     * saying the reminder has arrived; otherwise it is removed.
     */
    open fun handleDismiss(alarmDismissed: Boolean, name: String?, alarmTime: Long) {
        if (alarmDismissed) {
            // Passes stop false so that stopAllPlayback runs only once, below. With no currentRoom
            // nothing is posted, but playback still ends.
            currentRoom?.let { showPrayerNotification(this, it, alarmTime, true, false) }
        } else {
            // Cancelling by the shared id removes the ringing notification.
            notificationManager?.cancel(getNotificationId())
        }
        stopAllPlayback()
    }

    /**
     * Posts the plain notification of [room] in the foreground: "arrived" when [arrived],
     * otherwise its time with a note that it did not ring. With [stop] the service ends.
     */
    fun showPrayerNotification(context: Context, room: AgendaItem, alarmTime: Long, arrived: Boolean, stop: Boolean) {
        // Uses the info channel, not the high-importance alert channel that the ringing
        // notification uses.
        val builder = newBuilder(INFO_CHANNEL)
        val time = TimeFormatter.formatTime(context, alarmTime)
        if (arrived) {
            builder.setContentTitle(room.name)
            builder.setContentText(context.getString(R.string.has_arrived_at, time, room.name))
        } else {
            // If formatTime gives "05:10" for a reminder named "Fajr", the title reads "Fajr
            // (05:10)".
            builder.setContentTitle("${room.name} ($time)")
            builder.setContentText(context.getString(R.string.dismiss_alarm))
        }
        builder.setShowWhen(true)
        // The notification shows the reminder's time rather than the moment it was posted.
        builder.setWhen(alarmTime)
        builder.setAutoCancel(true)
        // Tapping opens the app's launch activity; with no launch intent, the notice has no tap
        // action. The fixed request code 10 with UPDATE_CURRENT makes every post reuse one
        // PendingIntent.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            builder.setContentIntent(
                PendingIntent.getActivity(context, 10, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
        }
        // Posting through startForeground replaces the ringing notification under the same id.
        // Detaching at once lets the service leave the foreground while the notice stays.
        startForeground(getNotificationId(), builder.build())
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
        if (stop) stopAllPlayback()
    }

    /** Alarm reminders: "SNOOZE" from the notification or the full-screen screen. */
    open fun onSnoozed() = stopAllPlayback()

    /** Alarm reminders: "STOP" from the notification or the full-screen screen; its notification goes too. */
    open fun onStopRequested() {
        // REMOVE takes down the foreground notification. The explicit cancel also clears it when
        // an earlier DETACH has already left it behind as a plain notification.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        notificationManager?.cancel(getNotificationId())
        stopAllPlayback()
    }

    /** A new [notificationBuilder]: on the alert channel when [ringing], else on the quiet one. */
    fun setupForegroundNotification(ringing: Boolean) {
        // Any title, text or action set on the previous builder is discarded.
        notificationBuilder = newBuilder(if (ringing) ALERT_CHANNEL else INFO_CHANNEL)
    }

    /** A builder on [channel], created with the app's settings when missing. */
    fun newBuilder(channel: String): NotificationCompat.Builder {
        if (channel == ALERT_CHANNEL) {
            NotificationChannels.createNotificationChannel(
                NotificationManagerCompat.from(this), ALERT_CHANNEL, "Prayer alerts", NotificationManager.IMPORTANCE_HIGH, true
            )
        } else {
            NotificationChannels.createNotificationChannel(
                NotificationManagerCompat.from(this), INFO_CHANNEL, "Prayer alerts info", NotificationManager.IMPORTANCE_DEFAULT, true
            )
        }
        // Callers add the title, text and actions; every notification of the service shares this
        // small icon.
        return NotificationCompat.Builder(this, channel).setSmallIcon(R.drawable.ic_stat_ahisab)
    }

    /**
     * Cleans up even when the service is destroyed without going through stopAllPlayback.
     */
    override fun onDestroy() {
        vibrationHandler.removeCallbacks(vibrationStopRunnable)
        // Removing pendingTask keeps a timeout from calling into a destroyed service.
        pendingTask?.let { alarmHandler.removeCallbacks(it) }
        releasePlayer(mediaPlayer)
        mediaPlayer = null
        vibrator?.cancel()
        // Cancelling the scope cancels every coroutine still running in it.
        coroutineScope.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * The system keeps channels by these ids. Changing an id creates a new channel, and
         * settings the user made on the old one do not carry over.
         */
        const val ALERT_CHANNEL = "prayer_alerts"
        const val INFO_CHANNEL = "prayer_info_silent"
    }
}
