/*
 * Deletes the agenda's reminder rows on the IO dispatcher, then cancels its alarms and calls the
 * activity's onAgendaDeleted.
 */
package addagenda

import alarm.AlarmCanceller
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.AgendaItem

class ScheduleReminderCoroutine(private val schedule: AgendaItem, private val activity: AddAgendaActivity) {
	suspend operator fun invoke() {
		withContext(Dispatchers.IO) {
			DeleteReminderCoroutine(schedule, activity)()
		}
		// The ids are offsets of uid; uid 5 gives notification id 105 and alarm id 1005.
		val notificationId = (schedule.uid + 100).toInt()
		val alarmId = (schedule.uid + 1000).toInt()

		AlarmCanceller.cancelAlarms(activity, notificationId)
		AlarmCanceller.cancelUpcomingAlarm(activity, alarmId)

		activity.onAgendaDeleted()
	}
}
