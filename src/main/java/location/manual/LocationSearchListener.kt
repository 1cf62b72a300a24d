/*
 * Pushes every query text change into searchLiveData and returns true to mark it handled; submit
 * returns false, leaving it to SearchView's default action.
 */
package location.manual

import androidx.appcompat.widget.SearchView
import com.welnetro.ahisab.location.manual.LocationManualActivity

class LocationSearchListener(val activity: LocationManualActivity) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        activity.viewModel.searchLiveData.value = newText
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean = false
}
