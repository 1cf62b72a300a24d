/*
 * Saves the Shawwal fasting dates chosen in the dialog for MainActivity. It then brings dependent
 * state up to date in a fixed order: reschedule event notifications, refresh the Hijri calendar
 * and event list, and sync data for wear.
 */
package app.main.background

import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.main.hijridialog.HijriShawwalDialog
import com.welnetro.ahisab.room.AppDatabase
import com.welnetro.ahisab.room.event.EventDate
import utils.LiveDataUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.calendar2.EventNotificationScheduler
import app.prayer.WearDataSync

class ShawwalDialogListener(private val activity: MainActivity) : HijriShawwalDialog.ShawwalDialogI {

    override fun onSave(eventDates: List<EventDate>) {
        activity.viewModel.viewModelScope.launch {
            // The dates are written onto the stored Shawwal fasting event, which is inserted back;
            // without a stored event, nothing is written.
            withContext(Dispatchers.IO) {
                val app = AppDatabase.getInstance(activity)
                val event = app.eventDao().shawwalFasting
                if (event != null) {
                    event.setDates(eventDates)
                    val d = AppDatabase.getInstance(activity)
                    d.eventDao().insert(event)
                } else null
            }
            // This runs only after the IO block completes, so scheduling sees the new dates.
            EventNotificationScheduler.loadEventsSingle(activity).subscribe()

            if (activity.viewModel.hijriCalendar.value != null) {
                activity.viewModel.hijriEventList.value?.clear()
                LiveDataUtils.notifyChanged(activity.viewModel.hijriCalendar)
            }
            activity.viewModel.loadNotifications(activity)
            WearDataSync.syncData(activity, true)
        }
    }
}
