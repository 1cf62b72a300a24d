/*
 * Builds and shows the home screen's actions for a HomeFragment: a date drop-down, the monthly
 * screen and an overflow menu. Each menu is rebuilt on every call, tied to the fragment's view
 * lifecycle, anchored under a view from the fragment's binding, and hands clicks to a listener
 * that receives the fragment. Call these only while the fragment has a view, since requireContext,
 * viewLifecycleOwner and binding are all read.
 */
package com.welnetro.ahisab.main.home

import android.content.Intent
import android.text.format.DateUtils
import com.welnetro.ahisab.R
import com.welnetro.ahisab.monthly.MonthlyActivity
import com.welnetro.ahisab.views.TextViewSecondary
import com.skydoves.powermenu.CustomPowerMenu
import com.skydoves.powermenu.PowerMenuItem
import datemenu.DateMenuAdapter
import datemenu.DateMenuItem
import home.DateMenuClickListener
import home.MoreMenuClickListener
import app.home.prayer.PrayerTimeUtils
import prefs.PreferenceStore
import java.util.Calendar

class HomeFragmentActions(val fragment: HomeFragment) : HomeFragment.IHomeFragment {

    override fun showDateOptions() {
        val fragmentContext = fragment.requireContext()
        val adapter = DateMenuAdapter()

        val builder = CustomPowerMenu.Builder(fragmentContext, adapter)
            .setWidth(fragment.resources.getDimensionPixelSize(R.dimen
                    .side_menu_width))
            .setDividerHeight(0)
            .setPadding(fragment.resources.getDimensionPixelSize(R.dimen
                    .side_menu_padding_vertical))
            .setAutoDismiss(true)
            .setLifecycleOwner(fragment.viewLifecycleOwner)
            .setOnMenuItemClickListener(DateMenuClickListener(fragment))

        // The calendar starts at the current moment and moves ahead one day per pass, so the four
        // entries are today and the next three days. Each pass passes a clone so getDateLabels
        // cannot shift the loop's calendar.
        val calendar = Calendar.getInstance()

        for (i in 1..4) {
            val date = PrayerTimeUtils.getDateLabels(fragment.requireContext(),
                    calendar.clone() as Calendar, false)

            // The two labels become the entry's texts, the day's millis are stored, and only the
            // first entry (today) gets the true flag.
            builder.addItem(DateMenuItem(date[0], date[1], calendar.timeInMillis, i == 1))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        // The holidays entry has no second label and a time of 0L, unlike the dated entries above
        // it.
        builder.addItem(DateMenuItem(fragment.getString(R.string.upcoming_holidays), null, 0L,
                false))

        // build the menu from the builder's settings and items
        val powerMenu = builder.build()

        val viewDate: TextViewSecondary = fragment.binding.nextDateView
        powerMenu.showAsDropDown(viewDate)
    }

    override fun showMonthly() {
        fragment.startActivity(Intent(fragment.activity,
                MonthlyActivity::class.java))
    }

    override fun showMoreMenu() {
        val from: MutableList<PowerMenuItem> = ArrayList()

        // Inside with(fragment), viewModel and getString resolve against the fragment; hijriDate
        // must hold a value or the !! throws.
        with(fragment) {
            // the refresh-date item is only offered for today's date
            if (DateUtils.isToday(viewModel.hijriDate.value!!.timeInMillis)) {
                // Only a flag of exactly 1 picks the "ok" text; any other value, null included,
                // picks the plain refresh-date text.
                when (viewModel.refreshFlag.value) {
                    1 -> {
                        from.add(PowerMenuItem(getString(R.string.menu_refresh_date_ok)))
                    }
                    else -> {
                        from.add(PowerMenuItem(getString(R.string.menu_refresh_date)))
                    }
                }
            }

            // These four are always added, so the menu has five items on today's date and four
            // otherwise.
            from.add(PowerMenuItem(getString(R.string.menu_refresh)))
            from.add(PowerMenuItem(getString(R.string.menu_settings)))
            from.add(PowerMenuItem(getString(R.string.menu_my_profile)))
            from.add(PowerMenuItem(getString(R.string.menu_about)))
        }

        val powerMenu = PreferenceStore.create(fragment.requireContext(), fragment.viewLifecycleOwner, from)
        powerMenu.setOnMenuItemClickListener(MoreMenuClickListener(fragment))
        powerMenu.showAsDropDown(fragment.binding.calendarList)
    }
}
