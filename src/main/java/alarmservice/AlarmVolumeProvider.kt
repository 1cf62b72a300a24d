/*
 * A relative volume control (maximum 1, current 0) that changes no volume: every key press, up or
 * down alike, goes to the service according to device, and other device values do nothing.
 */
package alarmservice

import androidx.media.VolumeProviderCompat
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmService

/** Volume keys while an alarm rings ("avb"): 1 snoozes it, 2 stops it. */
class AlarmVolumeProvider(private val service: AgendaAlarmService, private val device: Int) :
    VolumeProviderCompat(VOLUME_CONTROL_RELATIVE, 1, 0) {

    override fun onAdjustVolume(direction: Int) {
        when (device) {
            1 -> service.onSnoozed()
            2 -> service.onStopRequested()
        }
    }
}
