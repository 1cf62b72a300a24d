/*
 * Saves the settings that change how prayer times are calculated. After a change, each listener
 * reloads the page and launches refreshPrayerTimes in the view model's scope, so the times are
 * computed again from the stored value. The Jumu'ah and dhuha dialogs store their own values, so
 * their listeners only refresh. Choosing an imported timetable hands control to another screen
 * instead of storing anything here.
 */
package app.preference

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.dialogs.slider.SliderDialog
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.preference.PreferenceActivity
import com.welnetro.ahisab.preference.adjustment.Adjustment
import com.welnetro.ahisab.preference.adjustment.AdjustmentDialog
import com.welnetro.ahisab.preference.duha.DuhaDialog
import com.welnetro.ahisab.preference.jumaah.JumaahDialog
import com.welnetro.ahisab.preference.methodstatic.StaticTimetableActivity
import kotlinx.coroutines.launch
import prefs.PreferenceStore

/**
 * Where the times come from ("t_t"): calculated, or an imported timetable, which the timetable
 * screen chooses.
 */
class CalculationSourceListener(private val activity: PreferenceActivity) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // Position 1 leaves the choice to the timetable screen and returns, so nothing is stored
        // or refreshed here.
        if (position == 1) {
            activity.activityResult.staticTimetableLauncher.launch(Intent(activity, StaticTimetableActivity::class.java))
            return
        }
        // Every other position selects calculated times. The preference, the agenda mode and the
        // page are updated before the recalculation starts.
        PreferenceStore.putString("t_t", "dynamic")
        AgendaUtils.setTimesMode(activity, "dynamic", false)
        activity.viewModel.refreshPreferences(activity)
        activity.viewModel.viewModelScope.launch { activity.viewModel.refreshPrayerTimes(activity) }
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** "pref_juristic": the Asr rule, 0 Shafi'i (shadow 1), 1 Hanafi (shadow 2). */
class DynamicAsrListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // The position is stored as the rule number, so the dialog must keep Shafi'i first and
        // Hanafi second.
        PreferenceStore.putInt(position, "pref_juristic")
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.refreshPrayerTimes(owner.activity) }
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** "shafaq", the twilight the moonsighting method takes for isha; the fourth entry is a note. */
class DynamicIshaListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // For the fourth entry or any later position, the method returns from inside the when, so
        // nothing is stored, reloaded or recalculated.
        PreferenceStore.putString("shafaq", when (position) {
            0 -> "general"
            1 -> "ahmer"
            2 -> "abyad"
            else -> return
        })
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.refreshPrayerTimes(owner.activity) }
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** "high_latitude_method": 0 middle of the night, 1 one seventh, 2 angle based, 3 none. */
class HighLatitudeListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // The position is stored directly, so the dialog order defines the rule number.
        PreferenceStore.putInt(position, "high_latitude_method")
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.refreshPrayerTimes(owner.activity) }
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** The minute corrections ("p_t_a", JSON); corrections of 0 are not kept. */
class AdjustmentListener(private val owner: PrayerSettingsScope) : AdjustmentDialog.AdjustmentDialogI {

    override fun onSave(result: ArrayList<Adjustment>) {
        // Zero offsets are removed from the dialog's own list in place before it is serialised, so
        // an entry set back to 0 disappears from the stored JSON.
        result.removeAll { it.offset == 0 }
        PreferenceStore.putString("p_t_a", DeviceUtils.toJson(result))
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.refreshPrayerTimes(owner.activity) }
    }
}

/** "imsak_time", the minutes imsak comes before fajr. */
class ImsakListener(private val owner: PrayerSettingsScope) : SliderDialog.SliderDialogI {

    override fun onProgressChanged(information: MutableLiveData<String>, progress: Int, bundle: Bundle?) {
        // The preview wraps the formatted minutes in the imsak summary string.
        information.value = owner.activity.getString(R.string.imsak_summary, AdhanHelper.formatMinutes(owner.activity, progress, false))
    }

    override fun onSave(progress: Int, isChecked: Boolean, bundle: Bundle?) {
        PreferenceStore.putInt(progress, "imsak_time")
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.refreshPrayerTimes(owner.activity) }
    }
}

/** The Jumu'ah dialog saved its time itself; the page and the times follow. */
class JumaahListener(private val owner: PrayerSettingsScope) : JumaahDialog.IJumaahDialog {

    override fun onSave() {
        // Nothing is stored here; the dialog has already saved its values when onSave is called.
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.refreshPrayerTimes(owner.activity) }
    }
}

/** The dhuha dialog saved its rule itself; the page and the times follow. */
class DuhaListener(private val owner: PrayerSettingsScope) : DuhaDialog.IDuhaDialog {

    override fun onSave() {
        // As with Jumu'ah, only the page and the times are refreshed.
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.refreshPrayerTimes(owner.activity) }
    }
}
