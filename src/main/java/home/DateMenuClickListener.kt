/*
 * Writes the picked item into the HomeFragment's LiveData: tab 4 for the time-0 entry, or a new
 * Calendar at the item's instant.
 */
package home

import com.skydoves.powermenu.OnMenuItemClickListener
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.main.home.HomeFragment
import datemenu.DateMenuItem
import java.util.Calendar

/** A day picked in the home date menu is shown on the home tab; "upcoming holidays" opens the event list tab. */
class DateMenuClickListener(private val fragment: HomeFragment) : OnMenuItemClickListener<DateMenuItem> {

    override fun onItemClick(position: Int, item: DateMenuItem) {
        val viewModel = fragment.viewModel
        if (item.timeInMillis == 0L) {
            viewModel.tabIndex.value = 4
            // the bottom bar follows: its calendar item is the event list's
            (fragment.activity as? MainActivity)?.selectCurrentNavItem()
        } else {
            // Calendar.getInstance uses the device's default zone and locale, so only the instant
            // comes from the item.
            viewModel.hijriDate.value = Calendar.getInstance().apply { timeInMillis = item.timeInMillis }
        }
    }
}
