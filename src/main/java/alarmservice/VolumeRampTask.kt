/*
 * A single step, not a gradual rise: nothing happens once isRinging is false, and the alarm stream
 * is only raised, never lowered; flag 0 shows no volume UI.
 */
package alarmservice

import android.media.AudioManager
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmService

/** Raises the alarm stream to [maxVolume] once the ramp time ([totalDuration] ms) has passed. */
class VolumeRampTask(
    private val audio: AudioManager,
    private val maxVolume: Int,
    private val service: AgendaAlarmService,
    private val totalDuration: Long,
) : Runnable {

    override fun run() {
        if (!service.isRinging) return
        if (audio.getStreamVolume(AudioManager.STREAM_ALARM) < maxVolume) {
            audio.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0)
        }
    }
}
