/*
 * Reacts to the full-screen notification style dialog. Item ids 3 and 4 only launch preview
 * screens, a prayer alert or an agenda alarm, and store nothing. Every other id writes
 * popup_notification_style, sets the matching summary on the NOTIFICATION_FULLSCREEN_STYLE entry
 * in the view model's preference list, and refreshes that list. The button callback closes the
 * dialog found under the same tag.
 */
package app.preference

import android.os.Bundle
import utils.LiveDataUtils
import app.prayer2.PrayerNames
import app.prayer2.PrayerTimes
import prefs.PreferenceStore
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.fs.FSAgendaAlarmActivity
import com.welnetro.ahisab.fs.FSPrayerTimesActivity
import java.util.Calendar
import kotlin.random.Random

/**
 * Handles the full-screen notification style dialog: items 3 and 4 show a preview,
 * any other item stores the chosen style and updates its summary.
 */
internal class NotificationStyleListener(private val owner: PrayerSettingsScope) :
    SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(id: Int, bundle: Bundle?) {
        when(id) {
            3 -> {
                // preview the prayer alert for a randomly picked prayer of today
                val list = PrayerNames.list()
                val prayerTimes = PrayerTimes()
                val today = Calendar.getInstance()
                prayerTimes.loadDefaultTimes(owner.activity, today)
                // A prayer name is picked by random index from PrayerNames.list(), and its time is
                // read from the default times just loaded for today.
                val rndPrayer = list[Random.nextInt(0, list.size - 1)]
                val time = prayerTimes.getPrayerCalendar(rndPrayer, Calendar.getInstance()).timeInMillis
                owner.activity.startActivity(FSPrayerTimesActivity.createIntent(owner.activity, rndPrayer, time, false, true))
            }
            4 -> {
                // preview the agenda alarm at a random time of today
                val title = owner.activity.getString(R.string.msg_agenda_sample)
                // Only the hour (0..23) and minute (0..59) are randomized; the date, seconds and
                // milliseconds stay as they are now.
                val today = Calendar.getInstance().apply {
                    val h = Random.nextInt(0, 24)
                    val m = Random.nextInt(0, 60)
                    set(Calendar.HOUR_OF_DAY, h)
                    set(Calendar.MINUTE, m)
                }
                val time = today.timeInMillis
                owner.activity.startActivity(FSAgendaAlarmActivity.createIntent(owner.activity, title, time, true))
            }
            else -> {
                // Id 1 stores just_black; any other id that reaches here, such as 0 or 2, stores
                // classic.
                when(id) {
                    1 -> PreferenceStore.putString("popup_notification_style", "just_black")
                    else -> PreferenceStore.putString("popup_notification_style", "classic")
                }

                val p = owner.viewModel.preferences.value?.find {it.id == "NOTIFICATION_FULLSCREEN_STYLE"}
                if(p != null) {
                    // The summary follows the value read back from the store, with just_black as
                    // the default.
                    val value = PreferenceStore.getString("popup_notification_style", "just_black")
                    p.summaryText = if(value == "just_black")
                        owner.activity.getString(R.string.init_just_black)
                    else  owner.activity.getString(R.string.msg_classic)
                }
                // Runs even when the list is null or lacks the entry, in which case no summary was
                // changed.
                LiveDataUtils.refresh(owner.viewModel.preferences)
            }

        }
    }

    /**
     * The found fragment is cast to SingleChoiceDialog, so a fragment of another type under this
     * tag would throw ClassCastException.
     */
    override fun onButtonClick(id: Int, bundle: Bundle?) {
        owner.activity?.supportFragmentManager
            ?.findFragmentByTag("NOTIFICATION_FULLSCREEN_STYLE")?.let {
                (it as SingleChoiceDialog).dismiss()
            }
    }

}
