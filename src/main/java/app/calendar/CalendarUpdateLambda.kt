package app.calendar

import app.calendar.ui.CalendarMonthView
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.main.hijri.calendar.CalendarHijriItemViewModel
import java.util.ArrayList
import app.adapter2.SingleChoiceItemBinding
import com.welnetro.ahisab.R
import kotlinx.coroutines.launch

/**
 * Callback of [CalendarFragment].
 *
 * Two variants:
 * - kind 0: receives the selected [CoolCalendar]. When no items are loaded yet, shows the month
 *   header, cancels the running refresh job and starts a new [CalendarRefreshLambda].
 * - other kinds: receives the loaded items and renders them:
 *   - the month grid from the items of type 0
 *   - the display width ([com.welnetro.ahisab.helpers.DeviceUtils.getScreenSize]) for the grid
 *   - the today button shrunk or extended depending on whether today is in the grid
 *   - the first item of type 1
 *   - the items of type 2; an item whose gregorian date equals the one of the item before it
 *     gets its gregorian date labels cleared
 *
 * @property fragment The [CalendarFragment] that receives the UI update.
 */

internal class CalendarUpdateLambda(
    private val fragment: CalendarFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 only acts while no items are loaded; once the list has entries, a new
                // selection is ignored here.
                val calendar = p1 as CoolCalendar?
                if (fragment.viewModel.hijriEventList.value.isNullOrEmpty()) {
                    // Throws if the selected calendar is null, since the non-null assertion runs
                    // before any job starts.
                    fragment.showMonthHeader(calendar!!)
                    // Cancelling first keeps one refresh running, so an older load cannot post its
                    // list after a newer one.
                    fragment.viewModel.refreshJob?.cancel()
                    fragment.viewModel.refreshJob = fragment.viewModel.viewModelScope.launch {
                        CalendarRefreshLambda(fragment, calendar).invoke(this)
                    }
                } else {
                    return
                }
            }
            else -> {
                // Items arrive mixed by type: 0 for grid days, 1 for the header, 2 for events.
                val dataList = p1 as ArrayList<CalendarHijriItemViewModel>
                val intArray = DeviceUtils.getScreenSize(fragment.requireContext())
                val color = intArray[0]
                // The content is rebuilt from scratch on every update, so earlier views never pile
                // up.
                fragment.binding.calendarContainer.removeAllViews()

                val calendarData = dataList.filter { it.getType() == 0 }
                val calendarView = CalendarMonthView(
                    fragment.requireContext(),
                    color,
                    fragment.viewLifecycleOwner
                )
                calendarView.setData(ArrayList(calendarData), null, 0, null)
                fragment.binding.calendarContainer.addView(calendarView)

                // With today in the grid the today button shrinks to its icon; otherwise it
                // extends.
                if (calendarData.find { it.isTodayHijri || it.isTodayGregorian } != null) {
                    fragment.binding.todayButton.shrink()
                } else {
                    fragment.binding.todayButton.extend()
                }

                val fastingEvent = dataList.find { it.getType() == 1 }

                if (fastingEvent != null) {
                    // Only the first type 1 item is shown, even if several exist.
                    val fastingView = SingleChoiceItemBinding(fragment.requireContext(), R.layout.item_calendar_event_header)
                    fastingView.binding.setVariable(6, fastingEvent)
                    fragment.binding.calendarContainer.addView(fastingView)
                }

                val events = dataList.filter { it.getType() == 2 }

                var index = 0
                events.forEach {
                    // Events are compared with the one before them, so equal dates must be
                    // adjacent. For dates 5, 5, 7 the second 5 is blanked and a single date label
                    // heads the group.
                    if (index != 0 && events[index - 1].eventGregorianDate == it.eventGregorianDate) {
                        // This changes the shared item itself, so the label stays blank if the
                        // same item is rendered again.
                        it.eventGregorianDate = ""
                        it.eventGregorianMonthMini = ""
                    }
                    val itemView = SingleChoiceItemBinding(fragment.requireContext(), R.layout.item_calendar_event)
                    itemView.binding.setVariable(6, it)
                    fragment.binding.calendarContainer.addView(itemView)
                    index++
                }
            }
        }
    }
}
