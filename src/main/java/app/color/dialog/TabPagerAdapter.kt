package app.color.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.agenda.AgendaFragment
import app.calendar.CalendarFragment
import app.qibla.QiblaCompassFragment
import app.qibla2.QiblaMapFragment
import app.ui.datelist.DateListFragment
import com.welnetro.ahisab.main.home.HomeFragment

/**
 * The pages of the main screen ([mode] 1): 0 home, 1 Qibla compass, 2 Qibla map, 3 Hijri
 * calendar, 4 Hijri event list, 5 reminders. The pager tags each page "f" + position.
 */
class TabPagerAdapter(activity: FragmentActivity, private val mode: Int) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 6

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> HomeFragment()
        1 -> QiblaCompassFragment()
        2 -> QiblaMapFragment()
        3 -> CalendarFragment()
        4 -> DateListFragment()
        else -> AgendaFragment()
    }
}
