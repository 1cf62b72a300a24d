/*
 * One listener class serves several screens. variant selects the screen and target is cast to its
 * activity, so variant 10 requires a LocationManualActivity.
 */
package handlers

import androidx.appcompat.widget.SearchView
import com.welnetro.ahisab.R
import com.welnetro.ahisab.location.manual.LocationManualActivity

/**
 * Close of a screen's search view, chosen by [variant]; 10: the manual-location search closes, so
 * the title comes back and the region list replaces the results. Returning false lets the search
 * view collapse as usual.
 */
class CloseListenerAdapter(private val target: Any, private val variant: Int) : SearchView.OnCloseListener {
    override fun onClose(): Boolean {
        if (variant == 10) {
            val activity = target as LocationManualActivity
            activity.setActionBarTitle(R.string.country)
            activity.viewModel.reload(activity)
        }
        // Any other variant does nothing and also returns false.
        return false
    }
}
