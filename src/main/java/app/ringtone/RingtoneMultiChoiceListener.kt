/*
 * Saves the selected ringtone paths as one string under a preference key chosen by prayer and
 * stops playback. It then rewrites the summary of the row whose viewId is 1 and signals the list
 * LiveData that it changed.
 */
package app.ringtone

import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceDialog
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.ringtone.RingtoneActivity
import utils.LiveDataUtils
import prefs.PreferenceStore

class RingtoneMultiChoiceListener(private val activity: RingtoneActivity): MultiChoiceDialog.MultiChoiceDialogI {
    override fun onSave(selectedValue: List<String>) {
        val id = activity.viewModel.prayerId
        // Only "fajr" has its own key; every other prayerId shares random_adhan_path.
        if (id == "fajr") {
            PreferenceStore.putString("random_adhan_path_fajr", DeviceUtils.listToString(selectedValue))
        } else {
            PreferenceStore.putString("random_adhan_path", DeviceUtils.listToString(selectedValue))
        }
        activity.viewModel.stopPlayback()

        val list1 = activity.viewModel.ringtoneList
        list1.value?.let {
            val iter = it.iterator()
            while (iter.hasNext()) {
                val value = iter.next()
                if (value.viewId == 1) {
                    value.summary = RingtoneViewModel.getPrayerTitle(activity, activity.viewModel.prayerId)
                    break
                }
            }
        }

        // The items were changed in place, so observers must be notified explicitly.
        LiveDataUtils.notifyChanged(list1)
    }
}
