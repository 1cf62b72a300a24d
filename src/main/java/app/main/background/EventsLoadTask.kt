/*
 * Loads the Hijri event rows on the IO dispatcher and publishes them to the view model, setting
 * isLoading before the load and clearing it after; the scope argument is not used.
 */
package app.main.background

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.welnetro.ahisab.main.hijrievent.HijriEventData
import kotlinx.coroutines.CoroutineScope

class EventsLoadTask(
    private val viewModel: PrayerViewModel,
    private val context: Context
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.isLoading.value = true

        // Loading runs on the IO dispatcher.
        val result: ArrayList<HijriEventData> = withContext(Dispatchers.IO) {
            HijriEventsLoader(context)()
        }

        viewModel.isLoading.value = false
        viewModel.dateList.value = result
    }
}
