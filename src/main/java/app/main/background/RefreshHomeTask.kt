/*
 * Recomputes the home countdown through the view model.
 */
package app.main.background

import com.welnetro.ahisab.main.MainActivity

/** The last step of the home refresh: the countdown to the next prayer. */
class RefreshHomeTask(private val activity: MainActivity) {
    suspend operator fun invoke() {
        // Must run after the home data is loaded, since the countdown depends on it.
        activity.viewModel.refreshCountdown(activity)
    }
}
