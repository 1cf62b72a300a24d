package app.calendar

import android.os.Bundle
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import prefs.PreferenceStore

internal class CalendarSelectListener(private val fragment: CalendarFragment) : SingleChoiceDialog.SingleChoiceDialogI {
    override fun onItemClick(index: Int, args: Bundle?) {
        // The chosen index is stored as "mc"; the data loader reads it to decide whether type 15
        // events attach to days.
        PreferenceStore.save(index, "mc")
        // Reloads only when a calendar is already selected; otherwise only the preference is
        // saved.
        fragment.viewModel.hijriCalendar.value?.let { fragment.loadMonth(it.toCalendar()) }
    }

    override fun onButtonClick(index: Int, args: Bundle?) = Unit
}
