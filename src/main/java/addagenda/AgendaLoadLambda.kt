package addagenda

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.AgendaItem

suspend fun agendaLoadLambda(viewModel: AddAgendaViewModel, id: Long?, context: Context) {
    // A non-null id means an existing reminder, which later picks update over insert when saving.
    viewModel.hasReminder.set(id?.let { true } ?: false)
    
    // Without a stored reminder (or when it cannot be found) the defaults are used
    (id?.let {
        // The lookup runs on Dispatchers.IO; posting the result happens back on the caller's context.
        withContext(Dispatchers.IO) {
            reminderLoadLambda(context, it)
        } as AgendaItem?
        
    } ?: run {
        null
    })?.let {
        viewModel.agendaLiveData.value = it
    } ?: run {
        viewModel.agendaLiveData.value = viewModel.createDefaultSettings()
    }
}
