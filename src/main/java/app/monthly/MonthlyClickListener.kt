package app.monthly

import android.view.View
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.monthly.MonthlyActivity
import androidx.lifecycle.ViewModelProvider
import hijridate.HijriDateUtils
import java.util.Calendar

/**
 * Buttons of the monthly timetable, by [kind]: 0 the previous month, 1 the next month, 2 today's
 * month (in the calendar shown).
 */
class MonthlyClickListener(private val activity: MonthlyActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel = ViewModelProvider(activity)[MonthlyViewModel::class.java]
        val calendar = when (kind) {
            0 -> (viewModel.calendar.clone() as CoolCalendar).apply { minusMonths(1) }
            1 -> (viewModel.calendar.clone() as CoolCalendar).apply { plusMonths(1) }
            else -> {
                val today = CoolCalendar("gregorian", Calendar.getInstance())
                if (viewModel.calendar.type == "hijri") HijriDateUtils.toHijri(today) else today
            }
        }
        activity.setCalendar(calendar)
    }
}
