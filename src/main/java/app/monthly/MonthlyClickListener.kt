/*
 * Handles the monthly screen's three buttons, chosen by index: previous month, next month, or back
 * to today. The first two change the view model's calendar and call setCalendar; the third shrinks
 * the fab and hands control to CalendarTask. The activity and its view model must be non-null,
 * since every path dereferences them.
 */
package app.monthly

import android.view.View
import app.calendar.CalendarTask
import app.databinding.ActionFormBaseBinding
import com.welnetro.ahisab.monthly.MonthlyActivity

class MonthlyClickListener(activity: MonthlyActivity?, i: Int) : View.OnClickListener {
    /**
     * Set once in init from the constructor arguments and never changed.
     */
    val activity: MonthlyActivity?
    val index: Int

    init {
        this.activity = activity
        this.index = i
    }

    override fun onClick(view: View?) {
        // Index 0 steps back one month and 1 steps forward. Any other index shrinks the fab, and
        // CalendarTask then shows today's month. All of these are ignored while loading.
        if (index == 0) {
            if (!activity!!.viewModel!!.isLoading!!.get()) {
                // The calendar is changed in place and then passed to setCalendar.
                activity!!.viewModel!!.calendar!!.minusMonths(1)
                activity!!.setCalendar(
                    activity!!.viewModel!!.calendar
                )
                // Ends the click here; while loading, control simply falls out of the method
                // without doing anything.
                return
            }
        } else if (index == 1) {
            if (!activity!!.viewModel!!.isLoading!!.get()) {
                activity!!.viewModel!!.calendar!!.plusMonths(1)
                activity!!.setCalendar(
                    activity!!.viewModel!!.calendar
                )
                return
            }
        } else if (!activity!!.viewModel!!.isLoading!!.get()) {
            ((activity!!.binding as ActionFormBaseBinding?)!!.fab!!.shrink(
                CalendarTask(activity, 2)
            ))
        }
    }
}
