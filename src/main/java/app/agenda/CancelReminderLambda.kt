package app.agenda

import com.welnetro.ahisab.apps.ReminderSyncLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import notifier.ReminderNotifier
import prefs.PreferenceStore
import app.text.StringFormatter

/**
 * Cancels the notification of an agenda item's reminder.
 * For "once" reminders: switches the reminder off via onCheckedChanged.
 * For other reminders: stores a time one hour after the next alarm under the
 * reminder's "da_" key, refreshes the view model and runs the reminder sync.
 */
class CancelReminderLambda(
    private val fragment: AgendaFragment,
    private val agendaId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val list = fragment.viewModel.shawwalNote.value ?: return
        val agendaItem = list.firstOrNull { it.id == agendaId } ?: return
        val reminderRoom = agendaItem.reminderRoom ?: return
        ReminderNotifier.cancelNotification(fragment.requireContext(), reminderRoom.uid)
        // A "once" reminder is switched off completely, following the same path as a manual
        // toggle.
        if (reminderRoom.scheduleTypeSafe.contains("once")) {
            fragment.onCheckedChanged(agendaId, false)
        } else {
            val id = reminderRoom.uid
            // 3600000 ms is one hour, so an alarm at 05:00 stores 06:00. The key is built from the
            // reminder id and "da_".
            PreferenceStore.putLong(
                agendaItem.nextAlarmTimeInMillis + 3600000L,
                StringFormatter.concat(id, "da_")
            )
            // Refreshes after the value is stored, so the list reflects the new state before the
            // sync runs.
            fragment.viewModel.loadData(fragment.requireContext())
            withContext(
                Dispatchers.Default,
                ReminderSyncLambda(fragment.requireContext())
            )
        }
    }
}
