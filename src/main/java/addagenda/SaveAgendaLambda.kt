package addagenda

import kotlinx.coroutines.Dispatchers
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import model.AgendaItem
import kotlinx.coroutines.withContext

/**
 * The database write runs on Dispatchers.IO; the saved callback only runs after it finishes.
 */
suspend fun saveAgendaLambda(activity: AddAgendaActivity, item: AgendaItem) {
    withContext(Dispatchers.IO) {
        reminderSaveLambda(activity, item)
    }
    activity.onAgendaSaved()
}
