/*
 * Handles the notification settings. Choosing a prayer opens that prayer's own settings page, and
 * the clear-time slider stores minutes and updates its summary.
 */
package app.preference

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import app.prayer2.PrayerNames
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.dialogs.slider.SliderDialog
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.preference.PreferenceActivity
import prefs.PreferenceStore

/** The prayer whose sounds to set: opens that prayer's settings page. */
class PrayerItemsListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // Positions index the prayers visible for this activity, so the dialog must list them in
        // the same order; an out-of-range position does nothing.
        val prayerId = PrayerNames.getVisiblePrayerIds(owner.activity).getOrNull(position) ?: return
        // The prayer's page is a new PreferenceActivity, told which prayer to show through the
        // prayer_id extra.
        owner.activity.startActivity(Intent(owner.activity, PreferenceActivity::class.java).putExtra("prayer_id", prayerId))
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** "pref_auto_clear_time", the minutes after which the prayer notification is removed. */
class ClearMinutesListener(private val owner: PrayerSettingsScope) : SliderDialog.SliderDialogI {

    override fun onProgressChanged(information: MutableLiveData<String>, progress: Int, bundle: Bundle?) {
        information.value = AdhanHelper.formatMinutes(owner.activity, progress, false)
    }

    override fun onSave(progress: Int, isChecked: Boolean, bundle: Bundle?) {
        // No reload follows; only this row's summary shows the new minutes.
        PreferenceStore.putInt(progress, "pref_auto_clear_time")
        owner.setSummary("NOTIFICATION_CLEAR_MINUTES", AdhanHelper.formatMinutes(owner.activity, progress, false))
    }
}
