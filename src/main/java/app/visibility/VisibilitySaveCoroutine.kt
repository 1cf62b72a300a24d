/*
 * Suspend extension that saves prayer visibility while a LOADING progress dialog shows. When
 * isPrayer is not true, it saves the widget selection and maximum and reruns SessionStateUpdater
 * on the Default dispatcher. It then reloads the view model's baseline values and keeps the
 * activity open. Otherwise it saves the prayer selection, refreshes startup tasks and finishes the
 * activity. Both paths dismiss the dialog by tag and set RESULT_OK.
 */
package app.visibility

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AppStartupTasks
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.apps.SessionStateUpdater
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.preference.visibility.VisibilityActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prayer2.PrayerNames
import prefs.PreferenceStore

suspend fun VisibilityActivity.save() {
    val bundle = Bundle()
    bundle.putInt("message", R.string.loading_dialog)
    val progress = CoolProgressDialogKtx()
    progress.arguments = bundle
    progress.showDialog(this, "LOADING")
    if (viewModel.isPrayer.value != true) {
        // Widget settings: stored separately, the activity stays open
        val filtered = this.viewModel.checkedIds.value
        // A null or empty selection leaves the stored value unchanged.
        if (filtered != null && filtered.isNotEmpty()) {
            // Starts from the full name list and removes the unchecked names, so the saved order
            // follows PrayerNames.getAll, not the order of the checked ids.
            val widgetVisibleItem = PrayerNames.getAll()
            val iterator = widgetVisibleItem.iterator()
            while (iterator.hasNext()) {
                val i = iterator.next()
                if (!filtered.contains(i)) {
                    iterator.remove()
                }
            }

            val visibleString = DeviceUtils.listToString(widgetVisibleItem)
            PreferenceStore.putString("widget_prayer_visible", visibleString)
        }
        viewModel.maxLive.value?.let {
            // Only 5 or 6 is stored; any other value keeps the previous widget_max.
            if (it >= 5 && it <= 6) {
                PreferenceStore.putInt(it, "widget_max")
            }
        }
        withContext(Dispatchers.Default) { SessionStateUpdater(this@save)() }
        val d = supportFragmentManager.findFragmentByTag("LOADING")
        if (d is CoolProgressDialogKtx) {
            d.dismissDialog()
        }
        // Resets originalIds and widgetMax from what storage now holds, with 5 passed as the
        // default for widget_max.
        viewModel.originalIds.clear()
        viewModel.originalIds.addAll(SessionManager.getWidgetPrayerVisible())
        viewModel.widgetMax = PreferenceStore.getInt(5, "widget_max")
        setResult(Activity.RESULT_OK)
        Toast.makeText(this, R.string.update_widget_success, Toast.LENGTH_SHORT).show()
    } else {
        val filtered = this.viewModel.checkedIds.value
        if (filtered != null && filtered.isNotEmpty()) {
            // Same filtering as the widget branch, but saved under prayer_visible.
            val prayerVisibleItem = PrayerNames.getAll()
            val iterator = prayerVisibleItem.iterator()
            while (iterator.hasNext()) {
                val i = iterator.next()
                if (!filtered.contains(i)) {
                    iterator.remove()
                }
            }

            val visibleString = DeviceUtils.listToString(prayerVisibleItem)
            PreferenceStore.putString("prayer_visible", visibleString)
        }
        AppStartupTasks.refresh(this)
        val d = supportFragmentManager.findFragmentByTag("LOADING")
        if (d is CoolProgressDialogKtx) {
            d.dismissDialog()
        }
        setResult(Activity.RESULT_OK)
        finish()
    }
}
