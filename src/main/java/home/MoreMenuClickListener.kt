/*
 * Matches the clicked item by its title text against the fragment's strings, so a title that
 * matches none does nothing. Both refresh-date titles lead to the same branch, so the item works
 * before and after its label changes.
 */
package home

import android.content.Intent
import com.skydoves.powermenu.OnMenuItemClickListener
import com.skydoves.powermenu.PowerMenuItem
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.home.HomeFragment
import utils.LiveDataUtils
import java.util.Calendar

/**
 * The home tab's "more" menu: refresh date (today's list again from the current time, after which
 * the item reads "date refreshed" until the list is next rebuilt), refresh (the shown day again)
 * and settings. The tree holds no profile or about screen for the last two items.
 */
class MoreMenuClickListener(private val fragment: HomeFragment) : OnMenuItemClickListener<PowerMenuItem> {

    override fun onItemClick(position: Int, item: PowerMenuItem) {
        val viewModel = fragment.viewModel
        when (item.title.toString()) {
            fragment.getString(R.string.menu_refresh_date), fragment.getString(R.string.menu_refresh_date_ok) -> {
                // Zeroed before hijriDate changes, because setValue notifies active observers at
                // once and they must already see the reset value.
                viewModel.lastPrayerTimeMillis = 0L
                viewModel.hijriDate.value = Calendar.getInstance()
                viewModel.refreshFlag.value = 1
            }
            fragment.getString(R.string.menu_refresh) -> {
                viewModel.lastPrayerTimeMillis = 0L
                LiveDataUtils.notifyChanged(viewModel.hijriDate)
            }
            // Opens the class named by HomeFragment.PREFERENCE_ACTIVITY inside the app's own
            // package.
            fragment.getString(R.string.menu_settings) ->
                fragment.startActivity(Intent().setClassName(fragment.requireContext(), HomeFragment.PREFERENCE_ACTIVITY))
        }
    }
}
