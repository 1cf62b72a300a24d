/*
 * Builds one default reminder record, inactive and marked to repeat on the day indices 0 through
 * 6, and passes it to the reminder database's insertAll in a single call. The insert runs on the
 * calling thread, so callers such as ReminderToggleTask move it off the main thread. The result is
 * returned as Any, and the caller casts it.
 */
package app.main.background

import android.content.ContentResolver
import android.content.Context
import com.welnetro.ahisab.R
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import com.google.gson.Gson
import model.AgendaItem

class DefaultReminderInserter(private val context: Context) {
    operator fun invoke(): Any {
        return ReminderDatabase.getInstance(context).reminderDao().insertAll(
            AgendaItem().apply {
                name = context.getString(R.string.reminder_title)
                scheduleType = "rday"
                // The day list is stored as a JSON array string, here [0,1,2,3,4,5,6].
                days = Gson()
                    .toJson(
                        ArrayList<Int>().apply { addAll(arrayOf(0, 1, 2, 3, 4, 5, 6)) }
                    )
                type = 1
                isActive = false
                toneUri =
                    "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/raw/beep3x"
                offsetHours = 0
                offsetMinutes = 40
                timeMode = 0
                prayerName = "fajr"
                isVibrate = true
                isSilent = false
                isRepeat = true
                volume = 6
                isKeepRinging = false
                alarmTime = -1
                exactTime = 9.0
                repeatInterval = 2
                // Re-applied once the interval is set; an "rday" type stays "rday".
                applyRepeatType(scheduleTypeSafe)
            }
        )
    }
}
