package app.main.background

import android.content.ContentResolver
import android.content.Context
import com.welnetro.ahisab.R
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import com.google.common.util.concurrent.f_2
import com.google.gson.Gson
import entity.AgendaItem

class DefaultReminderInserter(private val context: Context) {
    operator fun invoke(): Any {
        // The result is cast to LongArray by the caller, and an empty array means the insert
        // failed.
        return f_2.n(
            ReminderDatabase.getInstance(context),
            AgendaItem().apply {
                title = context.getString(R.string.reminder_title)
                tag = "rday"
                // Repeats on all seven days, indexed 0 to 6, stored as the JSON array
                // "[0,1,2,3,4,5,6]".
                repeatDays = Gson()
                    .toJson(
                        ArrayList<Int>().apply { addAll(arrayOf(0, 1, 2, 3, 4, 5, 6)) }
                    )
                repeatType = 1
                // Created disabled, so inserting it does not turn on a reminder.
                isEnabled = false
                sound =
                    "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/raw/beep3x"
                soundVolume = 0
                duration = 40
                offset = 0
                prayerName = "fajr"
                vibrate = true
                silent = false
                repeat = true
                priority = 6
                sticky = false
                calendarId = -1
                ratio = 9.0
                colorIndex = 2
                // Assigns tag to itself, so it stays "rday".
                tag = tag
            }
        )
    }
}
