/*
 * Foreground service that posts the prayer notification and plays the tone, the vibration or both.
 * onStartCommand stores the prayer id, the before flag and the time in fields, then starts the
 * alarm and schedules the next prayer alarms. startAlarm, keepRinging, toneUri and playTone all
 * read those fields, so the fields must be set before startAlarm runs. A STOP command or a missing
 * intent ends playback through the base's stopAllPlayback. The player, vibrator, audio manager and
 * saved volume live in the base and are shared with it.
 */
package com.welnetro.ahisab.alarm.services

import android.app.PendingIntent
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Vibrator
import android.util.Log
import androidx.core.app.NotificationCompat
import alarms.AlarmRebuilder
import app.alarm.AbstractAlarmService
import app.location2.NotificationHelper
import app.prayer2.PrayerNames
import com.welnetro.ahisab.R
import com.welnetro.ahisab.alarm.events.DismissAlarmEvent
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.fs.FSPrayerTimesActivity
import com.welnetro.ahisab.helpers.DefaultRingtoneHelper
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.helpers.TimeFormatter
import prefs.PreferenceStore
import java.util.Locale

/**
 * The adhan at a prayer time, or the reminder before it. A start command carries the prayer id
 * ("prayer_name"), the prayer's time ("alarm_time") and "is_before"; the prayer's reminder type
 * (0 sound, 1 vibrate, 2 silent, 3 sound and vibrate) decides how it sounds. The notification
 * stays until "STOP" (its action, or the full-screen screen) ends the sound and takes it away.
 */
class AlarmService : AbstractAlarmService() {

    /**
     * Empty until a start command sets it. It feeds the per-prayer settings keys, e.g.
     * "keep_azan_fajr".
     */
    private var prayerId: String = ""
    private var isBefore = false
    private var prayerTime = 0L

    /** 1 for the adhan, 2 for the reminder before the prayer. */
    override fun getNotificationId(): Int = if (isBefore) 2 else 1

    override fun createAlarmIntent(alarmTime: Long, name: String): PendingIntent? =
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            // Opens the app's launch screen. Request code 10 keeps this intent apart from the stop
            // (18) and full-screen (15) ones. The result is null when the package has no launch
            // intent.
            PendingIntent.getActivity(this, 10, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With no intent there is no prayer to ring, so any playback is stopped.
        if (intent == null) {
            stopAllPlayback()
            return START_NOT_STICKY
        }
        if (intent.action == "STOP") {
            // Type 0: the prayer-time alarm screens close on it.
            DeviceUtils.post(DismissAlarmEvent(0))
            stopAllPlayback()
            // The id comes from the STOP intent's own is_before extra, not the field, so the
            // matching notification, 1 or 2, is removed.
            notificationManager?.cancel(if (intent.getBooleanExtra("is_before", false)) 2 else 1)
            return START_NOT_STICKY
        }
        // Without a prayer id nothing is posted or played.
        prayerId = intent.getStringExtra("prayer_name") ?: return START_NOT_STICKY
        isBefore = intent.getBooleanExtra("is_before", false)
        // A missing time falls back to now.
        prayerTime = intent.getLongExtra("alarm_time", System.currentTimeMillis())
        startAlarm(0, prayerTime, prayerTime)
        // The next adhan or reminder before a prayer
        AlarmRebuilder.schedulePrayerAlarms(this)
        // Not sticky: a killed service is not restarted with a null intent.
        return START_NOT_STICKY
    }

    override fun startAlarm(type: Int, alarmTime: Long, timeInMillis: Long) {
        val reminderType = PrayerSettings.getReminderType(prayerId, isBefore)
        // Types 0 and 3 play sound, and types 1 and 3 vibrate. Type 2 does neither, so ringing is
        // false and only the notification is posted.
        val withSound = reminderType == 0 || reminderType == 3
        val withVibration = reminderType == 1 || reminderType == 3
        // Sound and vibration need the notifications allowed, the device not in a call and no
        // temporary silence; otherwise only the notification is posted.
        val mayRing = NotificationHelper.areNotificationsEnabled(this) &&
            !DeviceUtils.isBusy(this) && !SessionManager.isSilenceTempActive()
        val ringing = mayRing && (withSound || withVibration)

        // The builder prepared here is the one the following lines fill, so this call must come
        // first.
        setupForegroundNotification(ringing)
        val name = PrayerNames.getDisplayName(this, prayerId)
        notificationBuilder.setContentTitle(name)
        notificationBuilder.setContentText(
            if (isBefore) getString(R.string.prayer_due_at, TimeFormatter.formatTime(this, alarmTime))
            else getString(R.string.its_time)
        )
        notificationBuilder.setShowWhen(true)
        notificationBuilder.setWhen(alarmTime)
        // The notification makes no sound of its own; any sound comes from the MediaPlayer below.
        notificationBuilder.setSilent(true)
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        createAlarmIntent(alarmTime, name)?.let { notificationBuilder.setContentIntent(it) }
        if (ringing) {
            val stopIntent = Intent(this, AlarmService::class.java).apply {
                action = "STOP"
                putExtra("prayer_name", prayerId)
                putExtra("alarm_time", alarmTime)
                putExtra("is_before", isBefore)
            }
            // Request code 18 with FLAG_UPDATE_CURRENT means each new stop intent replaces the
            // extras of the previous one.
            val stopPIntent = PendingIntent.getService(this, 18, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            notificationBuilder.addAction(0, getString(R.string.stop).uppercase(Locale.getDefault()), stopPIntent)
            // Swiping the notification away sends the same STOP as the button.
            notificationBuilder.setDeleteIntent(stopPIntent)
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_ALARM)
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
            // The prayer's full-screen screen, as the reminders open theirs
            if (PreferenceStore.getBoolean("full_screen_notification_$prayerId", true)) {
                val screen = FSPrayerTimesActivity.createIntent(this, prayerId, alarmTime, isBefore, false)
                // From Android Q a background service cannot simply start an activity, so the
                // screen goes in as a full-screen intent. Earlier versions start it directly.
                if (DeviceUtils.isQOrLater()) {
                    notificationBuilder.setFullScreenIntent(
                        PendingIntent.getActivity(this, 15, screen, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE), true
                    )
                } else {
                    startActivity(screen)
                }
            }
        }
        // Every path reaches startForeground, even when nothing will ring, so the service is in
        // the foreground before it stops.
        startForeground(getNotificationId(), notificationBuilder.build())

        if (!ringing) {
            // Nothing to play, so playback state is reset right after the notification is posted.
            stopAllPlayback()
            return
        }
        if (withVibration) {
            // Pattern: wait 0 ms, vibrate 500 ms, pause 500 ms. Repeat index 0 loops the whole
            // pattern until it is cancelled.
            vibrator?.vibrate(longArrayOf(0, 500, 500), 0)
            isRinging = true
            // Without sound the vibration ends after a minute, unless the adhan keeps ringing.
            if (!withSound && !keepRinging()) vibrationHandler.postDelayed(vibrationStopRunnable, 60_000L)
        }
        if (withSound) playTone()
    }

