package addagenda

import c5.I_2
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import model.AgendaItem
import kotlinx.coroutines.withContext

/**
 * The database write runs on I_2.b; the saved callback only runs after it finishes.
 */
suspend fun saveAgendaLambda(activity: AddAgendaActivity, item: AgendaItem) {
    withContext(I_2.b) {
        reminderSaveLambda(activity, item)
    }
    activity.onAgendaSaved()
}
