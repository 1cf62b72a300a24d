/*
 * Filled by WheelHourMinuteListener on each wheel change; initialized starts false.
 */
package hourminute

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the hour-minute dialog: the picked length in decimal hours and its display text. */
class HourMinuteViewModel : ViewModel() {
    val hourMinute = MutableLiveData<Double>()
    val displayText = MutableLiveData<String>()
    var initialized = false
}
