/*
 * Handles a MediaPlayer error by running the view model's pending stop action, if there is one,
 * and showing a short failure toast.
 */
package app.ringtone

import android.content.Context
import android.media.MediaPlayer
import android.widget.Toast
import com.welnetro.ahisab.R

class PlaybackErrorListener(
    val owner: RingtoneViewModel,
    val context: Context
) : MediaPlayer.OnErrorListener {

    override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        owner.pendingStop?.run()
        Toast.makeText(context, R.string.playback_failed, Toast.LENGTH_SHORT).show()
        // Returning false reports the error as unhandled, so the player goes on to call its
        // completion listener if one is set.
        return false
    }

}
