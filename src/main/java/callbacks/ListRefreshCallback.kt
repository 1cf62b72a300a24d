/*
 * Callback given the latest list of manual-location rows; any variant other than 1 ignores it.
 */
package callbacks

import app.ui.adapter.SingleChoiceAdapter
import com.welnetro.ahisab.location.manual.LocationManualActivity
import com.welnetro.ahisab.location.manual.LocationManualData
import com.welnetro.global.NpaLinearLayoutManager

/**
 * New rows of the manual-location list, chosen by [variant]; 1: the rows go to the adapter, then
 * the region list returns to the row it was scrolled to (selectedIndex), and cities or search
 * results start at the top.
 */
class ListRefreshCallback(
    private val adapter: SingleChoiceAdapter,
    private val activity: LocationManualActivity,
    private val layoutManager: NpaLinearLayoutManager,
    private val variant: Int,
) : (ArrayList<LocationManualData>?) -> Unit {
    override fun invoke(list: ArrayList<LocationManualData>?) {
        if (variant == 1) {
            // A null list becomes an empty one, so the adapter is cleared instead of keeping old
            // rows. The copy widens the element type to the Any? that submitItems takes.
            adapter.submitItems(ArrayList<Any?>(list ?: emptyList()))
            val viewModel = activity.viewModel
            // No region value and no load running means the region list is shown. For example,
            // selectedIndex 12 puts row 12 at the top edge with offset 0.
            if (viewModel.regionLiveData.value == null && !viewModel.loading) {
                layoutManager.scrollToPositionWithOffset(viewModel.selectedIndex, 0)
            } else {
                layoutManager.scrollToPosition(0)
            }
        }
    }
}
