/*
 * Holds the zone list and the earlier choice across recreation. isLoading is a plain field, so
 * nothing observes its changes.
 */
package app.timezone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnetro.ahisab.timezone.TimezoneData

/** State of the time-zone picker: the zone list and the position of the zone chosen before. */
class TimezoneViewModel : ViewModel() {
    var isLoading = false
    val timezones = MutableLiveData<ArrayList<TimezoneData>>()
    val selectedIndex = MutableLiveData<Int>()
}