    /** The prayer's "keep ringing until stopped" row (the adhan only, not the reminder before it). */
    private fun keepRinging() = !isBefore && PreferenceStore.getBoolean("keep_azan_$prayerId", false)

    /** The prayer's tone: a random adhan of the set, the chosen tone, or the default one. */
    private fun toneUri(): Uri? {
        // A random adhan applies to the adhan only, and fajr draws from its own set. random()
        // throws on an empty set, which the catch in playTone turns into stopping playback.
        if (!isBefore && SessionManager.isRandomAdhan(prayerId)) {
            val paths = if (prayerId == "fajr") SessionManager.getRandomAdhanFajrPaths(this) else SessionManager.getRandomAdhanPaths(this)
            return Uri.parse(paths.random())
        }
        // The reminder before a prayer and the adhan each have their own tone setting.
        return if (isBefore) SessionManager.getBeforeRingtoneUri(this, prayerId) else SessionManager.getRingtoneUri(this, prayerId)
    }

    private fun playTone() {
        // "stream_volume" picks the stream and the matching usage.
        audioStreamType = SessionManager.getStreamVolumeSetting()
        val custom = if (isBefore) SessionManager.isBeforeCustomVolume(prayerId) else SessionManager.isCustomVolume(prayerId)
        if (custom) {
            // The reminder and the adhan keep separate volume levels.
            val level = if (isBefore) SessionManager.getVolumeLevel(prayerId) else SessionManager.getAzanVolume(prayerId)
            audioManager?.let { audio ->
                try {
                    // The current level is saved before it is changed; -1 marks that it was never
                    // changed.
                    savedVolume = audio.getStreamVolume(audioStreamType)
                    // coerceIn keeps the level between 1 and the stream's maximum. For example, 20
                    // on a stream with maximum 15 becomes 15, and 0 becomes 1, so a custom level
                    // never mutes.
                    audio.setStreamVolume(audioStreamType, level.coerceIn(1, audio.getStreamMaxVolume(audioStreamType)), 0)
                } catch (e: SecurityException) {
                    // Do Not Disturb keeps the volume; the stream's own level is used
                    savedVolume = -1
                }
            }
        }
        val player = MediaPlayer()
        mediaPlayer = player
        try {
            val tone = toneUri()
            // If the chosen tone is unavailable, the default tone is used. If that is null too, !!
            // throws and the catch stops playback.
            player.setDataSource(this, if (DefaultRingtoneHelper.isAvailable(this, tone)) tone!! else DefaultRingtoneHelper.getDefaultUri(this, true)!!)
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(SessionManager.getStreamVolumeMapped())
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            // The adhan plays once, or loops until STOP where the prayer keeps ringing; when it
            // ends the notification stays and the service ends.
            player.isLooping = keepRinging()
            // The completion listener fires only when the tone is not looping.
            player.setOnCompletionListener { stopAllPlayback() }
            // prepare is synchronous, so a source that cannot be read throws here.
            player.prepare()
            player.start()
            // Both flags are set only after start succeeds.
            isRinging = true
            isPlayerReady = true
        } catch (e: Exception) {
            // Only a non-null message is logged; either way playback is stopped.
            e.message?.let { Log.e("", it) }
            stopAllPlayback()
        }
    }

    companion object {
        /** The alarms' vibration: half a second on, half off, until cancelled (the older reminder services use these). */
        @JvmStatic
        fun startVibration(vibrator: Vibrator?) {
            vibrator?.vibrate(longArrayOf(0, 500, 500), 0)
        }

        @JvmStatic
        fun cancelVibration(vibrator: Vibrator?) {
            // A null vibrator is ignored.
            vibrator?.cancel()
        }

        @JvmStatic
        fun stopVibration(vibrator: Vibrator?) = cancelVibration(vibrator)
    }
}
