/*
 * Backs the elevation dialog's two-way binding. BindingListener writes typed text into elevation,
 * and text returns that same LiveData, so both names always show one value.
 */
package elevationdialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the elevation dialog: the elevation being typed (metres) and the error shown under it. */
class ElevationViewModel : ViewModel() {
    val elevation = MutableLiveData<String?>()

    /** Error message (string resource) under the field; null shows none. */
    val error = MutableLiveData<Int?>()

    /** The typed elevation, under the name the positive-button listener reads. */
    val text: MutableLiveData<String?> get() = elevation
}
