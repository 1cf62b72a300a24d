package app.agenda

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.main.background.ReminderToggleTask

/**
 * Launches the view model's agenda task with the fragment's context in the view model scope.
 */
class AgendaInitLambda(
    private val fragment: AgendaFragment,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The passed scope goes unused; the task runs in the view model scope, so it outlives this
     * caller and is cancelled only with the view model.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        val context = fragment.requireContext()
        viewModel.viewModelScope.launch(block = ReminderToggleTask(viewModel, context))
    }
}
