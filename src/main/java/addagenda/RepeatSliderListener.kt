/*
 * Handles the slider dialog for the edited item. Each progress change rebuilds the dialog's
 * information text from the progress value. For type 1 items it adds a projection line when
 * SessionManager.getGivValue() is not 0. Saving writes the chosen value to volume and, except for
 * type 1 items, the settings flag to isCustomVolume, then refreshes agendaLiveData.
 */
package addagenda

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.constants.StringConstants
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.slider.SliderDialog
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import utils.LiveDataUtils
import model.AgendaItem

class RepeatSliderListener(val activity: AddAgendaActivity) : SliderDialog.SliderDialogI {
    
    override fun onProgressChanged(information: MutableLiveData<String>, progress: Int, remarks: Bundle?) {
        val agendaItem = activity.viewModel.agendaLiveData.value
 
        
        agendaItem?.let {
            val sb = StringBuilder()
            
            sb.append(activity.getString(R.string.reminder_checklist_projected_alarm_setting_label))
            sb.append(": ${AdhanHelper.decimal(activity, progress)}")
            
            
            if (agendaItem.type == 1 && SessionManager.getGivValue() != 0) {
                sb.append("\n\n")
                
                val label =
                    activity.getString(R.string.reminder_checklist_projected_ijtima_setting_label)
                
                // Maps getGivValue 1 to 6 onto 10 to 60 minutes in steps of ten; for example, 3
                // gives 30, and any other value gives 0.
                val extraMinute = when (SessionManager.getGivValue()) {
                    1 -> 10
                    2 -> 20
                    3 -> 30
                    4 -> 40
                    5 -> 50
                    6 -> 60
                    else -> 0
                }
                
                val projection = activity.getString(
                    R.string.general_projection_template,
                    AdhanHelper.formatMinutes(activity, extraMinute)
                )
                
                sb.append("$label${StringConstants.labelSeparator}$projection")
            }
            
            // Nothing is assigned when there is no item, so the text keeps its last value.
            information.value = sb.toString()
        }
    }
    
    override fun onSave(sound: Int, settings: Boolean, remarks: Bundle?) {
        val agendaItem = activity.viewModel.agendaLiveData.value
        
        agendaItem?.let {
            (activity.viewModel.agendaLiveData.value)?.let {
                it.volume = sound
            }
            
            // Type 1 items keep their isCustomVolume unchanged; only volume comes from the dialog.
            if (agendaItem.type != 1) {
                (activity.viewModel.agendaLiveData.value)?.let {
                    it.isCustomVolume = settings
                }
            }
            LiveDataUtils.refresh(activity.viewModel.agendaLiveData)
        }
    }
}
