/*
 * Maps the position picked in a reminder form drop-down onto the agenda in the view model, then
 * refreshes the LiveData so the form follows. The schedule position becomes a repeat key, type and
 * time mode take the position as is, and the prayer position indexes a fixed list of prayer ids.
 */
package addagenda

import android.view.View
import android.widget.AdapterView
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import utils.LiveDataUtils

/**
 * Drop-down menus of the reminder form, by [kind] (positions as AddAgendaObserver lists them):
 * 0 the schedule (once, on chosen days, every n days), 1 the type (notification, alarm), 2 before,
 * after or at a fixed time, 3 the prayer.
 */
class DropDownItemClickListener(private val activity: AddAgendaActivity, private val kind: Int) :
    AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val agenda = activity.viewModel.agendaLiveData.value ?: return
        when (kind) {
            // Position 1, for example, gives the key "rday".
            0 -> agenda.applyRepeatType(arrayOf("once", "rday", "rloop")[position])
            1 -> agenda.type = position
            2 -> agenda.timeMode = position
            else -> agenda.prayerName = PRAYERS[position]
        }
        LiveDataUtils.refresh(activity.viewModel.agendaLiveData)
    }

    companion object {
        private val PRAYERS = arrayOf("imsak", "fajr", "sunrise", "dhuha", "dhuhr", "asr", "maghrib", "isha", "midnight", "qiyam")
    }
}
