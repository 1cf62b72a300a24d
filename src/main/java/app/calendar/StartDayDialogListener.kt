/*
 * Saves the chosen week start, refreshes the week-start labels and rebuilds the month view.
 */
package app.calendar

import android.os.Build
import android.os.Bundle
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import prefs.PreferenceStore
import utils.LiveDataUtils

internal class StartDayDialogListener(private val fragment: CalendarFragment) : SingleChoiceDialog.SingleChoiceDialogI {
    override fun onItemClick(index: Int, args: Bundle?) {

        PreferenceStore.save(if (Build.VERSION.SDK_INT >= 34) index - 1 else index, "start_day")
        fragment.viewModel.fastingLabel.postValue(CalendarUtils.getWeekStartLabels())
        (fragment.viewModel.hijriEventList.value as ArrayList<*>?)?.clear()
        // The list is cleared first because the calendar-change callback reloads only when the
        // item list is empty.
        LiveDataUtils.refresh(fragment.viewModel.hijriCalendar)
    }

    override fun onButtonClick(index: Int, args: Bundle?) = Unit
}
