/*
 * An open LiveData holder that the Duha dialog's layout observes; the values stay null until set.
 */
package timepicker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * What the Duha time dialog (dialog_duha) shows: the clock-time wheels or the hour-minute wheels,
 * and the label under them.
 */
open class TimePickerItem : ViewModel() {
    @JvmField
    val showTimePicker = MutableLiveData<Boolean>()

    @JvmField
    val showHourMinutePicker = MutableLiveData<Boolean>()

    @JvmField
    val label = MutableLiveData<String>()
}
