package app.location2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx

/**
 * Any button of the dialog opens the system location settings; which button was pressed and the
 * bundle are not checked.
 */
class LocationSettingsListener(val context: Context) : CoolAlertDialogKtx.CoolAlertDialogKtxI {
    override fun onButtonClicked(dialog: DialogInterface, button: Int, data: Bundle?) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        context.startActivity(intent)
    }
}
