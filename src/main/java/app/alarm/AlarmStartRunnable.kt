/*
 * Runs once the service holds a player for the reminder. It returns early when the player is gone
 * or currentRoom has moved to another uid. Otherwise it sets the volume, audio usage and looping,
 * then prepares and starts the tone. Any exception on the way ends the ringing with the arrived
 * notification.
 */
package app.alarm

import android.media.AudioAttributes
import android.media.AudioManager
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationService
import model.AgendaItem

/**
 * Plays the prepared tone of a notification reminder. A reminder with its own volume sets it on
 * the stream first; a reminder that keeps ringing loops the tone, any other ends by itself when
 * the tone has played once (dismiss mode 3).
 */
class AlarmStartRunnable(
    private val agendaId: Long,
    private val room: AgendaItem,
    private val service: AgendaNotificationService,
) : Runnable {

    override fun run() {
        val player = service.mediaPlayer ?: return
        // a later start command for another reminder has taken over the player
        if (service.currentRoom?.uid != agendaId) return
        try {
            val audio = service.audioManager
            if (room.isCustomVolume && audio != null) {
                service.savedVolume = audio.getStreamVolume(service.audioStreamType)
                audio.setStreamVolume(service.audioStreamType, room.volume, 0)
            }
            val usage = if (service.audioStreamType == AudioManager.STREAM_ALARM) {
                AudioAttributes.USAGE_ALARM
            } else {
                AudioAttributes.USAGE_NOTIFICATION
            }
            // Attributes have to be set before prepare(); set after it, they no longer apply.
            player.setAudioAttributes(AudioAttributes.Builder().setUsage(usage).build())
            player.isLooping = room.isKeepRinging
            player.prepare()
            player.setOnCompletionListener {
                // A looping tone never completes, so only a tone that plays once can end the
                // ringing here.
                if (service.savedRingerMode == 3) service.handleDismiss(true, room.name, service.alarmTime3)
            }
            player.start()
            service.isRinging = true
        } catch (e: Exception) {
            service.handleDismiss(true, room.name, service.alarmTime3)
        }
    }
}
