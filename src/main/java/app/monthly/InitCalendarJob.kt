/*
 * Builds the rows for the monthly list over 720 consecutive days from the given date and publishes
 * them on the view model. Localized month and day names are read once. A background loop then
 * moves a Gregorian Calendar and a Hijri date forward together, reloading prayer times for each
 * day and creating one MonthlyRowData per day. When AgendaUtils works from static data, days it
 * holds no entry for get -1.0 in every time field. isLoading is set before the work and cleared
 * once the list is published.
 */
package app.monthly

import android.content.Context
import android.text.format.DateUtils
import app.prayer2.PrayerTimes
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.helpers.ColorHelper
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.monthly.MonthlyRowData
import hijridate.HijriDateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

suspend fun initCalendar(
    viewModel: MonthlyViewModel,
    startDate: Calendar,
    context: Context
) {

    // The local only rebinds the reference, so the loop below advances the caller's Calendar
    // object itself, which ends 720 days past where it began.
    var startDate = startDate
    viewModel.isLoading.set(true)
    viewModel.loading = true
    // loadMonth and reloadNames read this calendar, so it must be assigned here before either of
    // them runs.
    viewModel.calendar =  CoolCalendar("gregorian", startDate)
    // Hijri cursor kept in step with startDate; it is moved forward one day together with the
    // Gregorian date after each row.
    var startDateHijirah = HijriDateUtils.toHijriFromGregorian(startDate)

    val monthNames = ArrayList<String>()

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
        monthNames.add(context.getString(month))
    }

    val dayNames = ArrayList<String>()
    for (day in ColorHelper.dayNameIds()) {
        dayNames.add(context.getString(day))
    }

    // Passed unchanged to each row's initialize call below.
    val holidays = TimeFormatter.is24HourFormat(context)
    val data = ArrayList<MonthlyRowData>()
    val prayerTimes = PrayerTimes()
    // Build one row per day for the next 720 days
    val monthData = withContext(Dispatchers.Default) {
        if (AgendaUtils.useStaticData)
            // Loaded once for the whole 720-day span before the loop; a clone is passed, so the
            // object given to load is separate from the loop's cursor.
            AgendaUtils.load(context, startDate.clone() as Calendar, 720)
        for (i in 1..720) {
            // Times are recomputed for the current cursor day before the row reads them.
            prayerTimes.reloadTimes(context, startDate)
            // Real times are used unless static data is on and lacks this day, in which case every
            // time is -1.0; Calendar.MONTH counts from 0, so one is added and January is stored as
            // 1, with the Hijri month shifted by one the same way.
            val monthly = if (!AgendaUtils.useStaticData
                || AgendaUtils.hasDate(startDate)
            ) MonthlyRowData(
                id = i,
                today = DateUtils.isToday(
                    startDate.timeInMillis
                ),
                dateGregorian = startDate.get(Calendar.DAY_OF_MONTH),
                monthGregorian = startDate.get(Calendar.MONTH) + 1,
                yearGregorian = startDate.get(Calendar.YEAR),
                dateHijri = startDateHijirah.dayOfMonth,
                monthHijri = startDateHijirah.monthOfYear + 1,
                yearHijri = startDateHijirah.year,
                timeImsak = prayerTimes.getPrayerTime("imsak"),
                timeSubuh = prayerTimes.getPrayerTime("fajr"),
                timeSyuruk = prayerTimes.getPrayerTime("sunrise"),
                timeDzuha = prayerTimes.getPrayerTime("dhuha"),
                timeDzuhur = prayerTimes.getPrayerTime("dhuhr"),
                timeAshar = prayerTimes.getPrayerTime("asr"),
                timeMaghrib = prayerTimes.getPrayerTime("maghrib"),
                timeIsya = prayerTimes.getPrayerTime("isha"),
                timeMidnight = prayerTimes.getPrayerTime("midnight"),
                timeQiyam = prayerTimes.getPrayerTime("qiyam"),
                isDashboard = true,
            ) else MonthlyRowData(
                id = i,
                today = DateUtils.isToday(
                    startDate.timeInMillis
                ),
                dateGregorian = startDate.get(Calendar.DAY_OF_MONTH),
                monthGregorian = startDate.get(Calendar.MONTH) + 1,
                yearGregorian = startDate.get(Calendar.YEAR),
                dateHijri = startDateHijirah.dayOfMonth,
                monthHijri = startDateHijirah.monthOfYear + 1,
                yearHijri = startDateHijirah.year,
                timeImsak = -1.0,
                timeSubuh = -1.0,
                timeSyuruk = -1.0,
                timeDzuha = -1.0,
                timeDzuhur = -1.0,
                timeAshar = -1.0,
                timeMaghrib = -1.0,
                timeIsya = -1.0,
                timeMidnight = -1.0,
                timeQiyam = -1.0,
                isDashboard = true,
            )

            // Both cursors move only after the row has copied their values, so row 1 is the start
            // date itself; Calendar.add rolls over months and years, e.g. day 31 of month 1
            // becomes day 1 of month 2.
            startDate.add(Calendar.DAY_OF_MONTH, 1)
            startDateHijirah.plusDays(1)

            // The row already holds its own date fields, so running initialize after the cursors
            // move does not change them.
            monthly.initialize(
                context,
                holidays,
                monthNames = monthNames.toTypedArray(),
                dayNames = dayNames.toTypedArray()
            )
            data.add(monthly)
        }
        // The filled list becomes the result of withContext.
        data
    }
    // Execution is back on the caller's dispatcher here; LiveData.value must be set on the main
    // thread, which holds when this runs under viewModelScope as initCalendarJob launches it.
    viewModel.monthRowsLiveData.value = monthData
    viewModel.isLoading.set(false)
    // The cached dates are cleared once the rows are published.
    AgendaUtils.cachedDates.clear()
}
