package app.main.background

import android.content.Context
import com.welnetro.ahisab.apps.SessionStateUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartupTask(private val context: Context) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Runs the session update on the IO dispatcher; the scope argument is not used.
        withContext(Dispatchers.IO) { SessionStateUpdater(context)() }
    }
}
