package app.preference

import com.welnetro.ahisab.apps.AppStartupTasks
import com.welnetro.ahisab.preference.PreferenceActivity

/** Runs the startup tasks for [activity]. */
internal class StartupSyncTask(private val activity: PreferenceActivity) {
    suspend fun execute() {
        // The false argument is the only thing separating this from StartupCheckTask.
        AppStartupTasks.execute(activity, false)
    }
}
