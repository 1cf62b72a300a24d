package app.preference

import com.welnetro.ahisab.apps.AppStartupTasks
import com.welnetro.ahisab.preference.PreferenceActivity

/** Runs the startup tasks for [activity] with their default options. */
internal class StartupCheckTask(private val activity: PreferenceActivity) {
    suspend fun execute() {
        // No options are passed, so the task's default options apply.
        AppStartupTasks.execute(activity)
    }
}
