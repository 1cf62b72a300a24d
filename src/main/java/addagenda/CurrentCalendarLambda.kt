/*
 * Calls AgendaUtils.load with the activity, a Calendar for the current moment, and 30 * 5 = 150.
 */
package addagenda

import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import java.util.Calendar

suspend fun currentCalendarLambda(activity: AddAgendaActivity) {
    val currentCalendar = Calendar.getInstance()
    
    AgendaUtils.load(activity, currentCalendar, 30 * 5)
    
}
