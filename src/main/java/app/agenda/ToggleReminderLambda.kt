/*
 * Applies a reminder switch change to the matching agenda item in the view model's list, editing
 * the item and its reminder in place. It sets the reminder's active flag, gives "once" reminders a
 * new alarm time by trying the current day and then up to fourteen later days, and refreshes the
 * item's texts, countdown and dismiss flag. Turning a reminder off instead clears its stored alarm
 * data, alarms and notifications. Only after all these edits is the reminder saved on the IO
 * dispatcher and the reminder sync run on the default dispatcher, so both see the final values.
 */
package app.agenda

import alarm.AlarmCanceller
import android.widget.Toast
import app.strings2.StringConstants
import app.prayer2.PrayerTimes
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.ReminderSyncLambda
import com.welnetro.ahisab.apps.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import notifier.ReminderNotifier
import alarm.AlarmScheduler
import tint.DrawableTinter
import java.util.Calendar

/**
 * Applies a reminder switch change to an agenda item:
 *  - Recomputes the next alarm time of "once" reminders
 *  - Updates the item's labels and countdown, or clears its alarms and notifications
 *  - Saves the reminder on the IO dispatcher, then runs the reminder sync
 */
class ToggleReminderLambda(
    private val fragment: AgendaFragment,
    private val agendaId: String,
    private val reminderToggle: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val safePrayer = fragment.viewModel
        val list = safePrayer.shawwalNote.value ?: return
        val agenda =
            list.firstOrNull { x_alpha -> x_alpha.id == agendaId } ?: return

        // The switch state is set before the reminder null check, so an item without a reminder
        // still shows the new state but is neither saved nor synced.
        agenda.isChecked.set(reminderToggle)
        val reminderRoom = agenda.reminderRoom ?: return

        reminderRoom.isActive = reminderToggle
        agenda.reminderRoom = reminderRoom
        agenda.generateNextTextColor()

        // Recompute next alarm for "once" type after toggle change
        if (reminderRoom.scheduleTypeSafe.contains("once")) {
            if (agenda.isChecked.get()) {
                val cal = Calendar.getInstance()
                val prayerTimes = PrayerTimes()
                var nextTime = AlarmScheduler.computeReminderTime(
                    fragment.requireContext(),
                    reminderRoom,
                    prayerTimes,
                    cal
                )
                // Calendar.compareTo gives a value below 1 when the computed time is at or before
                // now, so a time that has already passed today is replaced by a later day.
                if (nextTime.compareTo(Calendar.getInstance()) < 1) {
                    // Each pass moves cal one day forward and computes again. For example, a 05:00
                    // reminder switched on at 09:00 fails today, so the first pass picks 05:00
                    // tomorrow. If all fourteen tries are in the past, alarmTime keeps its
                    // previous value.
                    for (daysAhead in 0..13) {
                        cal.add(Calendar.DATE, 1)
                        nextTime = AlarmScheduler.computeReminderTime(
                            fragment.requireContext(),
                            reminderRoom,
                            prayerTimes,
                            cal
                        )
                        if (nextTime.compareTo(Calendar.getInstance()) >= 1) {
                            reminderRoom.alarmTime = nextTime.timeInMillis
                            break
                        }
                    }
                } else {
                    reminderRoom.alarmTime = nextTime.timeInMillis
                }
            } else {
                // A switched-off "once" reminder gets -1 as its alarm time. Its labels are still
                // rebuilt from getNextCalendar so the row keeps showing a date.
                reminderRoom.alarmTime = -1L
                val nextAlarm =
                    AlarmScheduler.getNextCalendar(fragment.requireContext(), reminderRoom)
                if (nextAlarm != null) {
                    agenda.nextAlarmTimeInMillis = nextAlarm.timeInMillis
                    agenda.repeatText.set(
                        AlarmScheduler.getScheduleDaysText(fragment.requireContext(), reminderRoom)
                    )
                    agenda.relevantText.set(
                        AlarmScheduler.getScheduleSummary(fragment.requireContext(), reminderRoom)
                    )
                    agenda.nextText.set(
                        AlarmScheduler.getReminderDateText(fragment.requireContext(), nextAlarm, false)
                    )
                }
            }
        }

        if (agenda.isChecked.get()) {
            val nextAlarm =
                AlarmScheduler.getNextCalendar(fragment.requireContext(), reminderRoom)
            if (nextAlarm != null) {
                if (reminderRoom.type == 1) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(
                            R.string.agenda_daily_alarm_scheduled_sub,
                            DrawableTinter.format(fragment.requireContext(), nextAlarm, false)
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                agenda.countDown.set(
                    DrawableTinter.format(fragment.requireContext(), nextAlarm, true)
                )
                if (reminderRoom.type == 1) {
                    // Field 10 is Calendar.HOUR, so this moves the alarm two hours earlier. The
                    // countdown was already formatted from the unshifted time. With an 18:00
                    // alarm, isDismiss becomes true after 16:00.
                    nextAlarm.add(10, -2)
                    agenda.isDismiss.set(Calendar.getInstance().compareTo(nextAlarm) >= 1)
                }
            }
        } else {
            // The reminder is off, so its stored alarm entries, scheduled alarm and both kinds of
            // notification are removed. The countdown is blanked, but the next date text stays.
            reminderRoom.alarmTime = -1L
            SessionManager.clearAlarmData(reminderRoom.uid)
            SessionManager.clearDailyAlarm(reminderRoom.uid)
            AlarmCanceller.cancelAgendaAlarm(fragment.requireContext(), reminderRoom.uid)
            AlarmScheduler.cancelNotification(fragment.requireContext(), reminderRoom.uid)
            val nextAlarmTime =
                AlarmScheduler.getNextCalendar(fragment.requireContext(), reminderRoom)
            if (nextAlarmTime != null) {
                agenda.nextAlarmTimeInMillis = nextAlarmTime.timeInMillis
                agenda.countDown.set(StringConstants.emptyString)
                agenda.nextText.set(
                    AlarmScheduler.getReminderDateText(fragment.requireContext(), nextAlarmTime, false)
                )
            }
            agenda.isDismiss.set(false)
            ReminderNotifier.cancelNotification(fragment.requireContext(), reminderRoom.uid)
        }

        // The save comes after every edit above, so the stored row holds the new active flag and
        // alarm time. The Int result of the update is ignored.
        withContext(Dispatchers.IO, ReminderCountLambda(fragment, reminderRoom))
        withContext(
            Dispatchers.Default,
            ReminderSyncLambda(fragment.requireContext())
        )
    }
}
