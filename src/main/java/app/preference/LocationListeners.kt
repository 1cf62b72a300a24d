/*
 * Saves the location settings. The update-interval slider only rewrites its own summary. The
 * elevation choice reloads the page, since the manual row depends on it. Both elevation listeners
 * recalculate the prayer times.
 */
package app.preference

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.dialogs.slider.SliderDialog
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.preference.elevation.ElevationDialog
import kotlinx.coroutines.launch
import prefs.PreferenceStore

/** "auto_update_location_minute", how often the location is updated. */
class AutoUpdateMinutesListener(private val owner: PrayerSettingsScope) : SliderDialog.SliderDialogI {

    override fun onProgressChanged(information: MutableLiveData<String>, progress: Int, bundle: Bundle?) {
        information.value = AdhanHelper.formatMinutes(owner.activity, progress, false)
    }

    override fun onSave(progress: Int, isChecked: Boolean, bundle: Bundle?) {
        // Changing the interval triggers no reload and no recalculation; only the stored minutes
        // and this row's summary change.
        PreferenceStore.putInt(progress, "auto_update_location_minute")
        owner.setSummary("LOCATION_AUTO_UPDATE_MINUTES", owner.activity.getString(R.string.desc_loc_auto_update,
            AdhanHelper.formatMinutes(owner.activity, progress, false)))
    }
}

/** "elevation_option": 0 none, 1 entered by hand, 2 from GPS; the manual row follows. */
class ElevationOptionListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // The position is the stored option, so 0, 1 and 2 follow the dialog order.
        PreferenceStore.putInt(position, "elevation_option")
        owner.reload()
        owner.viewModel.viewModelScope.launch { owner.viewModel.refreshPrayerTimes(owner.activity) }
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** "elevation", the metres entered by hand. */
class ElevationManualListener(private val owner: PrayerSettingsScope) : ElevationDialog.IElevationDialog {

    override fun onSave(elevation: Int) {
        // Only the manual row's summary is updated, with the metres filled into its text, before
        // the times are computed again.
        PreferenceStore.putInt(elevation, "elevation")
        owner.setSummary("LOCATION_ELEVATION_MANUAL", owner.activity.getString(R.string.desc_elevation_manual, elevation))
        owner.viewModel.viewModelScope.launch { owner.viewModel.refreshPrayerTimes(owner.activity) }
    }
}
