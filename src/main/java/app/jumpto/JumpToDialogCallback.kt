/*
 * Two function objects link a jump-to dialog with its view model: one refreshes the dialog's years
 * from the model's calendar, and the other writes a chosen calendar's printed date into the
 * model's dateText.
 */
package app.jumpto

import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.main.home.jumpto.JumpToDialog
import hijridate.convertCalendar

class JumpToDialogCallback(
    private val dialog: JumpToDialog,
    private val viewModel: JumpToViewModel
) : (Int) -> Unit {

    override fun invoke(year: Int) {
        if (dialog.binding == null) return
        val calHijri = viewModel.calendar.getValue() as CoolCalendar?
        val calGreg = (if (calHijri?.type == CoolCalendar.HIJRI) convertCalendar(calHijri) else calHijri)?.toCalendar() ?: return
        dialog.updateYears(calGreg)
    }
}

class JumpToDialogCallback2(
    private val viewModel: JumpToViewModel,
    private val dialog: JumpToDialog
) : (CoolCalendar) -> Unit {

    override fun invoke(cal: CoolCalendar) {
        val strChart = cal.printDate(dialog.requireContext())
        viewModel.dateText.setValue(strChart)
    }
}
