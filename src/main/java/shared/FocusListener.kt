/*
 * Watches focus on the add-reminder form. Only kind 3, the repeat-interval field, acts: it
 * rewrites its text from the view model when focus leaves.
 */
package shared

import android.view.View
import app.databinding.AddAgendaBinding
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity

/**
 * Focus changes of a form field, by [kind]: 3 the reminder's repeat interval, which shows the
 * interval in use (at least 1) again when the field loses focus.
 */
class FocusListener(private val activity: AddAgendaActivity, private val kind: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Gaining focus does nothing, and neither does any other kind.
        if (kind == 3 && !hasFocus) {
            // With no reminder loaded yet, the field keeps whatever was typed.
            val agenda = activity.viewModel.agendaLiveData.value ?: return
            (activity.binding as AddAgendaBinding).etTime.setText(AdhanHelper.decimal(activity, agenda.intervalDays))
        }
    }
}
