package com.welnetro.ahisab.main.hijri.calendar

import calendar.events.CalendarEvent

/** One load of a calendar page: the day items of the grid and the events around the month. */
class CalendarDataResult {
    val calendarItems = ArrayList<CalendarHijriItemViewModel>()
    val eventItems = ArrayList<CalendarEvent>()
}
