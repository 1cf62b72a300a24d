/*
 * Builds one MonthlyRowData per day for i days, stepping two calendars in parallel: calendar
 * supplies the primary date and calendar2 the second date of each row. Prayer times are reloaded
 * for each day and copied into the row. When static agenda data is in use and the day has no
 * agenda entry, every time is -1.0 instead. Both calendars are left i days past their start.
 */
package app.monthly

import android.content.Context
import android.text.format.DateUtils
import app.prayer2.PrayerTimes
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.monthly.MonthlyRowData

suspend fun loadMonthRows(context: Context, calendar: CoolCalendar, i: Int, prayers: PrayerTimes?, calendar2: CoolCalendar?, z: Boolean, viewModel: MonthlyViewModel): ArrayList<MonthlyRowData> {
    if (AgendaUtils.useStaticData)
    {
        // Loads agenda entries from the start date for the month's length plus three days, so that
        // hasDate can be checked for each day below.
        AgendaUtils.load(
            context,
            calendar.toCalendar(),
            calendar.maxDaysOfMonth + 3
        )
    }
    val arrayList = ArrayList<MonthlyRowData>()
    // i2 is the 1-based row number. For i = 30 the rows are numbered 1 to 30. When i is below 1
    // the loop is skipped and an empty list is returned.
    var i2 = 1
    if (1 <= i) {
        while (true) {
            // Runs before the branch for every day, so prayers must be non-null whenever i is at
            // least 1.
            prayers!!.reloadTimes(context, calendar.toCalendar())
            val monthlyRowData: MonthlyRowData
            if (AgendaUtils.useStaticData && !AgendaUtils.hasDate(calendar.toCalendar())) {
                // Days without agenda events are listed without prayer times.
                monthlyRowData = MonthlyRowData(
                    i2,
                    DateUtils.isToday(calendar.toCalendar().timeInMillis),
                    calendar.dayOfMonth,
                    calendar.monthOfYear + 1,
                    calendar.year,
                    calendar2!!.dayOfMonth,
                    calendar2.monthOfYear + 1,
                    calendar2.year,
                    -1.0,
                    -1.0,
                    -1.0,
                    -1.0,
                    -1.0,
                    -1.0,
                    -1.0,
                    -1.0,
                    -1.0,
                    -1.0,
                    false
                )
            } else {
                monthlyRowData = MonthlyRowData(
                    i2,
                    DateUtils.isToday(calendar.toCalendar().timeInMillis),
                    calendar.dayOfMonth,
                    calendar.monthOfYear + 1,
                    calendar.year,
                    calendar2!!.dayOfMonth,
                    calendar2.monthOfYear + 1,
                    calendar2.year,
                    prayers.getPrayerTime("imsak"),
                    prayers.getPrayerTime("fajr"),
                    prayers.getPrayerTime("sunrise"),
                    prayers.getPrayerTime("dhuha"),
                    prayers.getPrayerTime("dhuhr"),
                    prayers.getPrayerTime("asr"),
                    prayers.getPrayerTime("maghrib"),
                    prayers.getPrayerTime("isha"),
                    prayers.getPrayerTime("midnight"),
                    prayers.getPrayerTime("qiyam"),
                    false
                )
            }
            // The calendars advance only after the row is built, so each row holds the date it was
            // created for.
            calendar.plusDays(1)
            calendar2.plusDays(1)
            // Re-read for every day; it is true only for the exact type string "gregorian".
            val z2 = viewModel.calendar!!.type == "gregorian"
            monthlyRowData.initialize(context, z, z2)
            arrayList.add(monthlyRowData)
            if (i2 == i) {
                break
            }
            i2++
        }
    }
    return arrayList
}
