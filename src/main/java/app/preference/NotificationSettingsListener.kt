/*
 * On a dialog button press, opens the system notification settings page for the package of the
 * owner's activity, whatever button index b is.
 */
package app.preference

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx

/** Opens the system notification settings of this app. */
internal class NotificationSettingsListener(private val owner: PrayerSettingsScope) :
    CoolAlertDialogKtx.CoolAlertDialogKtxI {

    override fun onButtonClicked(dialog:DialogInterface, b: Int, bundle:Bundle?) {
        // EXTRA_APP_PACKAGE tells the settings screen which app's page to show.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, owner.activity.packageName)
        owner.activity.startActivity(intent)
    }

}
