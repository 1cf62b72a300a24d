package app.agenda

import com.welnetro.ahisab.apps.ReminderSyncLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the reminder sync for the fragment's context on the default dispatcher.
 */
class RefreshAlarmsLambda(
    private val fragment: AgendaFragment,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The sync runs on Dispatchers.Default and this call suspends until it returns.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Default, ReminderSyncLambda(fragment.requireContext()))
    }
}
