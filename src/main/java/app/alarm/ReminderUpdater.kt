/*
 * An error listener on the tone's player: any playback error ends the ringing through
 * handleDismiss.
 */
package app.alarm

import android.media.MediaPlayer
import model.AgendaItem

/** A tone that cannot be played ends the ringing with the plain "arrived" notification. */
class ReminderUpdater(
    private val alarmTime: Long,
    private val room: AgendaItem,
    private val service: AbstractAlarmService,
) : MediaPlayer.OnErrorListener {

    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        service.handleDismiss(true, room.name, alarmTime)
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener, which could dismiss a second time.
        return true
    }
}
