/*
 * On the positive button, launches ScheduleReminderCoroutine in the view model's scope for the
 * agenda currently held in its live data. Any other button, or a null agenda, does nothing.
 */
package addagenda

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity
import kotlinx.coroutines.launch

class SaveConfirmListener(private val activity: AddAgendaActivity) : CoolAlertDialogKtx.CoolAlertDialogKtxI {
	override fun onButtonClicked(dialog: DialogInterface, which: Int, args: Bundle?) {
		when(which) {
			DialogInterface.BUTTON_POSITIVE -> {
                activity.viewModel.agendaLiveData.value?.let {
                    activity.viewModel.viewModelScope.launch {
                        ScheduleReminderCoroutine(it, activity)()
                    }
                }
            }
			else -> {
				Unit
			}
		}
	}
}
