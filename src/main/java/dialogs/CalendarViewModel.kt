/*
 * Holds the Shawwal dialog's state across configuration changes. ShawwalButtonListener reads
 * maxSelected to decide whether the chosen days may be saved.
 */
package dialogs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnetro.ahisab.room.event.EventDate

/**
 * State of the Shawwal fasting dialog: the month's name, the weekday labels (string resources),
 * the chosen days, the days that cannot be chosen and how many days make a full choice.
 */
class CalendarViewModel : ViewModel() {
    val monthName = MutableLiveData<String?>()
    val weekStartLabels = MutableLiveData<ArrayList<Int>?>()
    val selectedDates = MutableLiveData<ArrayList<EventDate>?>()
    val forbiddenDates = MutableLiveData<ArrayList<EventDate>?>()
    /**
     * Stays 0 until the dialog sets it, and with 0 any selection counts as full.
     */
    var maxSelected = 0
}
