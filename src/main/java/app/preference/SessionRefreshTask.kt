package app.preference

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import dispatch.AppDispatchers
import coroutines.CoroutineHelper
import app.prayer.WearDataSync
import com.welnetro.ahisab.apps.SessionStateUpdater
import com.welnetro.ahisab.events.SessionGlobalChangedEvent
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.preference.PreferenceActivity

/** Announces a global session change, then updates the session state and syncs it. */
internal class SessionRefreshTask(private val activity: PreferenceActivity) : Runnable {

    private var check = false
    private var kind = -1

    /**
     * A settings switch applied after the screen's short wait, so quick toggles apply once:
     * [kind] 0 auto silent per prayer, 1 the notification bar, 2 its layout with all times.
     */
    constructor(check: Boolean, activity: PreferenceActivity, kind: Int) : this(activity) {
        this.check = check
        this.kind = kind
    }

    suspend fun execute() {
        // The event is posted before the state update, so listeners react before the IO work has
        // finished.
        DeviceUtils.post(SessionGlobalChangedEvent())
        // The updater runs on the IO dispatcher and execute suspends until it completes, so the
        // wear sync below sees the updated state.
        CoroutineHelper.runOn(AppDispatchers.IO) { SessionStateUpdater(activity) }
        WearDataSync.syncData(activity, true)
    }

    override fun run() {
        val viewModel = activity.viewModel
        when (kind) {
            0 -> {
                PreferenceStore.putBoolean("dnd_separate", check)
                viewModel.refreshPreferences(activity)
                viewModel.viewModelScope.launch { viewModel.rescheduleAutoSilent(activity) }
            }
            1 -> {
                // From Android 13 the bar needs the notification permission; its result stores the switch.
                if (check && Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    activity.activityResult.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    return
                }
                PreferenceStore.putBoolean("notif_bar_enable", check)
                viewModel.refreshPreferences(activity)
                viewModel.viewModelScope.launch { viewModel.refreshNotificationBar(activity) }
            }
            2 -> {
                PreferenceStore.putBoolean("n_b_e_c", check)
                viewModel.refreshPreferences(activity)
                viewModel.viewModelScope.launch { viewModel.refreshNotificationBar(activity) }
            }
        }
    }
}
