package com.welnetro.ahisab.main.hijri.calendar

import androidx.databinding.ObservableBoolean
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar

/**
 * One item of the Hijri calendar page: type 0 a day of the month grid, 1 the header with the
 * month's span in the other calendar, 2 an event row of the month.
 */
class CalendarHijriItemViewModel(private val type: Int = 0) {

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
}
