/*
 * Two callbacks run after a prayer's alarm switch changes. One redraws the settings page from the
 * view model; the other suspends while the view model sets the alarms again.
 */
package app.preference

import com.welnetro.ahisab.preference.PreferenceActivity
import kotlinx.coroutines.CoroutineScope

/** After the prayer's alarm switch changed: the page's rows follow the switch. */
class AlarmRunnable(private val owner: PreferenceActivity, private val kind: Int) : Runnable {

    override fun run() {
        owner.viewModel.refreshPreferences(owner)
    }
}

/** After the prayer's alarm switch changed: the alarms are set again. */
class PreferenceToggleTask(private val owner: PreferenceActivity, private val continuation: Any?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.viewModel.rescheduleAlarms(owner)
    }
}
