/*
 * Gives Java callers static entry points: clock-time formatting that forwards to TimeFormatter,
 * and the exact-alarm permission check in two forms. One form takes a Context and asks
 * AlarmManager only from API 31, short-circuiting to true below it. The other takes an
 * AlarmManager the caller already holds. Nothing is kept between calls; each one reads the current
 * preferences or system state.
 */
package com.welnetro.ahisab.helpers

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import java.util.Calendar

/**
 * Times are passed on as decimal hours: 13:30 becomes 13 + 30 / 60.0 = 13.5, with seconds dropped,
 * and TimeFormatter.format reads that back as an hour and a minute.
 */
object TimeFormatHelper {

    /** The clock time of [calendar] in the user's 12/24-hour format. */
    @JvmStatic
    fun format(context: Context, calendar: Calendar, withSuffix: Boolean): String = TimeFormatter.format(
        context, calendar[Calendar.HOUR_OF_DAY] + calendar[Calendar.MINUTE] / 60.0, withSuffix
    )

    /**
     * Gives the same answer as TimeFormatter.is24HourFormat, including the app's "hours_format"
     * override.
     */
    @JvmStatic
    fun is24HourFormat(context: Context): Boolean = TimeFormatter.is24HourFormat(context)

    /** The clock time of the moment [millis] in the user's format (the older reminder services' call). */
    @JvmStatic
    fun formatTime(context: Context, millis: Long): String = TimeFormatter.formatTime(context, millis)

    /** The time a reminder is for. */
    @JvmStatic
    fun formatReminderTime(context: Context, millis: Long): String = formatTime(context, millis)

    /** Exact alarms need the user's permission from API 31. */
    @JvmStatic
    fun canScheduleExactAlarms(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()

    /** Moved from app.general.AlarmPermissionHelper, where AlarmCanceller looked for it. */
    @JvmStatic
    fun canScheduleExactAlarms(alarmManager: AlarmManager): Boolean {
        // Returns false only on API 31 and 32 when the manager reports exact alarms are not
        // allowed. Every other API level returns true without asking.
        if (Build.VERSION.SDK_INT >= 33 || Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms()) {
            return true
        }
        return false
    }
}
