/*
 * Reacts to text edits according to mode. Mode 0 sets repeatLabel to 0 whenever the text is
 * non-empty. Any other mode reads the text as the repeat interval, switches the interval field's
 * suffix between day and days, stores the interval on the item and refreshes the next-time
 * subtitle.
 */
package addagenda


import com.welnetro.ahisab.R
import android.text.Editable
import android.text.TextWatcher
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import app.databinding.AddAgendaBinding
import model.AgendaItem
import java.util.Locale

class AgendaInputWatcher(val activity: AddAgendaActivity, val mode: Int) : TextWatcher {
    
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        when (mode) {
            
        }
    }
    
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                sequence?.let {
                    if (it.isNotEmpty()) activity.viewModel.repeatLabel.set(0)
                }
            }
        }
    }
    
    override fun afterTextChanged(editable: Editable?) {
        when (mode) {
            0 -> {}
            else -> {
                val agendaItem = activity.viewModel.agendaLiveData.value
                
                agendaItem?.let {
                    // Empty or non-positive input counts as an interval of 1
                    val total = when {
                        editable == null || editable.isEmpty() -> 1
                        editable.toString().toInt() < 1 -> 1
                        else -> editable.toString().toInt()
                    }
                    
                    (activity.binding as? AddAgendaBinding)?.let {
                        it.intervalLayout.suffixText = if (total > 1) {
                            activity.getString(R.string.days).lowercase(Locale.ROOT)
                        } else {
                            activity.getString(R.string.day).lowercase(Locale.ROOT)
                        }
                    }
                    
                    agendaItem.repeatInterval = total
                    // Applies the repeat type again so it follows the new interval.
                    agendaItem.applyRepeatType(agendaItem.scheduleTypeSafe)
                }
                
                // Called even with no item; updateTimeLabel then does nothing.
                activity.viewModel.updateTimeLabel(activity)
            }
        }
    }
    
}
