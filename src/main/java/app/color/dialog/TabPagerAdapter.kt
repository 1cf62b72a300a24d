/*
 * Supplies fragments to a ViewPager2 for one of two fixed page sets, chosen at construction by
 * mode. Any mode other than 0 gives the main screen's six pages.
 */
package app.color.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.agenda.AgendaFragment
import app.calendar.CalendarFragment
import app.qibla.QiblaCompassFragment
import app.qibla2.QiblaMapFragment
import app.ui.datelist.DateListFragment
import com.welnetro.ahisab.dialogs.color.ColorFragment
import com.welnetro.ahisab.main.home.HomeFragment

/**
 * Pages by [mode]: 0 the colour dialog's pages (the given colours, then the user's own ones);
 * 1 the main screen's (0 home, 1 Qibla compass, 2 Qibla map, 3 Hijri calendar, 4 Hijri event
 * list, 5 reminders). The pager tags each page "f" + position.
 */
class TabPagerAdapter : FragmentStateAdapter {

    private val mode: Int

    constructor(activity: FragmentActivity, mode: Int) : super(activity) {
        this.mode = mode
    }

    constructor(fragment: Fragment, mode: Int) : super(fragment) {
        this.mode = mode
    }

    override fun getItemCount(): Int = if (mode == 0) 2 else 6

    /**
     * In mode 0, position 1 opens the user's own colours and position 0 the given ones.
     */
    override fun createFragment(position: Int): Fragment = if (mode == 0) {
        ColorFragment.newInstance(position == 1)
    } else when (position) {
        0 -> HomeFragment()
        1 -> QiblaCompassFragment()
        2 -> QiblaMapFragment()
        3 -> CalendarFragment()
        // Any position from 5 up falls through to the reminders page. The pager only asks for
        // positions below getItemCount.
        4 -> DateListFragment()
        else -> AgendaFragment()
    }
}
