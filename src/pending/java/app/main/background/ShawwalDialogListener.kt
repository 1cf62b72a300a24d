package app.main.background

import androidx.lifecycle.L_2
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.main.hijridialog.HijriShawwalDialog
import com.welnetro.ahisab.room.AppDatabase
import extensions.notifyChanged
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.calendar2.EventNotificationScheduler
import app.prayer.WearDataSync

class ShawwalDialogListener(private val activity: MainActivity) : HijriShawwalDialog.ShawwalDialogI {

    /**
     * Writes the new dates onto the stored Shawwal fasting event on IO, then reschedules
     * notifications, reloads Hijri data and syncs to the wearable.
     */
    override fun onSave(eventDates: List<Any>) {
        L_2.g(activity.viewModel).launch {
            withContext(Dispatchers.IO) {
                val app = AppDatabase.getInstance(activity)
                val event = app.eventDao().shawwalFasting
                // Without a stored Shawwal event nothing is written, but the later steps still
                // run.
                if (event != null) {
                    event.setDates(eventDates)
                    val d = AppDatabase.getInstance(activity)
                    d.eventDao().insert(event)
                } else null
            }
            // Runs after the IO block completes, so it reads the updated dates.
            EventNotificationScheduler.loadEventsSingle(activity).c(T5.a_2())

            if (activity.viewModel.hijriCalendar.d() != null) {
                activity.viewModel.hijriEventList.d()?.clear()
                activity.viewModel.hijriCalendar.notifyChanged()
            }
            activity.viewModel.loadNotifications(activity)
            WearDataSync.syncData(activity, true)
        }
    }
}
