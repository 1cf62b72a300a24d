/*
 * Turns a choice in the add-location bottom menu into one of three flows. One is a GPS fix through
 * the activity's location helper. The other two are screens launched through the activity's result
 * launcher, whose result returns to the callback that launcher was registered with.
 */
package locations

import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.welnetro.ahisab.dialogs.menubottom.MenuBottomDialog
import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.location.manual.LocationManualActivity
import com.welnetro.ahisab.location.search.SearchLocationActivity

/**
 * The "add location" menu: 0 the GPS position, 1 a place on the map, 2 a city from the list. Each
 * way ends in the location editor (request 107, or resultLauncher), whose result is saved as a new
 * location.
 */
class LocationMenuListener(private val activity: LocationActivity) : MenuBottomDialog.ISingleChoiceBottomDialog {
    override fun onClickItem(position: Int) {
        // The menu closes once a way is chosen, so the next "add" opens a single new one.
        (activity.supportFragmentManager.findFragmentByTag("ADD_NEW_LOCATION") as? DialogFragment)?.dismiss()
        // A position outside 0 to 2 only closes the menu.
        when (position) {
            0 -> activity.locationHelper.startLocating(activity, 107, true, false)
            1 -> activity.resultLauncher.launch(Intent(activity, SearchLocationActivity::class.java))
            2 -> activity.resultLauncher.launch(Intent(activity, LocationManualActivity::class.java))
        }
    }
}
