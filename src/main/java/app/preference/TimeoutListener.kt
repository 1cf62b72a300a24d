/*
 * Maps the chosen timeout item to a popup_timeout value, rebuilds the
 * NOTIFICATION_FULLSCREEN_TIMEOUT summary through PrayerNotificationHelper, and refreshes the
 * preference list. The button callback does nothing.
 */
package app.preference

import android.os.Bundle
import utils.LiveDataUtils
import prefs.PreferenceStore
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog

/** Stores the chosen full-screen notification timeout and updates its summary. */
internal class TimeoutListener(private val owner: PrayerSettingsScope) :
    SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(id:Int, bundle:Bundle?) {
        // Id 2, and any id outside 0 to 4, falls to the else branch and stores forty_five_seconds.
        when(id) {
            0 -> PreferenceStore.putString("popup_timeout", "fifteen_seconds")
            1 -> PreferenceStore.putString("popup_timeout", "thirty_seconds")
            3 -> PreferenceStore.putString("popup_timeout", "sixty_seconds")
            4 -> PreferenceStore.putString("popup_timeout", "ninety_seconds")
            else -> PreferenceStore.putString("popup_timeout", "forty_five_seconds")
        }

        val p = owner.viewModel.preferences.value?.find {
            it.id == "NOTIFICATION_FULLSCREEN_TIMEOUT"
        }
        // The summary is set only when the entry exists, and the refresh below runs either way.
        if(p != null) p.summaryText = PrayerNotificationHelper.formatFullscreenTimeout(owner.activity)
        LiveDataUtils.refresh(owner.viewModel.preferences)
    }

    override fun onButtonClick(id:Int, bundle:Bundle?) {

    }

}
