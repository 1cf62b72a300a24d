package app.calendar

import app.strings2.StringConstants
import app.ui.datelist.DateListFragment
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.monthly.MonthlyActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import hijridate.HijriDateUtils
import java.util.Calendar
import kotlin.math.abs

/**
 * Callback run when the "today" button has shrunk, with three variants, chosen by [variant]:
 * - 0: loads the current month in a [CalendarFragment].
 * - 1: when the position of a [DateListFragment] lies outside the range kept in its view model,
 *   jumps to the saved position if it is more than 10 items away, otherwise scrolls smoothly.
 * - else: shows today in a [MonthlyActivity], converted to hijri when the activity shows a hijri calendar.
 *
 * @property fragment The object that owns the task.
 */
internal class CalendarTask(
    private val fragment: Any,
    private val variant: Int

) : ExtendedFloatingActionButton.OnChangedCallback() {
    override fun onShrunken(extendedFab: ExtendedFloatingActionButton) {
        when (variant) {
            0 -> {
                val fragment = fragment as CalendarFragment
                fragment.loadMonth(Calendar.getInstance())
            }
            1 -> {
                val fragment = fragment as DateListFragment
                // The next prayer index is compared with both ends of the view model's range; only
                // positions outside it cause a scroll.
                val current = fragment.viewModel.nextPrayerIndex
                val saved = fragment.viewModel.selectedEventIndex

                if (current < saved) {
                    val distance = abs(current - saved)
                    // Gaps above 10 items jump straight to the saved position, since scrolling
                    // smoothly that far would be slow.
                    if (distance > 10) fragment.scrollToSavedPosition() else fragment.smoothScrollToSavedPosition()
                } else if (current > fragment.viewModel.currentPrayerIndex) {
                    val distance = abs(current - fragment.viewModel.currentPrayerIndex)
                    if (distance > 10) fragment.scrollToSavedPosition() else fragment.smoothScrollToSavedPosition()
                }
            }
            else -> {
                val cal = CoolCalendar(StringConstants.gregorianCalendar, java.util.Calendar.getInstance())
                val hijri = fragment as MonthlyActivity
                // Today is converted to hijri only when the shown calendar is hijri; otherwise it
                // is passed on unchanged.
                hijri.setCalendar(if (hijri.viewModel.calendar.type == "hijri") HijriDateUtils.toHijri(cal) else cal)
            }
        }
    }
}
