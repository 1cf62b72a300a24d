/*
 * Resets the player given at construction, not the mp argument, so both must be the same object
 * for the error to clear.
 */
package slider

import android.media.MediaPlayer

/**
 * Error listener of a preview player ([kind] 0, the slider dialog's tone preview): the player is
 * reset, so a later stop finds it idle instead of in the error state.
 */
class PlayerErrorListener(private val player: MediaPlayer, private val kind: Int) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // After reset, the player needs a new data source and prepare before it plays again.
        player.reset()
        // Handled here, so the completion listener is not called as well.
        return true
    }
}
