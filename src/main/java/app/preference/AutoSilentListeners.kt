/*
 * Saves the auto-silent settings. Each save writes the value, reloads the page, then launches
 * rescheduleAutoSilent in the view model's scope, so the silencing follows the stored value. The
 * start and duration sliders share one key scheme: a per-prayer key when the dialog's arguments
 * name a prayer, a Jumu'ah key when they only flag Jumu'ah, and otherwise the general key.
 */
package app.preference

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.prayer2.PrayerNames
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceDialog
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.dialogs.slider.SliderDialog
import com.welnetro.ahisab.helpers.AdhanHelper
import kotlinx.coroutines.launch
import prefs.PreferenceStore

/** "silent_mode": silent, vibrate, or do not disturb where the device has it. */
class AutoSilentModeListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // Any position other than 1 or 2 stores silent.
        PreferenceStore.putString("silent_mode", when (position) {
            1 -> "vibrate"
            2 -> "dnd"
            else -> "silent"
        })
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.rescheduleAutoSilent(owner.activity) }
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** The prayers the phone is silenced for ("is_prayer_auto_silent_" + prayer id). */
class AutoSilentSelectTimeListener(private val owner: PrayerSettingsScope) : MultiChoiceDialog.MultiChoiceDialogI {

    override fun onSave(selectedValue: List<String>) {
        // Every known prayer is written, so a prayer missing from the selection is switched off
        // and the saved set replaces the previous one.
        for (prayerId in PrayerNames.getPrayerIds()) SessionManager.setAutoSilentPrayer(prayerId, selectedValue.contains(prayerId))
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.rescheduleAutoSilent(owner.activity) }
    }
}

/**
 * The minutes from the prayer time to the silence ("pref_auto_silent_start", with "_" + prayer id
 * for one prayer; "pref_jumaah_auto_silent_start" for Jumu'ah); negative is before.
 */
class AutoSilentStartListener(private val owner: PrayerSettingsScope) : SliderDialog.SliderDialogI {

    override fun onProgressChanged(information: MutableLiveData<String>, progress: Int, bundle: Bundle?) {
        information.value = autoSilentStartText(owner.activity, progress)
    }

    override fun onSave(progress: Int, isChecked: Boolean, bundle: Bundle?) {
        val prayerId = bundle?.getString("prayer_id")
        // A prayer id wins over the Jumu'ah flag. With prayer id x the key is
        // pref_auto_silent_start_x; with no arguments at all it is pref_auto_silent_start.
        val key = if (bundle?.getBoolean("is_jumaah") == true && prayerId == null) "pref_jumaah_auto_silent_start"
        else "pref_auto_silent_start" + (prayerId?.let { "_$it" } ?: "")
        PreferenceStore.putInt(progress, key)
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.rescheduleAutoSilent(owner.activity) }
    }
}

/** How long the phone stays silent, keyed like the start. */
class AutoSilentDurationListener(private val owner: PrayerSettingsScope) : SliderDialog.SliderDialogI {

    override fun onProgressChanged(information: MutableLiveData<String>, progress: Int, bundle: Bundle?) {
        information.value = AdhanHelper.formatMinutes(owner.activity, progress, false)
    }

    override fun onSave(progress: Int, isChecked: Boolean, bundle: Bundle?) {
        val prayerId = bundle?.getString("prayer_id")
        // The key is chosen as for the start slider, with duration in place of start.
        val key = if (bundle?.getBoolean("is_jumaah") == true && prayerId == null) "pref_jumaah_auto_silent_duration"
        else "pref_auto_silent_duration" + (prayerId?.let { "_$it" } ?: "")
        PreferenceStore.putInt(progress, key)
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.rescheduleAutoSilent(owner.activity) }
    }
}
