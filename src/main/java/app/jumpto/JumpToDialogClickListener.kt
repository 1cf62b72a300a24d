/*
 * A dialog button handler that passes a date to the dialog's listener and then closes the dialog.
 */
package app.jumpto

import android.content.DialogInterface
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.main.home.jumpto.JumpToDialog
import hijridate.convertCalendar
import java.util.Calendar

/** Handles click on JumpToDialog buttons. */
class JumpToDialogClickListener(
    private val dialog: JumpToDialog,
    private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dl: DialogInterface, which: Int) {
        // Type 0 sends the view model's calendar, in Gregorian form. Any other type sends the
        // current moment. If the model holds no calendar, type 0 neither notifies the listener nor
        // dismisses the dialog.
        when (type) {
            0 -> {
                val calHijri = dialog.viewModel.calendar.getValue() as CoolCalendar?
                if (calHijri != null) {
                    // A Hijri date on the wheels is handed on as its Gregorian day.
                    val cal = (if (calHijri.type == CoolCalendar.HIJRI) convertCalendar(calHijri) else calHijri).toCalendar()
                    dialog.listener?.onSelect(cal)
                    dl.dismiss()
                }
            }
            else -> {
                // Calendar.getInstance gives the current time in the default time zone and locale.
                val cal = Calendar.getInstance()
                dialog.listener?.onSelect(cal)
                dl.dismiss()
            }
        }
    }
}
