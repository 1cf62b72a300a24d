package app.calendar

import kotlinx.coroutines.Dispatchers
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
        vm.isLoading.postValue(true)
        vm.lastUpdateCalendar = Calendar.getInstance()
        val date = calendar.clone() as CoolCalendar
        // Loading runs on the IO dispatcher; the values are set with postValue, so they are safe
        // to set from any thread.
        val result = withContext(Dispatchers.IO) {
            // The loader gets a copy as the month to load and the original for event matching, so
            // changes to the copy never reach the calendar used for matching.
            CalendarDataLoader(fragment, date, calendar).load()
        }
        // The refreshing flag is cleared before the list is posted; if loading throws, it stays
        // true.
        vm.isLoading.postValue(false)
        vm.hijriEventList.postValue(result)

    }
}
