/*
 * Owns the preview MediaPlayer and a main-thread Handler for stopRunnable. stopPlaying cancels a
 * pending stop, stops and releases the player and marks it idle; onCleared runs it before
 * restoring the saved stream volume.
 */
package slidermodel

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the slider dialog, kept across recreation: the dialog's settings from its arguments,
 * the chosen value and switch state, and for a ringtone volume slider the tone preview.
 */
class SliderViewModel : ViewModel() {
    val progress = MutableLiveData<Int>()
    val isChecked = MutableLiveData<Boolean>()
    val titleId = MutableLiveData<Int>()
    val min = MutableLiveData<Int>()
    val max = MutableLiveData<Int>()
    val isSwitchEnabled = MutableLiveData<Boolean>()

    /** Information text under the slider; the dialog's listener writes it for each value. */
    val slider = MutableLiveData<String>()

    /** Emitting closes the dialog; a non-null value also saves. */
    val dismissEvent = MutableLiveData<Boolean?>()

    var isArgProcessed = false
    var previewToneUri: Uri? = null
    /**
     * The alarm stream is used unless another is set.
     */
    var streamType = AudioManager.STREAM_ALARM
    var playerUsage = 0
    var isLooping = false

    /** Stream volume before the dialog changed it; -1 while unknown. */
    var originalVolume = -1
    var audioManager: AudioManager? = null

    val isPlaying = MutableLiveData(false)
    var player: MediaPlayer? = null
    val handler = Handler(Looper.getMainLooper())
    /**
     * stopPlaying removes any pending post of this runnable first, so a stop scheduled for an
     * earlier preview cannot end a later one.
     */
    val stopRunnable = Runnable { stopPlaying() }

    fun stopPlaying() {
        handler.removeCallbacks(stopRunnable)
        player?.let {
            try {
                it.stop()
            } catch (_: IllegalStateException) {
                // never started
            }
            // The player is released whether stop worked or not, and the reference is dropped, so
            // the next preview needs a new player.
            it.release()
        }
        player = null
        // This uses setValue, so stopPlaying has to run on the main thread.
        isPlaying.value = false
    }

    override fun onCleared() {
        stopPlaying()
        // The stream volume was changed only to preview the tone, so it goes back when the dialog
        // is gone.
        if (originalVolume >= 0) {
            try {
                audioManager?.setStreamVolume(streamType, originalVolume, 0)
            } catch (_: SecurityException) {
                // Do Not Disturb access is needed to change some streams
            }
        }
    }
}
