package app.calendar

import c5.I_2
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Marks the view model as refreshing, loads the items for [calendar] with [CalendarDataLoader]
 * and publishes them to the view model.
 */
internal class CalendarRefreshLambda(
    private val fragment: CalendarFragment,
    private val calendar: CoolCalendar
) : suspend (CoroutineScope) -> Unit { override suspend fun invoke(p1: CoroutineScope) {
        val vm = fragment.viewModel
        vm.isRefreshing.postValue(true)
        vm.lastUpdateCalendar = Calendar.getInstance()
        val date = calendar.clone() as CoolCalendar
        // Loading runs on the I_2.b context; the values are set with postValue, so they are safe
        // to set from any thread.
        val result = withContext(I_2.b) {
            // The loader gets a copy as the month to load and the original for event matching, so
            // changes to the copy never reach the calendar used for matching.
            CalendarDataLoader(fragment, date, calendar).load()
        }
        // The refreshing flag is cleared before the list is posted; if loading throws, it stays
        // true.
        vm.isRefreshing.postValue(false)
        vm.hijriEventList.postValue(result)

    }
}
