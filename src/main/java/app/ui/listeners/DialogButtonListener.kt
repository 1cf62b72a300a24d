/*
 * Runs the save or close logic of one of several dialogs when a dialog button is clicked, chosen
 * by the integer type given at construction. parent is cast to the dialog class that type expects,
 * so a mismatched pair fails with a ClassCastException at click time. The Duha and Jumaah cases
 * copy view-model values into stored settings, then notify the dialog's listener and dismiss. The
 * other cases forward the click, open a system settings screen, or hand a picked hour-minute value
 * to a listener.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment
import prefs.PreferenceStore
import com.welnetro.ahisab.apps.PrayerSettings

import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.main.agenda.add.hourminutedialog.HourMinuteDialog
import com.welnetro.ahisab.main.home.mute.MuteDialog
import com.welnetro.ahisab.preference.duha.DuhaDialog
import com.welnetro.ahisab.preference.jumaah.JumaahDialog

class DialogButtonListener(val parent: Any,
                           val type: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when(type){
            //duha dialog
            0 -> {
                val dia = parent as DuhaDialog
                // Nothing is stored when kind is null, when it is not one of the three listed
                // strings, or when the matching time is null, but onSave and dismiss still run in
                // every case.
                dia.viewModel.kind.value?.let { type ->
                    when(type){
                        "after" -> {
                            dia.viewModel.afterTime.value?.let { value ->
                                PrayerSettings.setDhuha(type, after = value)
                            }
                        }
                        "before" -> {
                            dia.viewModel.beforeTime.value?.let { value ->
                                PrayerSettings.setDhuha(type, before = value)
                            }
                        }
                        "custom" -> {
                            dia.viewModel.customTime.value?.let { value ->
                                PrayerSettings.setDhuha(type, custom = value)
                            }
                        }
                    }
                }
                dia.listener?.onSave()
                dialog.dismiss()
            }
            1 -> {
                val dia = parent as JumaahDialog
                // A null enabled value falls to else and clears custom_jumaah. When enabled is
                // true but time is null, neither key is written.
                when(dia.viewModel.enabled.value){
                    true -> {
                        dia.viewModel.time.value?.let {
                            PreferenceStore.putBoolean("custom_jumaah", true)
                            PreferenceStore.putDouble("custom_jumaah_time", it)
                        }
                    }
                    else -> {
                        PreferenceStore.putBoolean("custom_jumaah", false)
                    }
                }
                dia.callback?.onSave()
                dialog.dismiss()
            }
            2 -> {
                parent as CoolProgressDialogKtx
                dialog.dismiss()
            }
            3 -> {
                val dia = parent as CoolProgressDialogKtx
                // Passes which, the button id given by the dialog, straight to the listener. This
                // branch does not dismiss the dialog.
                dia.buttonListener?.onButtonClick(which)
            }
            4 -> {
                // Opens the system screen where notification policy (Do Not Disturb) access is
                // granted. The dialog is left open.
                val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                val dia = parent as Fragment
                dia.startActivity(intent)
            }
            5 -> {
                val dia = parent as HourMinuteDialog
                dia.viewModel.hourMinute.value?.let {
                    dia.listener?.onSave(it)
                }
                dialog.dismiss()
            }
            else -> {
                val dia = parent as MuteDialog
                dia.listener?.onClose()
                dialog.dismiss()
            }
        }
    }
}
