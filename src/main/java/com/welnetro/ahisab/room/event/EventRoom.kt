/*
 * Models a stored event with a code, type, status, an optional calendar date and its dates kept as
 * JSON. getDates and setDates convert between datesJson and a list of EventDate through Gson.
 * Events sort by month, then day. The companion maps a position number to a day count.
 */
package com.welnetro.ahisab.room.event

import com.welnetro.ahisab.helpers.GsonHelper
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.google.gson.reflect.TypeToken
import hijridate.convertCalendar

class EventRoom(
    val code: Int,
    val type: String
) : Comparable<EventRoom> {
    var active: Boolean = true
    var status: String = "none"
    var count: Int = 0
    var calendar: CoolCalendar? = null
    var datesJson: String? = null

    /**
     * Null and empty strings both give null; otherwise the anonymous TypeToken keeps the element
     * type that a plain List class would lose.
     */
    fun getDates(): List<EventDate>? {
        if (datesJson != null && !datesJson!!.isEmpty()) {
            return GsonHelper.getGson().fromJson(
                datesJson,
                object : TypeToken<List<EventDate>>() {

                }.type
            )
        } else return null
    }

    fun setDates(eventDates: List<EventDate>) {
        datesJson = toJson2(eventDates)
    }

    /**
     * Missing months let days decide: months 3 and 5 give -1, equal months with days 10 and 2 give
     * 1, and no calendar on either side gives 0.
     */
    protected fun compareDates(event: EventRoom): Int {
        val c1d: Int? = calendar?.dayOfMonth
        val c1m: Int? = calendar?.monthOfYear
        val c2d: Int? = event.calendar?.dayOfMonth
        val c2m: Int? = event.calendar?.monthOfYear

        // Months decide first; days only when the months are equal or unknown
        return if ((c1m != null && c2m != null && c1m > c2m) || ((c1m == null || c2m == null || c1m == c2m) && c1d != null && c2d != null && c1d > c2d))
            1
        else if ((c1m != null && c2m != null && c1m < c2m) || ((c1m == null || c2m == null || c1m == c2m) && c1d != null && c2d != null && c1d < c2d))
            -1
        else
            0
    }

    fun getCalendarFor(type: String): CoolCalendar? {
        return calendar?.let {
            // This returns from getCalendarFor with the stored instance itself, not a copy.
            if (type == "hijri") return it
            convertCalendar(it).clone() as CoolCalendar
        }
    }

    override fun compareTo(other: EventRoom): Int {
        return compareDates(other)
    }

    val isHaveStatus: Boolean
        get() = !status.isEmpty() && status != "none"

    companion object {

        /**
         * Unlisted positions fall through to 0: 4 or 20 give 0, 40 gives 1, 47 gives 2.
         */
        fun getDayCount(position: Int): Int {
            when (position) {
                1, 5, 7, 8, 9, 13 -> return 4
                2, 3 -> return 1
                10, 11, 12 -> return 1
                15 -> return 5
                18, 19 -> return 3
                16, 17 -> return 2
                49, 50, 51 -> return 14
                else -> {
                    if (position in 32..45) {
                        return 1
                    }
                    if (position == 46 || position == 47 || position == 48) {
                        return 2
                    }
                }
            }
            return 0
        }

        fun toJson2(eventDates: List<EventDate>): String {
            return GsonHelper.toJson(eventDates)
        }
    }
}
