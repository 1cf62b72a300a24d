/*
 * Dialog button handler that finishes the add-agenda activity on the positive button; every other
 * button does nothing.
 */
package addagenda

import android.content.DialogInterface
import android.os.Bundle
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivity

class FinishActivityListener(private val activity: AddAgendaActivity) : CoolAlertDialogKtx.CoolAlertDialogKtxI {
	override fun onButtonClicked(dialog: DialogInterface, which: Int, args: Bundle?) {
		return when(which) {
			DialogInterface.BUTTON_POSITIVE -> activity.finish()
			else -> {
				Unit
			}
		}
	}
}
