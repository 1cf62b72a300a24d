/*
 * Dispatches clicks on the reminder form by kind: 0, 2 and 3 call the matching activity handlers,
 * and 4 opens a date picker that starts on the agenda's start date. Any other kind does nothing.
 */
package addagenda

import android.app.DatePickerDialog
import android.view.View
import app.prayer2.PrayerTimes
import alarm.AlarmScheduler
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import utils.LiveDataUtils
import java.util.Calendar

/**
 * Rows of the reminder form, by [kind]: 0 the sound, 2 the volume, 3 the fixed time, 4 the date of
 * the next alarm (a date picker; the alarm is set to the reminder's time on the chosen day).
 */
class ClickListener(private val activity: AddAgendaActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.onRingtoneClicked()
            2 -> activity.onVolumeClicked()
            3 -> activity.onTimePickerClicked()
            4 -> {
                // Without a loaded agenda the picker is not shown.
                val agenda = activity.viewModel.agendaLiveData.value ?: return
                val start = agenda.startCalendar
                DatePickerDialog(activity, { _, year, month, day ->
                    val date = Calendar.getInstance().apply { set(year, month, day) }
                    agenda.alarmTime = AlarmScheduler.computeReminderTime(activity, agenda, PrayerTimes(), date).timeInMillis
                    LiveDataUtils.refresh(activity.viewModel.agendaLiveData)
                }, start[Calendar.YEAR], start[Calendar.MONTH], start[Calendar.DAY_OF_MONTH]).show()
            }
        }
    }
}
