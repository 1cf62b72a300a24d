package com.welnetro.ahisab.main.hijri.calendar

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.ObservableBoolean
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar

/**
 * One item of the Hijri calendar page: type 0 a day of the month grid, 1 the header with the
 * month's span in the other calendar, 2 an event row of the month.
 */
class CalendarHijriItemViewModel(private val type: Int = 0) : Parcelable {

    fun getType(): Int = type

    // day of the grid: the date in the shown calendar on top, in the other one below
    var dateTop: String? = null
    var dateBottom: String? = null
    var cal: CoolCalendar? = null
    var isTodayHijri = false
    var isTodayGregorian = false
    var isThisMonth = false
    /** Sort orders of the events on this day; they choose the dots and the tooltip lines. */
    val eventRealIds = ArrayList<Int>()
    /** Position in the list before right-to-left rows are reversed. */
    var realIndex = 0
    /** Right and bottom edge of the cell, as last drawn. */
    var x = 0f
    var y = 0f

    // header
    var headerTitle: String? = null

    // event row
    var groupId = 0
    val isNotification = ObservableBoolean(false)
    var eventName: String? = null
    var eventGregorianDate: String? = null
    var eventGregorianMonthMini: String? = null
    var eventHijriDate: String? = null
    var eventIndicatorColor = 0

    // a day of the grid travels in a dialog's arguments (the Shawwal fasting dialog)
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(dateTop)
        dest.writeString(dateBottom)
        val day = cal
        dest.writeString(day?.type)
        dest.writeInt(day?.year ?: 0)
        dest.writeInt(day?.monthOfYear ?: 0)
        dest.writeInt(day?.dayOfMonth ?: 0)
        dest.writeInt(if (isTodayHijri) 1 else 0)
        dest.writeInt(if (isTodayGregorian) 1 else 0)
        dest.writeInt(if (isThisMonth) 1 else 0)
        dest.writeList(eventRealIds)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CalendarHijriItemViewModel> {
            override fun createFromParcel(source: Parcel) = CalendarHijriItemViewModel(source.readInt()).apply {
                dateTop = source.readString()
                dateBottom = source.readString()
                val calType = source.readString()
                val year = source.readInt()
                val month = source.readInt()
                val day = source.readInt()
                if (calType != null) cal = CoolCalendar(calType, year, month, day)
                isTodayHijri = source.readInt() == 1
                isTodayGregorian = source.readInt() == 1
                isThisMonth = source.readInt() == 1
                @Suppress("DEPRECATION")
                source.readList(eventRealIds, Int::class.java.classLoader)
            }

            override fun newArray(size: Int) = arrayOfNulls<CalendarHijriItemViewModel>(size)
        }
    }
}
