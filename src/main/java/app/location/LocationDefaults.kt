/*
 * Supplies a default list of five prayer adjustments, each set to 0, and a Calendar whose fields
 * are moved to the wall-clock time of a given time zone.
 */
package app.location

import com.welnetro.ahisab.preference.adjustment.Adjustment
import com.google.android.material.fjym.BnfAvthENl
import java.util.Calendar
import utils.LiveDataUtils

object LocationDefaults {
    fun defaultAdjustments(): ArrayList<Adjustment> = ArrayList<Adjustment>().apply {
        add(Adjustment("fajr", 0))
        add(Adjustment("dhuhr", 0))
        add(Adjustment(BnfAvthENl.asr, 0))
        add(Adjustment("maghrib", 0))
        add(Adjustment("isha", 0))
    }

    fun calendarForTimezone(timezoneId: String): Calendar {
        val currentCalendar = Calendar.getInstance()
        val timeZoneOffsetFromUtc = LiveDataUtils.getTimezoneOffset(timezoneId, currentCalendar)
        val hour = timeZoneOffsetFromUtc.toInt()
        // The fractional hour becomes minutes: 5.5 gives hour 5 and minute 30; -3.5 gives hour -3
        // and minute -30, because toInt truncates toward zero.
        val minute = ((timeZoneOffsetFromUtc - hour) * 60).toInt()
        // Subtracts the device zone's own offset so the fields read UTC before the target offset
        // is added; the Calendar keeps the device time zone.
        currentCalendar.add(Calendar.MILLISECOND, -currentCalendar.timeZone.getOffset(currentCalendar.timeInMillis))
        currentCalendar.add(Calendar.HOUR_OF_DAY, hour)
        currentCalendar.add(Calendar.MINUTE, minute)
        return currentCalendar
    }
}
