/*
 * Switches the times mode to the timetable under [key] through AgendaUtils.setTimesMode, passing
 * true. ReloadTimetableCoroutine calls it on Dispatchers.IO with a key such as static_abc.
 */
package app.timetable

import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.preference.methodstatic.StaticTimetableActivity

/**
 * Loads the timetable stored under [key].
 */
class LoadTimetableCoroutine(
    private val activity: StaticTimetableActivity,
    private val key: String
) {

    suspend fun invokeSuspend(): Boolean {
        val activityRef = activity
        return AgendaUtils.setTimesMode(activityRef, key, true)
    }
}
