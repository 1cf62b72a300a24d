/*
 * Reacts to a switch's checked change in one of four ways, chosen by kind: an agenda row, a prayer
 * alarm preference, a preference page switch or a preference sub-item switch. Each branch casts
 * target and receiver to the types it expects, so a pairing that doesn't match kind throws
 * ClassCastException. Any kind other than 0, 1 or 2 takes the sub-item branch.
 */
package app.agenda

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import app.databinding.AgendaBaseBinding
import icons.CalendarIcon
import drawables.IconDrawable
import app.preference.AlarmRunnable
import app.databinding.PreferenceItemBinding
import app.preference.view.PreferenceItemView
import app.preference.PreferenceSubFragment
import app.preference.PreferenceToggleTask
import prefs.PreferenceStore
import coroutines.CoroutineHelper
import com.welnetro.ahisab.main.agenda.AgendaData
import com.welnetro.ahisab.preference.PreferenceActivity
import com.welnetro.ahisab.preference.PreferenceData
import com.welnetro.ahisab.views.MaterialSwitch

/**
 * Checked-change listener shared by several switches in the app; [kind] selects which switch it
 * serves.
 */
class CheckedChangeListener(
    val target: Any,
    val receiver: KeyEvent.Callback,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 /* agenda item listener */ -> {
                val item = target as AgendaData
                val itemView = receiver as AgendaItemView
                // Forwarding only when the stored state differs means that setting the switch from
                // code to the state it already has doesn't call the adapter again.
                if (item.isChecked.get() != isChecked) {
                    item.isChecked.set(isChecked)
                    // notification
                    (itemView.binding as AgendaBaseBinding).agendaAdapter?.onCheckedChanged(item.id, isChecked)
                }
            }

            1 /* preference alarm listener */ -> {
                val owner = receiver as PreferenceActivity
                val switch = target as MaterialSwitch

                // The thumb icon changes right away, while saving and reloading happen in later
                // steps.
                switch.thumbIconDrawable = IconDrawable(switch.context, if (isChecked) CalendarIcon.ico_bell else CalendarIcon.ico_belloff)
                val page = owner.viewModel.preferencePage
                // ordinal positions of the prayer pages in the preference page enum
                val storeKey = when (page.ordinal) {
                    // Any ordinal not listed here, 13 for example, falls through to "dhuhr".
                    9 -> "imsak"
                    10 -> "fajr"
                    11 -> "sunrise"
                    12 -> "dhuha"
                    14 -> "jumaah"
                    15 -> "asr"
                    16 -> "maghrib"
                    17 -> "isha"
                    18 -> "midnight"
                    19 -> "qiyam"
                    else -> "dhuhr"
                }
                PreferenceStore.putBoolean("is_alarm_$storeKey", isChecked)

                // Cancelling the pending runnable from the previous toggle means several toggles
                // within 300 ms run AlarmRunnable only once, 300 ms after the last one.
                owner.handler?.let {
                    val runnable = owner.runnable ?: return@let
                    it.removeCallbacks(runnable)
                }

                val runnable = AlarmRunnable(owner, 0)
                // The !! throws if the calling thread has no Looper.
                val looper = Looper.myLooper()!!
                Handler(looper).apply {
                    postDelayed(runnable, 300L)
                    owner.handler = this
                }

                // This task is launched on every toggle, without the 300 ms wait.
                CoroutineHelper.launch(owner.viewModel.viewModelScope, null, PreferenceToggleTask(owner, null), 3)

                // Saving the runnable lets the next toggle cancel it through the handler saved
                // above.
                owner.runnable = runnable
            }

            2 /* preference page switch listener */ -> {
                val preferenceData = target as PreferenceData
                // As with agenda rows, the listener is called only when the value actually
                // changes.
                if (preferenceData.switchValue != isChecked) {
                    preferenceData.switchValue = isChecked
                    ((receiver as PreferenceItemView).binding as PreferenceItemBinding).listener?.onSwitchCheckedChanged(preferenceData.id, isChecked)
                }
            }

            else /* 3: preference sub-item switch listener */ -> {
                val preferenceData = target as PreferenceData
                if (preferenceData.switchValue != isChecked) {
                    preferenceData.switchValue = isChecked
                    (receiver as PreferenceSubFragment).binding.listener?.onSwitchCheckedChanged(preferenceData.id, isChecked)
                }
            }
        }
    }
}
