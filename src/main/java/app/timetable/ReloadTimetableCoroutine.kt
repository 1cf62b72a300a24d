/*
 * Switches the app to one static timetable while a progress dialog is shown. The load runs on
 * Dispatchers.IO, and the key is stored and the startup tasks refreshed only when it succeeds. The
 * dialog is dismissed whether or not the load worked, and the activity ends with RESULT_OK only
 * when loading worked and [finish] is true.
 */
package app.timetable

import android.os.Bundle
import prefs.PreferenceStore
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.AppStartupTasks
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.preference.methodstatic.StaticTimetableActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switches to the static timetable [id] while a progress dialog is shown;
 * closes the activity on success when [finish] is set.
 */
class ReloadTimetableCoroutine(
    private val activity: StaticTimetableActivity,
    private val id: String,
    private val finish: Boolean
) {

    suspend fun invokeSuspend() {
        val dialogRef = CoolProgressDialogKtx()
        dialogRef.setArguments(
            Bundle().apply {
                putInt("message", R.string.timetable_is_being_loaded)
            }
        )
        // This tag must match the lookup below, which finds the dialog again in order to dismiss
        // it.
        dialogRef.show(activity, "PROGRESS_RELOAD")
        // For id abc the key is static_abc, and that same string is both loaded and saved under
        // t_t.
        val keyVal = "static_$id"
        val ok = withContext(Dispatchers.IO) {
            LoadTimetableCoroutine(activity, keyVal).invokeSuspend()
        }
        if (ok) {
            val isStatic = keyVal.startsWith("static_")
            if (!isStatic) {
                AgendaUtils.cacheStart = 0L
                AgendaUtils.cacheEnd = 0L
                AgendaUtils.cachedTimes.clear()
                AgendaUtils.cachedDates.clear()
            }
            AgendaUtils.useStaticData = isStatic
            PreferenceStore.setString("t_t", keyVal)
            AppStartupTasks.refresh(activity)
        }
        // This is reached after a failed load too, so the progress dialog is dismissed in that
        // case as well.
        val progressDialog = activity.getSupportFragmentManager()
            .findFragmentByTag("PROGRESS_RELOAD")
        if (progressDialog is CoolProgressDialogKtx) {
            progressDialog.dismissDialog()
        }
        if (ok && finish) {
            // -1 is Activity.RESULT_OK.
            activity.setResult(-1)
            activity.finish()
        }
    }
}
