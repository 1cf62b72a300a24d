/*
 * Fills the view model's reminder note and keeps shawwalStatus true while it works. Prayer times
 * load first when AgendaUtils reports them pending. Then, if the reminder_created preference is
 * set, the agenda loads directly. Otherwise the default reminder is inserted first, and the flag
 * is set only after the insert returns row ids.
 */
package app.main.background

import app.agenda.AgendaLoader
import android.content.Context
import android.widget.Toast
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prefs.PreferenceStore

class ReminderToggleTask(
    private val viewModel: PrayerViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.shawwalStatus.value = true

        if (AgendaUtils.prayerTimesPending) {
            withContext(Dispatchers.IO) { PrayerTimesLoader(context)() }
        }

        val remoteMode: Boolean =
            PreferenceStore.getBoolean("reminder_created", false)
        if (remoteMode) {
            viewModel.shawwalNote.value =
                withContext(Dispatchers.IO) { AgendaLoader(context).load() }
            viewModel.shawwalStatus.value = false
        } else {
            // An empty LongArray from the insert shows a failure toast and leaves the flag unset,
            // so a later run tries the insert again.
            val res = withContext(Dispatchers.IO) {
                DefaultReminderInserter(context)()
            } as LongArray

            if (res.isEmpty()) {
                Toast.makeText(context, R.string.reminder_failed, Toast.LENGTH_SHORT).show()
            } else {
                PreferenceStore.putBoolean("reminder_created", true)
                viewModel.shawwalNote.value =
                    withContext(Dispatchers.IO) { AgendaLoader(context).load() }
            }
            viewModel.shawwalStatus.value = false
        }
    }
}
