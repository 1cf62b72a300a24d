/*
 * Loads AgendaUtils data from the item's startCalendar for intervalDays * 6; an interval of 2
 * gives 12.
 */
package addagenda

import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import model.AgendaItem

suspend fun calendarDayLambda(activity: AddAgendaActivity, item: AgendaItem) {
    AgendaUtils.load(activity, item.startCalendar, item.intervalDays * 6)
}
