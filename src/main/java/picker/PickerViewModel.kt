/*
 * Holds title and subtitle as LiveData, exposed to Java as plain fields; both start null.
 */
package picker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Title and subtitle of the wheel date dialog (dialog_hijri_converter). */
class PickerViewModel : ViewModel() {
    @JvmField
    val title = MutableLiveData<String>()

    @JvmField
    val subtitle = MutableLiveData<String>()
}
