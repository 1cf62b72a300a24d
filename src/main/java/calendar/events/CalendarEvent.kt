/*
 * Holds one calendar event: its type, state, an optional CoolCalendar date and its dates kept as a
 * JSON string. Events order themselves by the month, then the day, of that calendar.
 */
package calendar.events

import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.room.event.EventDate
import com.google.gson.reflect.TypeToken
import hijridate.HijriDateUtils

class CalendarEvent(val typeCode: Int, val type: String): Comparable<CalendarEvent> {

    var status = "none"
    var calendar: CoolCalendar? = null
    var datesJson: String? = null
    var sortOrder = 0
    var enabled = true

    /**
     * For "hijri" the stored calendar itself is returned, and any other type gets a clone of its
     * Gregorian conversion. The result is null when no calendar is set.
     */
    fun cloneCalendar(calType: String?): CoolCalendar? {
        if (calendar != null) {
            return if ("hijri" == calType) {
                calendar
            } else {
                HijriDateUtils.toGregorian(calendar!!)
                    .clone() as CoolCalendar
            }
        }
        return null
    }

    /**
     * Null when no dates were stored or the stored JSON is empty.
     */
    fun getDates(): List<EventDate>? {
        return if (datesJson.isNullOrEmpty()) {
            null
        } else {
            // The anonymous TypeToken subclass keeps the list's element type, which Gson needs to
            // build EventDate objects.
            val token: TypeToken<List<EventDate>?> = object : TypeToken<List<EventDate>?>() {}
            DeviceUtils.gson().fromJson<List<EventDate>>(datesJson, token.type)
        }
    }

    fun setDates(eventDates: List<*>) {
        datesJson = DeviceUtils.toJson(eventDates)
    }

    /**
     * Returns 0 when either side has no calendar or both have the same month and day. Example:
     * month 3 day 10 against month 3 day 5 gives 1, and month 3 against month 5 gives -1 whatever
     * the days.
     */
    override fun compareTo(other: CalendarEvent): Int {
        val dateInt: Int? = calendar?.dayOfMonth
        val monInt: Int? = calendar?.monthOfYear
        val srcDate: Int? = other.calendar?.dayOfMonth
        val srcMon: Int? = other.calendar?.monthOfYear

        // The month decides first; the day only when the months are equal.
        val monSmaller = monInt != null && srcMon != null && monInt > srcMon
        val sameMonth = monInt == null || srcMon == null || monInt == srcMon
        val dateSmaller = sameMonth && dateInt != null && srcDate != null && dateInt > srcDate

        return when {
            monSmaller || dateSmaller -> 1
            monInt != null && srcMon != null && monInt < srcMon -> -1
            sameMonth && dateInt != null && srcDate != null && dateInt < srcDate -> -1
            else -> 0
        }
    }

}
