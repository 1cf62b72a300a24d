/*
 * Holds the jump-to-date dialog's values in LiveData, so they survive a configuration change and
 * bound views update on each change.
 */
package app.jumpto

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar

/**
 * State of the jump-to-date dialog: the date on the wheels, the calendar it is shown in
 * (date_format: 0 approximated Hijri, 1 astronomical Hijri) and that date as the dialog's title.
 */
class JumpToViewModel : ViewModel() {
    /**
     * Each field is exposed as a plain Java field and starts empty (null) until the dialog sets
     * it.
     */
    @JvmField
    val calendar = MutableLiveData<CoolCalendar>()

    @JvmField
    val dateFormat = MutableLiveData<Int>()

    @JvmField
    val dateText = MutableLiveData<String>()
}
