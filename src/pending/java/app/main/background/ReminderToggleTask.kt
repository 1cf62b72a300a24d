package app.main.background

import app.agenda.AgendaLoader
import android.content.Context
import android.widget.Toast
import c5.A
import c5.I_2
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import kotlinx.coroutines.CoroutineScope
import prefs.PreferenceStore

class ReminderToggleTask(
    private val viewModel: PrayerViewModel,
    private val context: Context
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.shawwalStatus.j(true)

        // Prayer times are loaded first when pending, so the agenda below reads fresh times.
        if (AgendaUtils.prayerTimesPending) {
            A.m(I_2.b) { PrayerTimesLoader(context)() }
        }

        val remoteMode: Boolean =
            PreferenceStore.getBoolean("reminder_created", false)
        // Once the flag is set the default reminder is not inserted again, and the agenda is only
        // reloaded.
        if (remoteMode) {
            viewModel.shawwalNote.j(
                A.m(I_2.b) { AgendaLoader(context)() }
            )
            viewModel.shawwalStatus.j(false)
        } else {
            val res = A.m(I_2.b) {
                DefaultReminderInserter(context)()
            } as LongArray

            // The flag stays false when nothing was inserted, so the next run retries the insert.
            if (res.isEmpty()) {
                Toast.makeText(context, R.string.reminder_failed, Toast.LENGTH_SHORT).show()
            } else {
                PreferenceStore.putBoolean("reminder_created", true)
                viewModel.shawwalNote.j(
                    A.m(I_2.b) { AgendaLoader(context)() }
                )
            }
            // Status is cleared on both the success and failure paths.
            viewModel.shawwalStatus.j(false)
        }
    }
}
