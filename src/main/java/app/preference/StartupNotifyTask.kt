package app.preference

import com.welnetro.ahisab.apps.AppStartupTasks
import com.welnetro.ahisab.preference.PreferenceActivity

/** Runs the startup notification tasks for [activity]. */
internal class StartupNotifyTask(private val activity: PreferenceActivity) {
    suspend fun execute() {
        // The true flag is passed to execute on every run.
        AppStartupTasks.execute(activity, true)
    }
}
