package utils

import java.util.Calendar
import java.util.TimeZone

object LiveDataUtils {

    /**
     * Offset from UTC in hours of [timeZoneId] on [date] (daylight saving included);
     * "default_time_zone" is the device's zone.
     */
    @JvmStatic
    fun timeZoneHours(timeZoneId: String, date: Calendar): Double {
        val zone = if (timeZoneId == "default_time_zone") TimeZone.getDefault() else TimeZone.getTimeZone(timeZoneId)
        return zone.getOffset(date.timeInMillis) / 3600000.0
    }

    @JvmStatic
    fun getGmtOffset(timeZoneId: String, date: Calendar): Double = timeZoneHours(timeZoneId, date)
}
