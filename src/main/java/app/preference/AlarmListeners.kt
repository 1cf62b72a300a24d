/*
 * Saves the alarm settings chosen in the prayer settings dialogs. The single-choice listeners
 * store the tapped position itself as an Int, so the order of each dialog's entries is the stored
 * value, and reordering them changes the meaning of saved settings. Each then asks the owner to
 * reload so the rows show the new choice. The snooze slider instead stores minutes and refreshes
 * only its own row.
 */
package app.preference

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import appstrings.AppStrings
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.dialogs.slider.SliderDialog
import com.welnetro.ahisab.helpers.AdhanHelper
import prefs.PreferenceStore

/** The prayer mode ("silence_after"): when a ringing alarm stops by itself; 6 never. */
class AlarmTimeoutListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // PreferenceStore.putInt takes the value first and the key second.
        PreferenceStore.putInt(position, AppStrings.silenceAfterKey)
        owner.reload()
    }

    /**
     * Dialog buttons carry no choice here, so they are ignored.
     */
    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** "sab": what follows an alarm that stopped by itself. */
class AfterTimeoutListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        PreferenceStore.putInt(position, "sab")
        owner.reload()
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** "snooze_length" in minutes. */
class SnoozeLengthListener(private val owner: PrayerSettingsScope) : SliderDialog.SliderDialogI {

    override fun onProgressChanged(information: MutableLiveData<String>, progress: Int, bundle: Bundle?) {
        // Only the preview text changes while dragging; nothing is saved until onSave.
        information.value = AdhanHelper.formatMinutes(owner.activity, progress, false)
    }

    override fun onSave(progress: Int, isChecked: Boolean, bundle: Bundle?) {
        PreferenceStore.putInt(progress, "snooze_length")
        // Only this row's summary is updated, with no full reload, using the same minute text as
        // the preview.
        owner.setSummary("ALARM_SNOOZE_LENGTH", AdhanHelper.formatMinutes(owner.activity, progress, false))
    }
}

/** "giv": the volume ramp, off or 10 to 60 seconds. */
class VolumeIncreaseListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        PreferenceStore.putInt(position, "giv")
        owner.reload()
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** "avd": how long the alarm vibrates, off or 1 to 5 minutes. */
class VibrateListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        PreferenceStore.putInt(position, "avd")
        owner.reload()
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** "avb": what the volume buttons do while an alarm rings. */
class VolumeButtonsListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        PreferenceStore.putInt(position, "avb")
        owner.reload()
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}
