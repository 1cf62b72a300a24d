/*
 * Builds one list row for a Hijri calendar event. The caller creates it with an id and type, may
 * set the two today flags, then calls setHijriCalendar. That call fills the Hijri date text, the
 * short day name, the Gregorian day and month labels, and a countdown text, all from one
 * CoolCalendar.
 */
package com.welnetro.ahisab.main.hijrievent

import app.adapter2.BaseMenuItem
import android.content.Context
import android.text.format.DateUtils
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.R
import hijridate.HijriDateUtils
import app.ui.datelist.EventTitle
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * The display fields stay null until setHijriCalendar fills them; titles starts empty.
 */
data class HijriEventData(
        val id: String,
        val type: Int,
        var dayNameMini: String? = null,
        var gregorianDate: String? = null,
        var gregorianMonthNameMini: String? = null,
        var hijriDate: String? = null,
        var isTodayGregorian: Boolean = false,
        var isTodayHijri: Boolean = false,
        var countdown: String? = null,
        val titles: ArrayList<EventTitle> = ArrayList() ) : BaseMenuItem() {
    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_HEADER = 1
    }

    fun setHijriCalendar(context: Context, hijriCalendar: CoolCalendar) {
        hijriDate = hijriCalendar.printDate(context, false)

        dayNameMini = hijriCalendar.getDayNameMini(context)
        val gregorianCalendar = HijriDateUtils.toGregorian(hijriCalendar)
        gregorianDate = AdhanHelper.decimal(context, gregorianCalendar.dayOfMonth)
        gregorianMonthNameMini = gregorianCalendar.getMonthNameMini(context)
        // The two today flags are read here, not derived from the calendar, so they must be set
        // before this call.
        countdown = if (isTodayGregorian && isTodayHijri) {
            context.getString(R.string.date_today)
        } else if (isTodayGregorian) {
            context.getString(R.string.date_today) + " (" + context.getString(R.string.today_gregorian) + ")"
        } else if (isTodayHijri) {
            context.getString(R.string.date_today) + " (" + context.getString(R.string.today_hijri) + ")"
        } else {
            // Hour, minute and second are cleared, so the difference below is measured from the
            // start of today.
            val now = Calendar.getInstance()
            now[Calendar.HOUR_OF_DAY] = 0
            now[Calendar.MINUTE] = 0
            now[Calendar.SECOND] = 0
            val eventDate = gregorianCalendar.toCalendar()
            // TimeUnit.convert truncates toward zero, so 36 hours ahead gives 1 and 30 hours back
            // gives -1.
            var days = TimeUnit.DAYS.convert(eventDate.timeInMillis - now.timeInMillis, TimeUnit.MILLISECONDS)
            // past dates are shifted one more day back
            if (days <= 0) {
                // For example, -1 becomes -2, shown as two days ago, and 0 becomes -1, shown as
                // yesterday.
                days -= 1
            }
            // This check comes first, so an event on the current date shows today whatever days
            // holds.
            if (DateUtils.isToday(eventDate.timeInMillis)) {
                context.getString(R.string.today)
            } else if (days == 1L) {
                context.getString(R.string.tomorrow)
            } else if (days == -1L) {
                context.getString(R.string.yesterday)
            } else if (days > 1) {
                context.getString(R.string.value_days_left, days)
            } else {
                context.getString(R.string.value_days_ago, Math.abs(days))
            }
        }
    }
}
