/*
 * Loads the stored reminders on the IO dispatcher and hands them to the view model's LiveData.
 */
package app.main.background

import android.content.Context
import app.agenda.AgendaLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the saved reminders (tab 5) on the IO dispatcher and publishes them. */
class LoadDataTask(private val viewModel: PrayerViewModel, private val context: Context) {
    suspend operator fun invoke() {
        val reminders = withContext(Dispatchers.IO) { AgendaLoader(context).load() }
        // Uses setValue after returning from IO, so the coroutine must resume on the main thread.
        viewModel.shawwalNote.value = reminders
    }
}
