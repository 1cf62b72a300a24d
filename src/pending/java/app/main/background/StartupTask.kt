package app.main.background

import android.content.Context
import c5.A
import c5.I_2
import com.welnetro.ahisab.apps.SessionStateUpdater
import kotlinx.coroutines.CoroutineScope

class StartupTask(private val context: Context) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Runs the session update inside A.m with I_2.a, and the scope argument is not used.
        A.m(I_2.a) { SessionStateUpdater(context)() }
    }
}
