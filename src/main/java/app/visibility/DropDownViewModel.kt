/*
 * Holds the visibility screen's state so that it survives a recreation.
 */
package app.visibility

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnetro.ahisab.preference.visibility.VisibilityData

/**
 * State of the visibility screen (which prayer times a list or the widget shows): the rows, the
 * checked ids and the ids loaded on opening, whether it is the prayer list (else the widget, which
 * also has a maximum count and its description).
 */
class DropDownViewModel : ViewModel() {
    val items = MutableLiveData<ArrayList<VisibilityData>>()
    val checkedIds = MutableLiveData<ArrayList<String?>>()
    /**
     * A plain list, not a live value, so changing it notifies no observer.
     */
    val originalIds = ArrayList<String?>()
    val isPrayer = MutableLiveData<Boolean>()
    val maxLive = MutableLiveData<Int>()
    var widgetMax: Int? = null
    val description = MutableLiveData<String>()
}
