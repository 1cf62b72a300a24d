/*
 * Handles the Hijri notification dialog's callbacks for MainActivity through the activity's shared
 * view model. Dismissal re-emits the Hijri calendar and reloads events. Saving writes the chosen
 * settings to the database off the main thread, then reschedules event notifications.
 */
package app.main.background

import android.util.SparseArray
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.main.hijridialog.HijriNotificationDialog
import com.welnetro.ahisab.room.AppDatabase
import utils.LiveDataUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.calendar2.EventNotificationScheduler

class HijriNotificationListener(private val activity: MainActivity) : HijriNotificationDialog.IHijriNotificationDialog {

    override fun onDismiss() {
        // Refresh Hijri data after dismissing the notification dialog
        if (activity.viewModel.hijriCalendar.value != null) {
            // This runs only when a calendar is loaded: the event list is emptied and the
            // unchanged calendar is re-emitted through LiveDataUtils.
            activity.viewModel.hijriEventList.value?.clear()
            LiveDataUtils.notifyChanged(activity.viewModel.hijriCalendar)
        }
        activity.viewModel.loadNotifications(activity)
    }

    override fun onSave(eventNotifications: SparseArray<String>) {
        activity.viewModel.viewModelScope.launch {
            if (eventNotifications.size() > 0) {
                // Keys 1 to 5 hold the five settings in the DAO's argument order, and an empty
                // string is stored as "none".
                val streamEvent = eventNotifications[1].ifEmpty { "none" }
                val month = eventNotifications[2].ifEmpty { "none" }
                val week = eventNotifications[3].ifEmpty { "none" }
                val islamic = eventNotifications[4].ifEmpty { "none" }
                val qomariyah = eventNotifications[5].ifEmpty { "none" }

                val dbFuture = withContext(Dispatchers.IO) {
                    val app = AppDatabase.getInstance(activity)
                    app.eventDao().updateNotifications(streamEvent, month, week, islamic, qomariyah)
                    true
                }

                // The IO block returns true once the update has run, so rescheduling always
                // follows the database write.
                if (dbFuture) {
                    EventNotificationScheduler.loadEventsSingle(activity).subscribe()
                }
            }
        }
    }
}
