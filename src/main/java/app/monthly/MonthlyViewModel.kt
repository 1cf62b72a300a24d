/*
 * Holds the state of the monthly view and rebuilds or updates its rows in coroutines on
 * viewModelScope. The rows live in monthRowsLiveData: loadMonth rebuilds them for the month of
 * calendar, and initCalendarJob fills them over 720 days through initCalendar. reloadNames and
 * resetCalendar change the existing rows in place. loadMonth, reloadNames and resetCalendar return
 * at once while isLoading is set, and each clears it when done. calendar must be assigned, as
 * initCalendar does, before loadMonth or reloadNames runs.
 */
package app.monthly

import android.content.Context
import android.text.format.DateUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prayer2.PrayerTimes
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.helpers.ColorHelper
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.monthly.MonthlyRowData
import hijridate.HijriDateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import utils.LiveDataUtils
import java.util.Calendar

class MonthlyViewModel(): ViewModel() {

    /**
     * Assigned by initCalendar; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var calendar: CoolCalendar
    /**
     * Set to the current time whenever loadMonth or resetCalendar starts.
     */
    var lastUpdated: Long = System.currentTimeMillis()
    @JvmField
    val selectedDate = ObservableField<Any>()
    @JvmField
    val status = ObservableField<Any>()
    val monthRowsLiveData = MutableLiveData<ArrayList<MonthlyRowData>>()
    /**
     * Observable for data binding, and also the re-entry guard checked by the methods below.
     */
    @JvmField
    val isLoading = ObservableBoolean(false)
    var loading = false
    fun loadMonth(context: Context) {
        // A request arriving while rows are loading is dropped, not queued.
        if (isLoading.get())
            return
        viewModelScope.launch {
            isLoading.set(true)
            loading = true
            lastUpdated = System.currentTimeMillis()
            val holidays = TimeFormatter.is24HourFormat(context)
            val prayerTimes = PrayerTimes()

            val startDate: CoolCalendar
            val startDateHijri: CoolCalendar

            val maxDayOfMonth: Int
            // calendar's type picks the month shown: for "gregorian" the row count is the
            // Gregorian month's length and the Hijri start is derived from it; otherwise the Hijri
            // month gives the count and the Gregorian start is converted from it.
            if (calendar.type == "gregorian") {
                // Cloned so the row loading works on its own copy and calendar stays at the shown
                // month.
                startDate = calendar.clone() as CoolCalendar
                startDateHijri = HijriDateUtils.toHijri(startDate)
                maxDayOfMonth = startDate.maxDaysOfMonth
            } else {
                startDate = HijriDateUtils.toGregorian(calendar)
                startDateHijri = calendar.clone() as CoolCalendar
                maxDayOfMonth = startDateHijri.maxDaysOfMonth
            }
            // Rows are built off the main thread; the result is assigned after withContext returns
            // to viewModelScope's main dispatcher, where setting LiveData.value is allowed.
            val monthRows = withContext(Dispatchers.Default) {
                loadMonthRows(
                    context,
                    startDate,
                    maxDayOfMonth,
                    prayerTimes,
                    startDateHijri,
                    holidays,
                    viewModel = this@MonthlyViewModel,
                )
            }
            monthRowsLiveData.value = monthRows
            isLoading.set(false)
            AgendaUtils.cachedDates.clear()
        }
    }

    /** Fills the rows with the 720 days from [startDate] (see initCalendar). */
    fun initCalendarJob(startDate: Calendar, context: Context) {
        // Returns at once; the rows arrive later through monthRowsLiveData, and the passed
        // Calendar is advanced by the job.
        viewModelScope.launch { initCalendar(this@MonthlyViewModel, startDate, context) }
    }

    /**
     * Re-applies localized month and day names and the format flag to rows already loaded, without
     * recomputing dates or times.
     */
    fun reloadNames(context: Context) {
        if (isLoading.get())
            return
        viewModelScope.launch {
            isLoading.set(true)
            val hijriMonths = ArrayList<String>()
            val monthSet = intArrayOf(
                R.string.param_month_1,
                R.string.param_month_2,
                R.string.param_month_3,
                R.string.param_month_4,
                R.string.param_month_5,
                R.string.param_month_6,
                R.string.param_month_7,
                R.string.param_month_8,
                R.string.param_month_9,
                R.string.param_month_10,
                R.string.param_month_11,
                R.string.param_month_12,
            )
            for (month in monthSet) {
                hijriMonths.add(context.getString(month))
            }

            val days = ArrayList<String>()
            for (day in ColorHelper.dayNameIds()) {
                days.add(context.getString(day))
            }

            isLoading.set(true)
            val holidays = TimeFormatter.is24HourFormat(context)

            // Re-run initialization of the existing rows so that names follow the current settings
            withContext(Dispatchers.Default) {
                val monthRows = monthRowsLiveData.value
                // Before any rows are loaded the value is null and nothing changes.
                monthRows?.forEach {
                    // Each row is told whether calendar is currently Gregorian, read from its type
                    // at this moment.
                    val isGregorian = calendar.type == "gregorian"

                    it.initialize(
                        context,
                        holidays,
                        isGregorian,
                        hijriMonths.toTypedArray(),
                        days.toTypedArray()
                    )
                }
            }
            // The rows were changed in place, so the list object stays the same; refresh is called
            // on the LiveData after the work.
            isLoading.set(false)
            LiveDataUtils.refresh(monthRowsLiveData)
        }

    }

    /**
     * Updates only the today flag of each loaded row, so it matches the current day.
     */
    fun resetCalendar() {
        if (isLoading.get())
            return
        viewModelScope.launch {
            isLoading.set(true)
            lastUpdated = System.currentTimeMillis()
            // Recompute the "today" flag of every row
            withContext(Dispatchers.Default) {
                val monthRows = monthRowsLiveData.value
                monthRows?.forEach {
                    // Starts from the current instant and replaces only day, month and year, so
                    // isToday compares the row's date with today; the month goes back to 0-based,
                    // e.g. a stored month of 3 becomes Calendar.MONTH 2.
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.DAY_OF_MONTH, it.dateGregorian)
                    calendar.set(Calendar.MONTH, it.monthGregorian - 1)
                    calendar.set(Calendar.YEAR, it.yearGregorian)
                    it.today = DateUtils.isToday(calendar.timeInMillis)
                }
            }
            isLoading.set(false)
            LiveDataUtils.refresh(monthRowsLiveData)
        }
    }

}
