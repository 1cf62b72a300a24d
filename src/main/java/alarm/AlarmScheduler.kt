/*
 * Works out when a reminder (AgendaItem) fires next and builds the texts that describe it.
 * computeReminderTime turns one day into a clock time: either the fixed time of timeMode 2, or a
 * prayer time moved back (mode 0) or forward (other modes) by the schedule's offset.
 * getNextCalendars steps days forward from now, or from a loop's start date, calling
 * computeReminderTime at each step. It keeps times strictly later than now and than the stored
 * "dal_"/"da_" bounds, and gives up after 14 steps; getNextCalendar takes the first of these. The
 * label builders format those times and the schedule's settings, daysBetween counts calendar days
 * for them, and two small helpers cancel a notification and ask the prayer tile to refresh.
 */
package alarm

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.service.quicksettings.TileService
import android.util.Log
import android.text.format.DateUtils
import app.prayer2.PrayerNames
import app.prayer2.PrayerTime
import app.prayer2.PrayerTimes
import app.text.StringFormatter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionGlobal
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.tiles.UpcomingPrayerTileService
import model.AgendaItem
import prefs.PreferenceStore
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.abs

/** Next alarm times of a reminder and the texts shown for them (moved out of app/helpers/AlarmScheduler.kt). */
object AlarmScheduler {

    /** Cancels the notification of the given index; notification ids are offset by 500 */
    fun cancelNotification(context: Context, index: Long) {
        // A missing service gives null and the cancel is skipped. The Long sum is narrowed with
        // toInt, so an index past the Int range wraps around.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.cancel((500L + index).toInt())
    }

    /**
     * Gives the count of calendar days between two dates, ignoring the time of day, and is never
     * negative. Take day 2 of a year against day 364 of the year before, which has 365 days. The
     * later date steps back one year and adds 365, then adds 2 and subtracts 364, giving 3.
     */
    fun daysBetween(date1: Calendar, date2: Calendar): Int {
        // Works on clones because the year loop below moves newDate1, and the caller's calendars
        // must stay as they are.
        var newDate1 = date1.clone() as Calendar
        var newDate2 = date2.clone() as Calendar
        if (newDate1[Calendar.YEAR] == newDate2[Calendar.YEAR]) {
            return abs(newDate1[Calendar.DAY_OF_YEAR] - newDate2[Calendar.DAY_OF_YEAR])
        }

        // The later year is put in newDate1 so that the loop below counts down and stops.
        if (newDate2[Calendar.YEAR] > newDate1[Calendar.YEAR]) {
            val temp = newDate2
            newDate2 = newDate1
            newDate1 = temp
        }
        val dayOfYear1 = newDate1[Calendar.DAY_OF_YEAR]
        val dayOfYear2 = newDate2[Calendar.DAY_OF_YEAR]
        var extraDays = 0

        while (newDate1[Calendar.YEAR] > newDate2[Calendar.YEAR]) {
            newDate1.add(Calendar.YEAR, -1)
            // This reads after the step back, so it adds the length (365 or 366) of the year just
            // stepped into. Each whole earlier year is counted once.
            extraDays += newDate1.getActualMaximum(Calendar.DAY_OF_YEAR)
        }

        // The day-of-year values were read before the loop changed the year, so they are the
        // original days.
        extraDays += dayOfYear1
        extraDays -= dayOfYear2
        return extraDays
    }

