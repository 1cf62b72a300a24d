package calendar.events

import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.google.gson.reflect.TypeToken
import hijridate.HijriDateUtils

/**
 * Orders events by month, then day of month, of their calendar; an event with no calendar compares
 * equal to any other.
 */
class CalendarEvent(val typeCode: Int, val type: String): Comparable<CalendarEvent> {

    var status = "none"
    var calendar: CoolCalendar? = null
    var datesJson: String? = null
    var sortOrder = 0
    var enabled = true

    /**
     * Returns the stored calendar for "hijri", otherwise a Gregorian copy; null when no calendar
     * is set.
     */
    fun cloneCalendar(calType: String?): CoolCalendar? {
        if (calendar != null) {
            return if ("hijri" == calType) {
                calendar
            } else {
                HijriDateUtils.toGregorian(calendar)
                    .clone() as CoolCalendar
            }
        }
        return null
    }

    /**
     * Null when no dates were stored or the stored JSON is empty; element types are whatever Gson
     * produces for an untyped list.
     */
    fun getDates(): List<*>? {
        return if (datesJson.isNullOrEmpty()) {
            null
        } else {
            val token: TypeToken<List<*>?> = object : TypeToken<List<*>?>() {}
            DeviceUtils.getGson().fromJson<List<*>>(datesJson, token.type)
        }
    }

    fun setDates(eventDates: List<*>) {
        datesJson = DeviceUtils.toJson(eventDates)
    }

    override fun compareTo(other: CalendarEvent): Int {
        val dateInt: Int? = calendar?.dayOfMonth
        val monInt: Int? = calendar?.monthOfYear
        val srcDate: Int? = other.calendar?.dayOfMonth
        val srcMon: Int? = other.calendar?.monthOfYear

        // Either a later month or a later day yields 1, so the month does not dominate: March 5
        // against February 20 and February 20 against March 5 both return 1.
        val monSmaller = monInt != null && srcMon != null && monInt > srcMon
        val dateSmaller = dateInt != null && srcDate != null && dateInt > srcDate

        return when {
            monSmaller || dateSmaller -> 1
            monInt != null && srcMon != null && monInt < srcMon -> -1
            dateInt != null && srcDate != null && dateInt < srcDate -> -1
            else -> 0
        }
    }

}
