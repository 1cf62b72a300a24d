package app.calendar

import android.os.Bundle
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import hijridate.convertCalendar
import prefs.PreferenceStore

internal class CalendarSelectListener(private val fragment: CalendarFragment) : SingleChoiceDialog.SingleChoiceDialogI {
    override fun onItemClick(index: Int, args: Bundle?) {
        // The chosen index is stored as "mc"; the data loader reads it to decide whether type 15
        // events attach to days.
        PreferenceStore.save(index, "mc")
        // Reloads only when a calendar is already selected; otherwise only the preference is
        // saved. A Hijri month is turned into its Gregorian date first.
        fragment.viewModel.hijriCalendar.value?.let { fragment.loadMonth((if (it.type == CoolCalendar.HIJRI) convertCalendar(it) else it).toCalendar()) }
    }

    override fun onButtonClick(index: Int, args: Bundle?) = Unit
}
