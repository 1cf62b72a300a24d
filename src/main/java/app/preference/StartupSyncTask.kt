package app.preference

import com.welnetro.ahisab.apps.AppStartupTasks
import com.welnetro.ahisab.preference.PreferenceActivity

/** Runs the startup tasks for [activity]. */
internal class StartupSyncTask(private val activity: PreferenceActivity) {
    suspend fun execute() {
        // False is also the default that StartupCheckTask leaves in place.
        AppStartupTasks.execute(activity, false)
    }
}
