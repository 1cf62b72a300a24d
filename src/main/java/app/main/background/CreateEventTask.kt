/*
 * Reads all stored Hijri events off the main thread and reduces them to one notification status
 * per group. It then opens HijriNotificationDialog with those statuses passed as parallel key and
 * value lists. The user's choice goes back to the activity's hijriNotificationListener.
 */
package app.main.background

import android.os.Bundle
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.main.hijridialog.HijriNotificationDialog
import com.welnetro.ahisab.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The bell of the calendar tabs: opens the notification choice of the Hijri event groups (1 the
 * yearly fasts, 2 the monthly fast, 3 the Monday/Thursday fasts, 4 the holidays, 5 the new month)
 * with each group's current setting, read from its first event.
 */
class CreateEventTask(private val activity: MainActivity) {
    suspend operator fun invoke() {
        val events = withContext(Dispatchers.IO) { AppDatabase.getInstance(activity).eventDao().getAll() }
        // Keys 1 to 5 are each group's position in GROUPS plus one; values hold that group's
        // status at the same position.
        val keys = ArrayList<Int>()
        val values = ArrayList<String>()
        GROUPS.forEachIndexed { index, codes ->
            keys.add(index + 1)
            // A group's status comes from its first matching event alone, and a group with no
            // stored event gets "none". E.g. with no event of code 16 or 17, the second pair is 2
            // and "none".
            values.add(events.firstOrNull { it.typeCode in codes }?.status ?: "none")
        }
        // Checked after the database read because the activity may have finished or saved its
        // state meanwhile. Showing a DialogFragment after its state is saved throws
        // IllegalStateException.
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
        HijriNotificationDialog().also {
            it.arguments = Bundle().apply {
                putIntegerArrayList("data_keys", keys)
                putStringArrayList("data_values", values)
            }
            it.setListener(activity.hijriNotificationListener)
        }.show(activity.supportFragmentManager, "HIJRI_NOTIFICATION")
    }

    companion object {
        /** Event codes of each group, as EventDao.updateNotifications stores them. */
        private val GROUPS = listOf(listOf(2, 3, 10, 11, 12), listOf(16, 17), listOf(18, 19), listOf(1, 5, 7, 8, 9, 13, 14), listOf(15))
    }
}
