/*
 * Feeds PrayerViewModel a single prayer entry timed relative to now and reads back the countdown
 * text it produces for the main screen. Each call builds a fresh view model, so one case cannot
 * affect another. updateCountdown runs after eventList is set, since it works from that list.
 */
package start

import android.content.Context
import app.home.prayer.PrayerEntry
import app.main.background.PrayerViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main screen's countdown: time to the coming prayer, or time since the prayer that has begun. */
@RunWith(RobolectricTestRunner::class)
class MainCountdownTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The type argument selects the case: 2 for a coming prayer, 1 for one that has begun.
     * offsetMillis is added to the current time and is negative for a prayer that has already
     * started.
     */
    private fun countdown(type: Int, offsetMillis: Long): String? {
        val viewModel = PrayerViewModel()
        viewModel.eventList.value = arrayListOf(PrayerEntry().apply {
            this.type = type
            timeMillis = System.currentTimeMillis() + offsetMillis
        })
        viewModel.updateCountdown(context)
        return viewModel.countdownText.value
    }

    @Test
    fun countdownTexts() {
        val minute = 60_000L
        // coming prayer (type 2): hours and minutes, a partial minute rounded up; under a minute it is "soon"
        assertEquals("2 hours 30 min", countdown(2, 150 * minute - 30_000L))
        assertEquals("Soon", countdown(2, 20_000L))
        // begun prayer (type 1): minutes within the hour since it began; none yet is "now"
        assertEquals("15 minutes", countdown(1, -75 * minute))
        assertEquals("Now", countdown(1, 0L))
    }
}