    /** Date text of a reminder: relative day, weekday, the date when a week or more away, and the time */
    fun getReminderDateText(context: Context, calendar: Calendar, fullDayName: Boolean): String {
        var date = ""
        // If the time is today it reads "today,". If one day earlier would be today, it reads
        // "tomorrow,". Anything else gets no relative word.
        val relativeDay = if (DateUtils.isToday(calendar.timeInMillis)) {
            StringFormatter.concat(context.getString(R.string.today), context.getString(R.string.comma))
        } else if (!DateUtils.isToday(calendar.timeInMillis - DateUtils.DAY_IN_MILLIS)) {
            ""
        } else {
            StringFormatter.concat(context.getString(R.string.tomorrow), context.getString(R.string.comma))
        }
        val now = Calendar.getInstance()
        // The day and month appear only when the time is 7 or more calendar days away. They come
        // after the weekday and before the clock time, for example weekday, "day month," and then
        // the time.
        if (daysBetween(now, calendar) >= 7) {
            val day = AdhanHelper.decimal(context, calendar[Calendar.DAY_OF_MONTH])
            val month = calendar[Calendar.MONTH]
            date = StringFormatter.concat(
                AdhanHelper.formatDateMonth(
                    context, day,
                    context.getString(intArrayOf(R.string.january, R.string.february, R.string.march, R.string.april,
                        R.string.may, R.string.june, R.string.july, R.string.august,
                        R.string.september, R.string.october, R.string.november, R.string.december)[month])
                ),
                context.getString(R.string.comma)
            )
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the Sunday-first name
        // arrays.
        val dayIndex = calendar[Calendar.DAY_OF_WEEK] - 1
        return relativeDay + context.getString(
            if (fullDayName) {
                intArrayOf(R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
                    R.string.thursday, R.string.friday, R.string.saturday)[dayIndex]
            } else {
                intArrayOf(R.string.sun, R.string.mon, R.string.tue, R.string.wed,
                    R.string.thu, R.string.fri, R.string.sat)[dayIndex]
            }
        ) + context.getString(R.string.comma) + date + TimeFormatter.formatTime(context, calendar.timeInMillis)
    }

    /**
     * Compute full reminder time for a schedule
     */
    fun computeReminderTime(context: Context, schedule: AgendaItem, prayers: PrayerTimes, calendarDate: Calendar): Calendar {
        // The result is a clone, so the caller's calendar is not moved. getNextCalendars relies on
        // this because it keeps advancing and reusing the same calendar. Seconds and milliseconds
        // are zeroed, so the time falls on the whole minute.
        val reminderTime = calendarDate.clone() as Calendar
        reminderTime.set(Calendar.SECOND, 0)
        reminderTime.set(Calendar.MILLISECOND, 0)

        when (schedule.timeMode) {
            2 -> {
                // PrayerTime.fromHours splits the stored exactTime into the hour and minute that
                // are set on the chosen day.
                reminderTime.set(Calendar.HOUR_OF_DAY, PrayerTime.fromHours(schedule.exactTime).hour)
                reminderTime.set(Calendar.MINUTE, PrayerTime.fromHours(schedule.exactTime).minute)
            }
            else -> {
                // The prayer times are the saved place's clock times: they are set on its clock.
                reminderTime.timeZone = SessionGlobal.locationNow().timeZone
                // The prayer times are loaded for the day reminderTime now holds, on the saved
                // place's clock.
                prayers.loadDefaultTimes(context, reminderTime)
                val pTime = prayers.getPrayerTime(schedule.prayerName)
                reminderTime.set(Calendar.HOUR_OF_DAY, PrayerTime.fromHours(pTime).hour)
                reminderTime.set(Calendar.MINUTE, PrayerTime.fromHours(pTime).minute)
                // Mode 0 means before the prayer and any other mode means after it. For a prayer
                // at 5:10 with a 0 h 20 min offset, mode 0 gives 4:50 and mode 1 gives 5:30.
                when (schedule.timeMode) {
                    0 -> {
                        reminderTime.add(Calendar.HOUR_OF_DAY, -schedule.offsetHours)
                        reminderTime.add(Calendar.MINUTE, -schedule.offsetMinutes)
                    }
                    else -> {
                        reminderTime.add(Calendar.HOUR_OF_DAY, schedule.offsetHours)
                        reminderTime.add(Calendar.MINUTE, schedule.offsetMinutes)
                    }
                }

                // A prayer value of 24 hours or more belongs to the following day, so the result
                // moves one day later.
                if (pTime >= 24.0) reminderTime.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
        return reminderTime
    }

    /** Human-readable label: "Today", "Tomorrow", or weekday name */
    fun getDayLabel(context: Context, calendar: Calendar?): String {
        // A null calendar, such as when no next time was found, gives an empty label.
        if (calendar == null) return ""
        return when {
            DateUtils.isToday(calendar.timeInMillis) -> {
                context.getString(R.string.today)
            }
            DateUtils.isToday(calendar.timeInMillis - DateUtils.DAY_IN_MILLIS) -> {
                context.getString(R.string.tomorrow)
            }
            else -> {
                (calendar.get(Calendar.DAY_OF_WEEK) - 1).let {
                    context.getString(intArrayOf(R.string.sunday, R.string.monday, R.string.tuesday,
                        R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday)[it])
                }
            }
        }
    }

    /** Build the days text of a schedule: a day label, the next dates of a loop, or a list of weekdays */
    fun getScheduleDaysText(context: Context, schedule: AgendaItem): String {
        return when {
            // For a one-time reminder that is inactive or already has an alarm, the label comes
            // from the stored alarmTime, where -1 means none and gives "". An active one with no
            // stored time uses the next computed time.
            schedule.getScheduleTypeSafe().startsWith("once") -> {
                val calendar = Calendar.getInstance().clone() as Calendar
                if (!schedule.isActive || schedule.alarmTime != -1L) {
                    if (schedule.alarmTime != -1L) {
                        calendar.timeInMillis = schedule.alarmTime
                        getDayLabel(context, calendar)
                    } else {
                        ""
                    }
                } else {
                    getDayLabel(context, getNextCalendar(context, schedule))
                }
            }
            schedule.getScheduleTypeSafe().startsWith("rloop") -> {
                val monthNames = intArrayOf(R.string.january, R.string.february, R.string.march, R.string.april,
                    R.string.may, R.string.june, R.string.july, R.string.august,
                    R.string.september, R.string.october, R.string.november, R.string.december)
                // Shows the start date and the next two dates, each one interval later, followed
                // by "...". They are counted from the start date, not from today. For example, a
                // start on the 28th of a 30-day month with a 3-day interval gives the 28th, then
                // the 1st and 4th of the next month.
                val calendar = schedule.getStartCalendar()
                val text1 = AdhanHelper.formatDateMonth(context, AdhanHelper.decimal(context, calendar[Calendar.DAY_OF_MONTH]), context.getString(monthNames[calendar[Calendar.MONTH]]))
                calendar.add(Calendar.DAY_OF_MONTH, schedule.getIntervalDays())
                val text2 = AdhanHelper.formatDateMonth(context, AdhanHelper.decimal(context, calendar[Calendar.DAY_OF_MONTH]), context.getString(monthNames[calendar[Calendar.MONTH]]))
                calendar.add(Calendar.DAY_OF_MONTH, schedule.getIntervalDays())
                val text3 = AdhanHelper.formatDateMonth(context, AdhanHelper.decimal(context, calendar[Calendar.DAY_OF_MONTH]), context.getString(monthNames[calendar[Calendar.MONTH]]))
                "$text1${context.getString(R.string.comma)}$text2${context.getString(R.string.comma)}$text3..."
            }
            else -> {
                val sb = StringBuilder()
                val gson = Gson()
                val type = object : TypeToken<List<Int>>() {}.type
                // schedule.days holds a JSON list of weekday indexes, 0 (Sunday) to 6, sorted here
                // so the names appear in week order. Seven or more entries read as "everyday", and
                // an empty list gives "".
                val data = gson.fromJson<List<Int>>(schedule.days, type)
                val days = data.sorted()
                if (days.isNotEmpty()) {
                    if (days.size >= 7) {
                        return context.getString(R.string.everyday)
                    }
                    for (d in days.indices) {
                        val dayStr = (days[d] as Number).toInt().let {
                            context.getString(intArrayOf(R.string.sun, R.string.mon, R.string.tue,
                                R.string.wed, R.string.thu, R.string.fri, R.string.sat)[it])
                        }
                        if (d == 0) {
                            sb.append(dayStr)
                        } else {
                            sb.append(context.getString(R.string.comma))
                            sb.append(dayStr)
                        }
                    }
                }
                sb.toString()
            }
        }
    }

    /** Get the next calendar with reminder */
    fun getNextCalendar(context: Context, schedule: AgendaItem): Calendar? {
        // Searches for one time only; null means no time was found within the search's steps.
        val dates = getNextCalendars(context, schedule, 1)
        return if (dates.isEmpty()) null else dates[0]
    }

    /** Get the next few calendars for reminders */
    fun getNextCalendars(context: Context, schedule: AgendaItem, count: Int): ArrayList<Calendar> {
        val dates = ArrayList<Calendar>()
        val now = Calendar.getInstance()
        // A loop schedule steps from its start date, and every other type steps from now. The
        // single PrayerTimes object is reused for every day computed.
        val calendar = if (schedule.getScheduleTypeSafe().startsWith("rloop")) schedule.getStartCalendar() else now.clone() as Calendar
        val prayers = PrayerTimes()
        var reminderTime = computeReminderTime(context, schedule, prayers, calendar)
        val dateAdded = now.clone() as Calendar
        // A missing "dal_" value defaults to 0, so any current time is later than it.
        // Calendar.compareTo returns -1, 0 or 1, so the ">= 1" tests below keep only times
        // strictly later.
        dateAdded.timeInMillis = PreferenceStore.getLong(0L, "dal_" + schedule.uid)

        when {
            schedule.getScheduleTypeSafe().startsWith("rday") -> {
                val gson = Gson()
                val type = object : TypeToken<List<Int>>() {}.type
                val data = gson.fromJson<List<Int>>(schedule.days, type)
                val dateAfter = now.clone() as Calendar
                dateAfter.timeInMillis = PreferenceStore.getLong(0L, "da_" + schedule.uid)
                var loop = 0
                // Checks days 0 to 13 from today. A day is kept if its weekday is in the list and
                // its time is after now and after both stored bounds. With a single weekday
                // chosen, this yields at most two times.
                while (loop < 14) {
                    if (data.contains(reminderTime[Calendar.DAY_OF_WEEK] - 1) && reminderTime.compareTo(now) >= 1 && reminderTime.compareTo(dateAdded) >= 1 && reminderTime.compareTo(dateAfter) >= 1) {
                        dates.add(reminderTime)
                        if (dates.size >= count) break
                    }
                    // The calendar keeps moving forward by day, and each reminder time is
                    // recomputed from it. This is needed because prayer times differ from day to
                    // day.
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    reminderTime = computeReminderTime(context, schedule, prayers, calendar)
                    loop++
                }
            }
            schedule.getScheduleTypeSafe().startsWith("rloop") -> {
                val dateAfter = now.clone() as Calendar
                dateAfter.timeInMillis = PreferenceStore.getLong(0L, "da_" + schedule.uid)
                // A start date far in the past is moved forward by whole intervals to one interval
                // before today, so the steps below reach future dates.
                val interval = schedule.getIntervalDays()
                // Suppose the start is 100 days ago with a 7-day interval. Then skip is 14 and the
                // start moves 91 days to 9 days ago. The steps then reach 2 days ago, which is
                // skipped as past, and then 5 days ahead. A skip of 0 or 1 leaves the start where
                // it is.
                if (interval > 0 && calendar.before(now)) {
                    val skip = daysBetween(calendar, now) / interval
                    if (skip > 1) {
                        calendar.add(Calendar.DAY_OF_MONTH, (skip - 1) * interval)
                        reminderTime = computeReminderTime(context, schedule, prayers, calendar)
                    }
                }
                var loop = 0
                // Scans at most 14 intervals, keeping times after now and after both stored
                // bounds, until count is reached.
                while (loop < 14) {
                    if (reminderTime.compareTo(now) >= 1 && reminderTime.compareTo(dateAdded) >= 1 && reminderTime.compareTo(dateAfter) >= 1) {
                        dates.add(reminderTime)
                        if (dates.size >= count) break
                    }
                    calendar.add(Calendar.DAY_OF_MONTH, schedule.getIntervalDays())
                    reminderTime = computeReminderTime(context, schedule, prayers, calendar)
                    loop++
                }
            }
            else -> {
                // When today's time is still ahead and after the "dal_" bound, only that single
                // time is returned, whatever count asks for.
                if (reminderTime.compareTo(now) >= 1 && reminderTime.compareTo(dateAdded) >= 1) {
                    dates.add(reminderTime)
                    return dates
                }
                var loop = 0
                // Otherwise the next 14 days are tried, and each time is checked only against now.
                while (loop < 14) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    reminderTime = computeReminderTime(context, schedule, prayers, calendar)
                    if  (reminderTime.compareTo(now) >= 1) {
                        dates.add(reminderTime)
                        if (dates.size >= count) {
                            return dates
                        }
                    }
                    loop++
                }
            }
        }
        return dates
    }

    /** Build the time description of a schedule */
    fun getScheduleSummary(context: Context, schedule: AgendaItem): String {
        return if (schedule.timeMode == 2) {
            PrayerTime.format(context, schedule.exactTime)
        } else {
            val sb = StringBuilder()
            // The offset is shown as total minutes, so 1 h 15 min becomes 75. Modes other than 0
            // and 1 get the offset alone, with no prayer name.
            sb.append(AdhanHelper.formatMinutes(context, schedule.offsetHours * 60 + schedule.offsetMinutes, false))
            sb.append(" ")
            when (schedule.timeMode) {
                0 -> sb.append(context.getString(R.string._before, PrayerNames.getName(context, schedule.prayerName)))
                1 -> sb.append(context.getString(R.string._after, PrayerNames.getName(context, schedule.prayerName)))
            }
            sb.toString()
        }
    }

    /** Asks the system to bind the quick-settings tile so that it shows the upcoming prayer again. */
    @JvmStatic
    fun requestPrayerTileRefresh(context: Context) {
        // TileService.requestListeningState exists from API 24 (N); on older systems nothing is
        // requested. An IllegalArgumentException from the request is logged with its message, not
        // rethrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                TileService.requestListeningState(
                    context,
                    ComponentName(context, UpcomingPrayerTileService::class.java)
                )
            } catch (e: IllegalArgumentException) {
                val message = e.message
                if (message != null) Log.e("", message)
            }
        }
    }
}
