package com.welnetro.ahisab.main.hijri.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Holds a month grid (CalendarMonthView) and the rows shown under it, top to bottom. */
class CalendarContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
