package app.timetable

import com.welnetro.ahisab.apps.AppStartupTasks
import com.welnetro.ahisab.preference.methodstatic.StaticTimetableActivity

/**
 * Runs the startup tasks for [activity].
 */
class ReloadCoroutine(
    private val activity: StaticTimetableActivity
) {

    suspend fun invokeSuspend() {
        // forceSync sends the watch everything again even when unchanged.
        AppStartupTasks.execute(activity, forceSync = true)
    }
}
