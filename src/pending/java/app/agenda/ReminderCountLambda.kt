package app.agenda

import com.welnetro.ahisab.room.reminder.ReminderDatabase
import com.google.common.util.concurrent.f_2
import kotlinx.coroutines.CoroutineScope
import reminder.AgendaItem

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
        f_2.v(ReminderDatabase.getInstance(fragment.requireContext()), reminderRoom)
}
