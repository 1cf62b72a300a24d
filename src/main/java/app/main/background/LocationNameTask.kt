/*
 * Posts a global change event once the saved location has its name.
 */
package app.main.background

import com.welnetro.ahisab.events.SessionGlobalChangedEvent
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.MainActivity

/** The saved location got its name: the screens that show it (toolbar, home) refresh. */
class LocationNameTask(private val activity: MainActivity) {
    suspend operator fun invoke() {
        // The event carries no data, so listeners read the name again themselves.
        DeviceUtils.post(SessionGlobalChangedEvent())
    }
}
