/*
 * Value type for one event day. It is compared by year, month and day, and it is passed between
 * components as a Parcelable.
 */
package com.welnetro.ahisab.room.event

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar

/**
 * A day of an event: [month] is 0-based (-1 for a day that repeats every month), [year] -1 when
 * the date repeats every year, [type] 0 for a Hijri date and 1 for a Gregorian one. Stored in an
 * event's dates as JSON; ordered by year, month and day.
 */
class EventDate(
    val date: Int,
    val month: Int,
    val year: Int = -1,
    val type: Int = 0,
) : Comparable<EventDate>, Parcelable {

    /**
     * Type takes no part in the order, so a Hijri and a Gregorian date with the same numbers
     * compare as 0 while equals tells them apart. A yearly date sorts first, because year -1 comes
     * before any real year.
     */
    override fun compareTo(other: EventDate): Int =
        compareValuesBy(this, other, { it.year }, { it.month }, { it.date })

    /** True when [calendar] falls on this day; a month or year of -1 matches any. */
    fun isSameDay(calendar: CoolCalendar?): Boolean =
        calendar != null && date == calendar.dayOfMonth &&
            (month == -1 || month == calendar.monthOfYear) && (year == -1 || year == calendar.year)

    /** Day and month name in this date's calendar, with the year when it has one. */
    fun printDate(context: Context): String {
        val months = context.resources.getStringArray(if (type == 0) R.array.months_names_hijri else R.array.months_names)
        val day = AdhanHelper.decimal(context, date)
        if (month == -1) return day.toString()
        // month indexes the name array directly: -1 is handled above, and any other value must be
        // in range. For example, date 10, month 0, year -1 takes the day-and-month form with the
        // first name.
        return if (year == -1) AdhanHelper.formatDateMonth(context, day, months[month])
        else AdhanHelper.formatDateMonthYear(context, day, months[month], AdhanHelper.decimal(context, year))
    }

    override fun equals(other: Any?): Boolean =
        other is EventDate && date == other.date && month == other.month && year == other.year && type == other.type

    /**
     * Uses the same four fields as equals, so equal dates hash alike.
     */
    override fun hashCode(): Int = ((date * 31 + month) * 31 + year) * 31 + type

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads the ints back in this order into the constructor's date, month,
        // year and type parameters, so the two must change together.
        dest.writeInt(date)
        dest.writeInt(month)
        dest.writeInt(year)
        dest.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventDate> {
            override fun createFromParcel(source: Parcel) =
                EventDate(source.readInt(), source.readInt(), source.readInt(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<EventDate>(size)
        }
    }
}
