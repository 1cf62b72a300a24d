/*
 * Saves the first visible row as selectedIndex while the full region list is shown; a set
 * regionLiveData means one region's cities and loading means search results, and neither
 * overwrites it.
 */
package location.manual

import androidx.recyclerview.widget.RecyclerView
import com.welnetro.ahisab.location.manual.LocationManualActivity
import com.welnetro.global.NpaLinearLayoutManager

class LocationScrollListener(
    val activity: LocationManualActivity,
    val layoutManager: NpaLinearLayoutManager
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (activity.viewModel.regionLiveData.value == null && !activity.viewModel.loading) {
            activity.viewModel.selectedIndex = layoutManager.findFirstVisibleItemPosition()
        }
    }
}
