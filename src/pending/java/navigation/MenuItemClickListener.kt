package navigation

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.preference.PreferenceActivity

/**
 * Menu item clicks; [mode] tells whose menu it is. 14: the main screen's bottom navigation, whose
 * items 0 to 3 show tab 0, the Qibla tabs (1, or 2 while the map is open), the calendar tabs (3, or
 * 4 while the event list is open) and tab 5; item 4 opens the settings.
 */
class MenuItemClickListener(private val target: Any, private val mode: Int) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (mode) {
            14 -> {
                val activity = target as MainActivity
                if (!activity.isReady) return false
                val current = activity.viewModel.tabIndex.value
                val menu = (activity.binding as app.databinding.MainActivityBinding).bottomNav.menu
                val tab = when (item.itemId) {
                    menu.getItem(0).itemId -> 0
                    menu.getItem(1).itemId -> if (current == 2) 2 else 1
                    menu.getItem(2).itemId -> if (current == 4) 4 else 3
                    menu.getItem(3).itemId -> 5
                    else -> {
                        activity.startActivity(Intent(activity, PreferenceActivity::class.java))
                        return false
                    }
                }
                if (tab != current) activity.viewModel.tabIndex.value = tab
                return true
            }
        }
        return false
    }
}
