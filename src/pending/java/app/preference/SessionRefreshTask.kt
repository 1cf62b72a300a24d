package app.preference

import dispatch.AppDispatchers
import coroutines.CoroutineHelper
import app.prayer.WearDataSync
import com.welnetro.ahisab.apps.SessionStateUpdater
import com.welnetro.ahisab.events.SessionGlobalChangedEvent
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.preference.PreferenceActivity

/** Announces a global session change, then updates the session state and syncs it. */
internal class SessionRefreshTask(private val activity: PreferenceActivity) {
    suspend fun execute() {
        // The event is posted before the state update, so listeners react before the IO work has
        // finished.
        DeviceUtils.post(SessionGlobalChangedEvent())
        // The updater runs on the IO dispatcher and execute suspends until it completes, so the
        // wear sync below sees the updated state.
        CoroutineHelper.runOn(AppDispatchers.IO) { SessionStateUpdater(activity) }
        WearDataSync.syncSession(activity, true)
    }
}
