package app.preference

import android.os.Bundle
import utils.LiveDataUtils
import prefs.PreferenceStore
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog

/** Stores the chosen volume stream option and updates its summary. */
internal class StreamVolumeListener(private val owner: PrayerSettingsScope) :
    SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(id:Int, bundle:Bundle?) {
        // The raw dialog index is stored unchanged, with no range check.
        PreferenceStore.putInt(id, "stream_volume")

        val p = owner.viewModel.preferences.value?.find {it.id == "NOTIFICATION_VOLUME_STREAM"}
        if(p != null) {
            // the stored value is the index of the chosen dialog item
            // the order SessionManager.getStreamVolumeSetting reads: alarm, ringtone, media, notification
            p.summaryText = when(PreferenceStore.getInt(1, "stream_volume")) {
                0 -> owner.activity.getString(R.string.pref_var_stream_alarm)
                1 -> owner.activity.getString(R.string.pref_var_stream_ringtone)
                2 -> owner.activity.getString(R.string.pref_var_stream_music)
                3 -> owner.activity.getString(R.string.pref_var_stream_notification)
                else -> owner.activity.getString(R.string.empty)
            }
        }
        // Refreshed even when the preference is absent so the list redraws consistently.
        LiveDataUtils.refresh(owner.viewModel.preferences)
    }

    override fun onButtonClick(id:Int, bundle:Bundle?) {

    }

}
