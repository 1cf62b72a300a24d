/*
 * One LiveData holding the row list, null until the dialog sets it.
 */
package singlechoice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceItemData

/** Rows of the single-choice dialog, kept across recreation. */
class SingleChoiceViewModel : ViewModel() {
    val items = MutableLiveData<ArrayList<SingleChoiceItemData>>()
}
