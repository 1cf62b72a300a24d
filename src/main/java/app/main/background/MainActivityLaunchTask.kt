/*
 * Runs the app startup tasks for MainActivity as a suspend call, passing false to
 * AppStartupTasks.execute.
 */
package app.main.background

import com.welnetro.ahisab.apps.AppStartupTasks
import com.welnetro.ahisab.main.MainActivity

/**
 * Coroutine-based startup task for [MainActivity].
 */
class MainActivityLaunchTask(private val activity: MainActivity) {

    suspend operator fun invoke() {
        AppStartupTasks.execute(activity, false)
    }
}
