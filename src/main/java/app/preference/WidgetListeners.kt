/*
 * Dialog callbacks for the notification-bar settings. Each maps the picked position to a stored
 * value through its list, saves it, updates the settings rows and then launches a notification-bar
 * refresh on the view model scope. A position outside the list returns before anything is saved or
 * refreshed. Only the index is passed, so the order of each list must match the order of the items
 * in its dialog.
 */
package app.preference

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.dialogs.color.ColorDialog
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.theme.ColorEntity
import kotlinx.coroutines.launch
import prefs.PreferenceStore

/** "notif_bar_icon", in the order of the icon dialog. */
class WidgetNotificationBarIconListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // getOrNull(2) stores g_date, while position 8 is past the eight icons and returns with
        // nothing saved.
        PreferenceStore.putString("notif_bar_icon", ICONS.getOrNull(position) ?: return)
        // Only this row's summary is rewritten, while the style, shape and colour listeners reload
        // the whole page.
        owner.setSummary("WIDGET_NOTIFICATION_BAR_ICON", PrayerNotificationHelper.getNotifBarIconName(owner.activity))
        owner.viewModel.viewModelScope.launch { owner.viewModel.refreshNotificationBar(owner.activity) }
    }

    /**
     * Dialog buttons change nothing; only a tapped item saves.
     */
    override fun onButtonClick(which: Int, bundle: Bundle?) {}

    companion object {
        val ICONS = listOf("app", "moon_phases", "g_date", "h_date", "g_d_date", "h_d_date", "g_h_date", "upcoming_p_t")
    }
}

/** "n_b_s", the notification-bar style; the rows that depend on it follow. */
class NotificationBarStyleListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        PreferenceStore.putString("n_b_s", STYLES.getOrNull(position) ?: return)
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.refreshNotificationBar(owner.activity) }
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}

    companion object {
        val STYLES = listOf("n_b_s_full", "n_b_s_loc", "n_b_s_e_c", "n_b_s_u")
    }
}

/** "n_b_b_s", the background shape of the notification bar, in the order of the shape dialog. */
class WidgetNotificationBarShapeListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        PreferenceStore.putString("n_b_b_s", SHAPES.getOrNull(position) ?: return)
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.refreshNotificationBar(owner.activity) }
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}

    companion object {
        val SHAPES = listOf("none", "rounded", "rectangle", "brush", "frame")
    }
}

/** The background or highlight colour of the notification bar ("is_widget_background" in the dialog's arguments). */
class WidgetNotificationBarColorListener(private val owner: PrayerSettingsScope) : ColorDialog.IColorDialog {

    override fun onColorSelected(color: ColorEntity, bundle: Bundle?) {
        // A null bundle or a missing or false flag falls through to notif_bar_highlights_color.
        val key = if (bundle?.getBoolean("is_widget_background") == true) "notif_bar_background_color"
        else "notif_bar_highlights_color"
        // The whole ColorEntity is stored as JSON text under the chosen key.
        PreferenceStore.putString(key, DeviceUtils.toJson(color))
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.refreshNotificationBar(owner.activity) }
    }
}
