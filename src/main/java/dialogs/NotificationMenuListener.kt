/*
 * Turns a menu position into a notification value through the dialog and recolours the menu text
 * to match. It saves on every pick, not when the dialog closes.
 */
package dialogs

import android.view.View
import android.widget.AdapterView
import com.welnetro.ahisab.main.hijridialog.HijriNotificationDialog
import com.welnetro.ahisab.views.ExposedDropDownMenu

/**
 * Choice in the menu of event group [index] + 1 of the Hijri notification dialog: the group's new
 * notification is kept and all five are handed to the dialog's listener.
 */
class NotificationMenuListener(
    private val dialog: HijriNotificationDialog,
    private val menu: ExposedDropDownMenu,
    private val index: Int,
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        dialog.viewModel.changed = true
        val notification = HijriNotificationDialog.indexToNotification(position)
        HijriNotificationDialog.setMenuTextColor(menu, notification)
        // The key is index + 1 because the view model numbers groups from 1, so index 0 writes key
        // 1.
        dialog.viewModel.notifications.put(index + 1, notification)
        dialog.listener?.onSave(dialog.viewModel.notifications)
    }
}
