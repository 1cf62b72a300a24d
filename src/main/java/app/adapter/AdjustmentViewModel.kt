/*
 * A single LiveData of the rows; it holds no value until a screen sets one.
 */
package app.adapter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnetro.ahisab.preference.adjustment.AdjustmentItemData

/** The rows of the adjustment dialog; kept across recreation so edits are not lost. */
class AdjustmentViewModel : ViewModel() {
    val items = MutableLiveData<ArrayList<AdjustmentItemData>>()
}
