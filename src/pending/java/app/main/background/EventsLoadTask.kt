package app.main.background

import android.content.Context
import c5.A
import c5.I_2
import com.welnetro.ahisab.main.hijrievent.HijriEventData
import kotlinx.coroutines.CoroutineScope

class EventsLoadTask(
    private val viewModel: PrayerViewModel,
    private val context: Context
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.isLoadingEvents.j(true)

        // Loading runs inside A.m with I_2.b, and the untyped result is cast back to the list.
        val result: ArrayList<HijriEventData> = A.m(I_2.b) {
            HijriEventsLoader(context)()
        } as ArrayList<HijriEventData>

        viewModel.isLoadingEvents.j(false)
        // The loading flag is cleared before the result is published.
        viewModel.hijriNotifyState.j(result)
    }
}
