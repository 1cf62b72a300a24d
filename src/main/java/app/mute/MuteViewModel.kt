/*
 * Stepper bounds for the mute dialog.
 */
package app.mute

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the mute dialog's stepper: whether the value can still go down or up. */
class MuteViewModel : ViewModel() {
    /**
     * Starts at the lowest value: down is disabled and up is enabled.
     */
    val decreaseEnabled = MutableLiveData(false)
    val increaseEnabled = MutableLiveData(true)
}
