/*
 * Runs one deferred step against AgendaAlarmService's shared fields; with kind 0 it only asks the
 * service to stop.
 */
package alarmservice

import app.location2.VibrationRunnable
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmService

/**
 * Delayed step of a ringing alarm, [kind] telling which: 0 stops it when the alarm timeout has
 * run out, 1 starts the prepared tone, the vibration and the volume-key session.
 */
class DelayedStartRunnable(private val service: AgendaAlarmService, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> service.onStopRequested()
            else -> {
                // With no current room nothing starts, and isRinging keeps its value.
                val room = service.currentRoom ?: return
                service.setupVolume()
                service.mediaPlayer?.let {
                    it.isLooping = true
                    it.start()
                }
                // isRinging is set even when mediaPlayer is null; VolumeRampTask does nothing
                // while it is false.
                service.isRinging = true
                if (room.isVibrate) service.vibrator?.let { VibrationRunnable(service.isMuted, it, 1).run() }
                service.createMediaSession()
            }
        }
    }
}
