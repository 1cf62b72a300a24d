/*
 * Builds the flat row list for a Hijri event view, covering each Hijri month from the one before
 * the current month through the same month of the next year. Events are read from the database
 * once. For each month, CalendarHelper selects that month's events and they become rows, rows that
 * share a Hijri date are merged, and a month header row is put first only when the month yields
 * rows.
 */
package app.main.background

import android.content.Context
import app.calendar2.CalendarHelper
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.main.hijrievent.HijriEventData
import com.welnetro.ahisab.room.AppDatabase
import app.ui.datelist.EventTitle
import hijridate.HijriDateUtils
import java.util.Calendar

class HijriEventsLoader(private val context: Context) {
    operator fun invoke(): ArrayList<HijriEventData> {
        val eventEntities =
            AppDatabase.getInstance(context).eventDao().getAll()
        val result: ArrayList<HijriEventData> = ArrayList()
        val hiC = HijriDateUtils.toHijriFromGregorian(Calendar.getInstance())
        var aCal = hiC.clone() as CoolCalendar
        // The loop ends after the month equal to lastMonth of lastYear. For example, starting from
        // month 5 of year Y, it covers month 4 of Y through month 5 of Y+1, which is fourteen
        // months.
        val lastYear = aCal.year + 1
        val lastMonth = aCal.monthOfYear
        aCal.setDayOfMonth(1)
        aCal.minusMonths(1)
        while (true) {
            if (aCal.year > lastYear || (aCal.year == lastYear && aCal.monthOfYear > lastMonth)) {
                break
            }
            val list: ArrayList<HijriEventData> = ArrayList()
            for (e in CalendarHelper.buildEventList(eventEntities, aCal, hiC).withIndex())
                e.index.let {
                    // Events with sortOrder 20, 28 or 29 produce no row.
                    if (e.value.sortOrder == 20 || e.value.sortOrder == 28 || e.value.sortOrder == 29) {
                        return@let
                    }
                    var eventData: HijriEventData? = null
                    if (e.value.calendar != null) {
                        eventData =
                            HijriEventData("$it", 0)
                        val typeCode = e.value.typeCode
                        // For sortOrder 52, 53 and 54 the title is the printed date instead of a
                        // label. 52 sets both today flags, 53 sets only the Gregorian one and 54
                        // sets only the Hijri one.
                        if (e.value.sortOrder == 52 || e.value.sortOrder == 53 || e.value.sortOrder == 54) {
                            if (e.value.calendar != null) {
                                eventData.titles.add(
                                    EventTitle(
                                        false,
                                        e.value.calendar!!.printDate(context), typeCode
                                    )
                                )
                                eventData.isTodayGregorian =
                                    e.value.sortOrder == 52 || e.value.sortOrder == 53
                                eventData.isTodayHijri =
                                    e.value.sortOrder == 52 || e.value.sortOrder == 54
                            }
                        } else {
                            eventData.titles.add(
                                EventTitle(
                                    e.value.status.length > 0 && e.value.status != "none",
                                    CalendarHelper.getEventLabel(context, e.value.sortOrder),
                                    typeCode
                                )
                            )
                        }
                        eventData.setHijriCalendar(context, e.value.calendar!!)
                    }
                    if (eventData != null) {
                        // Consecutive rows on the same Hijri date collapse into one. The new
                        // titles join the previous row, and if that row has a today flag it first
                        // loses a title with typeCode 52, 53 or 54.
                        if (list.size > 0) {
                            val last = list[list.size - 1]
                            if (last.hijriDate != null) {
                                if (last.hijriDate == eventData.hijriDate) {
                                    if (last.isTodayGregorian || last.isTodayHijri) {
                                        last.titles.remove(last.titles.firstOrNull { title -> title.typeCode == 52 || title.typeCode == 53 || title.typeCode == 54 })
                                    }
                                    last.titles.addAll(eventData.titles)
                                } else {
                                    list.add(eventData)
                                }
                            }
                        } else list.add(eventData)
                    }
                }
            if (list.size > 0) {
                val data =
                    HijriEventData("${aCal.year}_${aCal.monthOfYear}", 1)
                data.titles.add(
                    EventTitle(
                        false,
                        "${aCal.getMonthName(context)} ${aCal.printYear(context)}",
                        0
                    )
                )
                list.add(0, data)
                result.addAll(list)
            }
            aCal.plusMonths(1)
        }
        return result
    }
}
