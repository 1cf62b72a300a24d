package addagenda

import android.content.Context
import c5.I_2
import kotlinx.coroutines.withContext
import model.AgendaItem

suspend fun agendaLoadLambda(viewModel: AddAgendaViewModel, id: Long?, context: Context) {
    // A non-null id means an existing reminder, which later picks update over insert when saving.
    viewModel.hasReminder.set(id?.let { true } ?: false)
    
    // Without a stored reminder (or when it cannot be found) the defaults are used
    (id?.let {
        // The lookup runs on I_2.b; posting the result happens back on the caller's context.
        withContext(I_2.b) {
            reminderLoadLambda(context, it)
        } as AgendaItem?
        
    } ?: run {
        null
    })?.let {
        viewModel.agendaLiveData.j(it)
    } ?: run {
        viewModel.agendaLiveData.j(viewModel.createDefaultSettings())
    }
}
