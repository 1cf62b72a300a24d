/*
 * Writes the row position of a clicked power menu item into the qibla map fragment's view model,
 * as the new value of its hijriYear live data.
 */
package app.preference

import app.qibla2.QiblaMapFragment
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem

/**
 * Map type menu of the qibla map: the chosen row (0 normal, 1 satellite) goes to the view model,
 * whose observer in the fragment switches the map. The menu dismisses itself.
 */
class PowerMenuItemClickListener(val qiblaMapFragment: QiblaMapFragment) : OnMenuItemClickListener<PowerMenuItem> {
    override fun onItemClick(position: Int, item: PowerMenuItem) {
        qiblaMapFragment.viewModel.hijriYear.value = position
    }
}
