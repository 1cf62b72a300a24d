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
        // forceUpdate makes the startup tasks run again even when they ran before.
        AppStartupTasks.runStartup(activity, forceUpdate = true)
    }
}
