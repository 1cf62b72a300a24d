/*
 * Reloads all home data when the main screen comes back into view.
 */
package app.main.background

import com.welnetro.ahisab.main.MainActivity

/** Back on the main screen: the minute ticks were not received while it was away, so the home data is refreshed. */
class ResumeTask(private val activity: MainActivity) {
    suspend operator fun invoke() {
        // Reloads everything, not just the countdown.
        activity.refreshHomeData()
    }
}
