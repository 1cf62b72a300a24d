/*
 * Stores the day count picked in the Hijri correction dialog, shows the new summary at once, then
 * recomputes the Hijri date in a coroutine.
 */
package settings

import androidx.lifecycle.viewModelScope
import app.preference.HijriFormatter
import com.welnetro.ahisab.preference.PreferenceActivity
import com.welnetro.ahisab.preference.adjustmenthijri.HijriCorrectionDialog
import kotlinx.coroutines.launch
import prefs.PreferenceStore

/** "adjust_hijri_ummalqura", the days added to the Umm al-Qura date. */
class HijriCorrectionListener(private val activity: PreferenceActivity) : HijriCorrectionDialog.HijriCorrectionI {

    override fun onCorrectionSelected(days: Int) {
        // PreferenceStore.putInt takes the value first and the key second.
        PreferenceStore.putInt(days, "adjust_hijri_ummalqura")
        activity.dialogListener.setSummary("CALCULATION_HIJRI_ADJUSTMENT", HijriFormatter.getAdjustmentSummary(activity))
        // viewModelScope cancels the refresh when the view model is cleared.
        activity.viewModel.viewModelScope.launch { activity.viewModel.refreshHijriDate(activity) }
    }
}
