/*
 * Dialog callbacks for the settings of a single prayer. Each callback reads the prayer id, and
 * where needed the pre-reminder flag, from the dialog's bundle. It writes preference keys built
 * from a prefix plus that id, then asks the owning PrayerSettingsScope to rebuild the page.
 * Changes that alter how or when alarms fire also launch rescheduleAlarms in the view model's
 * scope; a volume change does not. A null bundle or a missing "prayer_id" ends a callback before
 * anything is written or reloaded.
 */
package app.preference

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.dialogs.slider.SliderDialog
import com.welnetro.ahisab.helpers.AdhanHelper
import kotlinx.coroutines.launch
import prefs.PreferenceStore

/**
 * The reminder type of a prayer ("reminder_type_" or, for the reminder before it,
 * "before_reminder_type_" + prayer id): 0 sound, 1 vibrate, 2 silent, 3 sound and vibrate; the
 * dialog lists 3 before 2.
 */
class ReminderTypeListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        val prayerId = bundle?.getString("prayer_id") ?: return
        val key = (if (bundle.getBoolean("is_pre_reminder")) "before_reminder_type_" else "reminder_type_") + prayerId
        // PreferenceStore.putInt takes the value before the key, while putBoolean takes the key
        // first. Rows 2 and 3 swap on the way in, so tapping row 2 stores 3 and row 3 stores 2.
        // Rows 0 and 1 are stored unchanged.
        PreferenceStore.putInt(when (position) {
            2 -> 3
            3 -> 2
            else -> position
        }, key)
        // The page is rebuilt first. Rescheduling then runs in a coroutine bound to the view
        // model, so it is cancelled if the view model is cleared.
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.rescheduleAlarms(owner.activity) }
    }

    /**
     * Buttons store nothing; only a row tap saves.
     */
    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/**
 * The volume of a prayer's sound ("volume_azan_" / "before_volume_azan_" + prayer id) and whether
 * it is used instead of the stream's ("custom_volume_" / "before_custom_volume_").
 */
class PrayerVolumeListener(private val owner: PrayerSettingsScope) : SliderDialog.SliderDialogI {

    override fun onProgressChanged(information: MutableLiveData<String>, progress: Int, bundle: Bundle?) {
        // Only the preview text changes while the slider moves; nothing is stored until onSave.
        information.value = AdhanHelper.decimal(owner.activity, progress)
    }

    override fun onSave(progress: Int, isChecked: Boolean, bundle: Bundle?) {
        val prayerId = bundle?.getString("prayer_id") ?: return
        // With is_pre_reminder true and prayer id "fajr", the keys become
        // "before_volume_azan_fajr" and "before_custom_volume_fajr".
        val prefix = if (bundle.getBoolean("is_pre_reminder")) "before_" else ""
        PreferenceStore.putInt(progress, prefix + "volume_azan_" + prayerId)
        PreferenceStore.putBoolean(prefix + "custom_volume_" + prayerId, isChecked)
        // Unlike the other listeners here, no alarm rescheduling follows this save.
        owner.reload()
    }
}

/** The reminder before a prayer: on or off ("before_reminder_"), and its minutes ("before_reminder_minutes_"). */
class PreReminderListener(private val owner: PrayerSettingsScope) : SliderDialog.SliderDialogI {

    override fun onProgressChanged(information: MutableLiveData<String>, progress: Int, bundle: Bundle?) {
        information.value = AdhanHelper.formatMinutes(owner.activity, progress, false)
    }

    override fun onSave(progress: Int, isChecked: Boolean, bundle: Bundle?) {
        val prayerId = bundle?.getString("prayer_id") ?: return
        // The minutes are stored even when the switch is off, so turning it on later keeps the
        // last length.
        PreferenceStore.putInt(progress, "before_reminder_minutes_$prayerId")
        PreferenceStore.putBoolean("before_reminder_$prayerId", isChecked)
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.rescheduleAlarms(owner.activity) }
    }
}

/** Confirmed reset: the prayer's alarm settings go back to their defaults. */
class PrayerResetListener(private val owner: PrayerSettingsScope) : CoolAlertDialogKtx.CoolAlertDialogKtxI {

    override fun onButtonClicked(dialog: DialogInterface, which: Int, bundle: Bundle?) {
        // Any other button, such as cancel or neutral, leaves every setting untouched.
        if (which != DialogInterface.BUTTON_POSITIVE) return
        val prayerId = bundle?.getString("prayer_id") ?: return
        // Removing each key, rather than writing a value, makes every reader fall back to its own
        // default. For example, reminder_type_ then reads as 0, which is sound in
        // PrayerNotificationHelper.
        for (prefix in listOf("reminder_type_", "before_reminder_type_", "before_reminder_", "before_reminder_minutes_",
            "ringtone_uri_", "before_ringtone_uri_", "random_adhan_", "volume_azan_", "before_volume_azan_",
            "custom_volume_", "before_custom_volume_", "keep_azan_", "full_screen_notification_")) {
            PreferenceStore.remove(prefix + prayerId)
        }
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.rescheduleAlarms(owner.activity) }
    }
}
