/*
 * Creates one notification channel per call. Each call first deletes the listed channel ids, then
 * builds the new channel with the given importance and lights. Every channel except the general
 * and event ones is made silent before it is registered.
 */
package app.handlers

import android.app.NotificationChannel
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.welnetro.ahisab.helpers.DeviceUtils

/** The app's notification channels (API 26+). */
object NotificationChannels {

    /**
     * Creates channel [id] after removing the channel ids of earlier versions. Only the general and
     * event channels keep a sound; the others are silent because the app plays its own sounds.
     * Importance and sound of an existing channel stay as the user left them.
     */
    @JvmStatic
    fun createNotificationChannel(
        notificationManager: NotificationManagerCompat,
        id: String,
        name: String,
        importance: Int,
        lights: Boolean,
    ) {
        // Returns before any channel call when the device check fails or the API level is below
        // 26.
        if (!DeviceUtils.supportsNotificationChannels() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // The sweep runs on every call, so every channel created also deletes the whole list
        // again.
        for (old in arrayOf(
            "channel_01", "channel_01_v2", "channel_01_v3", "channel_02", "channel_02_v3",
            "channel_03", "channel_03_v3", "channel_04_v2", "channel_04_v3", "channel_05_v3",
            "pt_channel_01", "pt_channel_04", "pt_channel_03", "pt_channel_06", "upcoming_alarms"
        )) notificationManager.deleteNotificationChannel(old)

        val channel = create(id, name, importance)
        // The id decides the sound: a channel is silenced unless its id is one of these two exact
        // strings.
        if (id != "general_notifications" && id != "event_notifications") applySettings(channel)
        // Lights are set on every channel, silenced or not.
        channel.enableLights(lights)
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Builds the channel without registering it; createNotificationChannel registers it after the
     * settings are applied.
     */
    @JvmStatic
    fun create(id: String, name: String, importance: Int): NotificationChannel =
        NotificationChannel(id, name, importance)

    /** No channel sound: the app plays the adhan and alarm tones itself. */
    @JvmStatic
    fun applySettings(channel: NotificationChannel) {
        channel.setSound(null, null)
    }
}
