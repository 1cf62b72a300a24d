/*
 * Writes a switch's new state into the agenda held by the activity's view model; kind 0 sets
 * keep-ringing and any other kind sets vibrate. Nothing happens while no agenda is loaded.
 */
package addagenda

import android.widget.CompoundButton
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity

/** Switches of the reminder form, by [kind]: 0 keep ringing, 1 vibrate. */
class CheckedChangeListener(private val activity: AddAgendaActivity, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val agenda = activity.viewModel.agendaLiveData.value ?: return
        when (kind) {
            0 -> agenda.isKeepRinging = isChecked
            else -> agenda.isVibrate = isChecked
        }
    }
}
