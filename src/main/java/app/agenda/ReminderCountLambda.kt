package app.agenda

import com.welnetro.ahisab.room.reminder.ReminderDatabase
import kotlinx.coroutines.CoroutineScope
import model.AgendaItem

/**
 * Passes the reminder to the reminder database update and returns its int result.
 */
class ReminderCountLambda(
    private val fragment: AgendaFragment,
    private val reminderRoom: AgendaItem,
) : suspend (CoroutineScope) -> Int {

    /**
     * Runs on whatever dispatcher the caller picked; ToggleReminderLambda wraps it in withContext
     * with Dispatchers.IO.
     */
    override suspend fun invoke(scope: CoroutineScope): Int =
        ReminderDatabase.getInstance(fragment.requireContext()).reminderDao().update(reminderRoom)
}
