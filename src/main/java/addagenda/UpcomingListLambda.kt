/*
 * Builds and shows a dialog listing the next five occurrences of an agenda item. When
 * AgendaUtils.useStaticData is set, calendar data for the item's range is loaded on Dispatchers.IO
 * first, and another load starting from today runs after the dialog is shown. The list itself is
 * built on the caller's context. Each row carries its index as id, a weekday-and-date title, and a
 * time or, for dates missing from the data, a placeholder string.
 */
package addagenda

import alarm.AlarmScheduler
import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import upcoming.UpcomingItem
import upcoming.UpcomingListFragment
import model.AgendaItem
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.withContext

suspend fun upcomingListLambda(item: AgendaItem, activity: AddAgendaActivity) {
    if (AgendaUtils.useStaticData) {
        withContext(Dispatchers.IO) {
            calendarDayLambda(activity, item)
        }
    }
    
    val upComingListFragment = UpcomingListFragment()
    val sb = ArrayList<UpcomingItem>()
    val alarmTimeList = AlarmScheduler.getNextCalendars(activity, item, 5)
    
    for ((index, alarmTime) in alarmTimeList.withIndex()) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes this Sunday-first array;
        // a Tuesday (3) picks index 2.
        val day = activity.getString(
            intArrayOf(
                R.string.sunday,
                R.string.monday,
                R.string.tuesday,
                R.string.wednesday,
                R.string.thursday,
                R.string.friday,
                R.string.saturday
            )[alarmTime.get(Calendar.DAY_OF_WEEK) - 1]
        )
        
        // MONTH is zero-based, so March (2) reads the third entry directly.
        val month = activity.getString(
            intArrayOf(
                R.string.january,
                R.string.february,
                R.string.march,
                R.string.april,
                R.string.may,
                R.string.june,
                R.string.july,
                R.string.august,
                R.string.september,
                R.string.october,
                R.string.november,
                R.string.december
            )[alarmTime.get(Calendar.MONTH)]
        )
        
        val title = activity.getString(R.string.format_weekday_date, day, AdhanHelper.formatDateMonth(activity, AdhanHelper.decimal(activity, alarmTime.get(Calendar.DAY_OF_MONTH)), month))
        // The placeholder is used only with static data, when AgendaUtils.hasDate is false and
        // timeMode is not 2.
        val subtitle = if (AgendaUtils.useStaticData && (!AgendaUtils.hasDate(alarmTime)
                    && item.timeMode != 2)
        ) {
            activity.resources.getString(R.string.general_info_codetext)
        } else {
            TimeFormatter.formatTime(activity, alarmTime.timeInMillis)
        }
        
        sb.add(UpcomingItem(index.toString(), title, subtitle))
    }
    
    val garr = Bundle()
    // The rows go into the fragment's arguments under the key "data".
    garr.putParcelableArrayList("data", sb)
    
    upComingListFragment.arguments = garr
    
    upComingListFragment.showDialog(activity, "UPCOMING_LIST")
    
    if (AgendaUtils.useStaticData) {
        withContext(Dispatchers.IO) {
            currentCalendarLambda(activity)
        }
    }
}
