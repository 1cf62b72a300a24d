/*
 * Shows a date-picking dialog with month, day and year wheels and a menu for how dates are
 * reckoned, keeping the picked date in a JumpToViewModel calendar. onCreate sets up the view
 * model, loading the format from preferences and the start time from the arguments, and
 * onCreateDialog then builds the wheels. Filling cascades: updateYears resets the calendar and
 * fills the years, then calls updateMonths, which fills the months and calls updateDays. Each
 * wheel selection writes into the shared calendar and refills the wheels below the one that moved.
 */
package com.welnetro.ahisab.main.home.jumpto

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.adapter2.BaseDialogFragment
import com.aigestudio.wheelpicker.WheelPicker
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.MonthHelper
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import app.databinding.WheelPickerBaseBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import utils.LiveDataUtils
import hijridate.convertCalendar
import hijridate.HijriDateUtils
import java.util.Calendar
import app.jumpto.JumpToDialogCallback
import app.jumpto.JumpToDialogCallback2
import app.jumpto.JumpToDialogClickListener
import app.jumpto.JumpToViewModel
import app.ui.listeners.DuhaNegativeListener
import prefs.PreferenceStore
import app.theme.ThemeManager
import app.visibility.VisibilityItemClickListener

/**
 * The dialog layout is inflated with a null parent because the alert dialog supplies the
 * container.
 */
@SuppressLint("InflateParams")
class JumpToDialog : BaseDialogFragment(),
    WheelPicker.OnItemSelectedListener {

    interface IJumpToDialog {
        fun onSelect(calendar: Calendar)
    }

    var listener: IJumpToDialog? = null

    /**
     * Stays null until onCreateDialog runs, so the update methods reach the wheels only through
     * safe calls.
     */
    var binding: WheelPickerBaseBinding? = null
    /**
     * Assigned in onCreate, which a dialog fragment runs before onCreateDialog, so it is set
     * before any use here.
     */
    lateinit var viewModel: JumpToViewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DataBindingUtil.inflate<WheelPickerBaseBinding>(layoutInflater, R.layout.dialog_jump_to, null, false)
        binding.lifecycleOwner = this
        val viewModel = this.viewModel

        val formatStrings = arrayOf(getString(R.string.approximated_hijri), getString(R.string.astronomical_hijri))
        val formatString: String
        // Format 0 and 1 pick the two Hijri labels; any other value, null included, shows the
        // Gregorian label.
        when (viewModel.dateFormat.value) {
            0 -> {
                formatString = formatStrings[0]
            }
            1 -> {
                formatString = formatStrings[1]
            }
            else -> {
                formatString = getString(R.string.gregorian)
            }
        }

        binding.menu.apply {
            setText(formatString, false)
            // The menu only offers the two Hijri entries, so Gregorian can be shown but not chosen
            // from this list.
            setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, formatStrings))
            setOnItemClickListener(VisibilityItemClickListener(viewModel, 1))
        }

        ThemeManager.getInstance().regularTypeface.let {
            binding.wheelMonth.typeface = it
            binding.wheelDay.typeface = it
            binding.wheelYear.typeface = it
        }

        val colors = ThemeManager.getInstance().colors
        binding.wheelMonth.setSelectedItemTextColor(colors.primaryColor)
        binding.wheelDay.setSelectedItemTextColor(colors.primaryColor)
        binding.wheelYear.setSelectedItemTextColor(colors.primaryColor)

        binding.viewModel = viewModel
        this.binding = binding

        // With no calendar value, for example when no arguments were passed, the wheels stay
        // empty.
        viewModel.calendar.value?.let {
            val calendar = it.toCalendar()
            updateYears(calendar)
        }

        val builder = MaterialAlertDialogBuilder(requireContext())
        builder
            .setView(this.binding!!.root)
            .setNegativeButton(getString(R.string.cancel), DuhaNegativeListener(7))
            .setPositiveButton(getString(R.string.ok), JumpToDialogClickListener(this, 0))
            .setNeutralButton(R.string.today, JumpToDialogClickListener(this, 1))

        return builder.create()
    }

    private fun updateDays() {
        // Stops once the fragment is detached, since requireContext below would throw.
        context ?: return
        viewModel.calendar.value?.let { itCalendar ->
            val days = mutableListOf<String>()
            (1..itCalendar.maxDaysOfMonth).forEach {
                val value: String
                when (viewModel.dateFormat.value) {
                    // Format 1 uses Hijri number formatting; every other format uses the decimal
                    // helper.
                    1 -> value = HijriDateUtils.formatNumberForLocale(requireContext(), it)
                    else -> value = AdhanHelper.decimal(requireContext(), it)
                }
                days += value
            }
            binding?.wheelDay?.apply {
                setData(days)
                setSelectedItemPosition(itCalendar.dayOfMonth - 1)
                setOnItemSelectedListener(this@JumpToDialog)
            }
        }
    }

    private fun updateMonths() {
        viewModel.calendar.value?.let {
            val months = mutableListOf<String>()
            when (viewModel.dateFormat.value) {
                // Format 0 reads twelve month name resources; any other format asks MonthHelper
                // for its names.
                0 -> {
                    intArrayOf(R.string.calendar_month0, R.string.calendar_month1, R.string.calendar_month2, R.string.calendar_month3, R.string.calendar_month4, R.string.calendar_month5,
                            R.string.calendar_month6, R.string.calendar_month7, R.string.calendar_month8, R.string.calendar_month9, R.string.calendar_month10, R.string.calendar_month11)
                        .forEach {
                            months += getString(it)
                        }
                }
                else -> {
                    MonthHelper.getMonthNames(true).forEach {
                        months += getString(it)
                    }
                }
            }
            binding?.wheelMonth?.apply {
                setData(months)
                // monthOfYear is zero-based here and maps straight onto the wheel position.
                setSelectedItemPosition(it.monthOfYear)
                setOnItemSelectedListener(this@JumpToDialog)
            }
            // The day count depends on the chosen month, so the days are rebuilt after the months.
            updateDays()
        }
    }

    fun updateYears(calendar: Calendar) {
        // The given Calendar is always wrapped as Gregorian, so callers pass a Gregorian date and
        // any earlier conversion is discarded.
        viewModel.calendar.value = CoolCalendar("gregorian", calendar)

        var nowCalendar = CoolCalendar("gregorian", Calendar.getInstance())
        // Date format 1 works on converted calendars
        if (viewModel.dateFormat.value == 1) {
            viewModel.calendar.apply { value = convertCalendar(value) }
            // Today's date is converted too, so the year range centres on the current year in the
            // same calendar as the picked date.
            nowCalendar = convertCalendar(nowCalendar)
        }
        val years = mutableListOf<String>()
        // Offer 50 years on either side of the current year
        var startYear = nowCalendar.year
        var endYear = startYear
        // The range is Y-50 to Y+50, 101 entries; if the picked year is Y-3, its index becomes 47.
        startYear -= 50
        endYear += 50
        var yearIdx = -1
        (startYear..endYear).forEachIndexed { index, it ->
            var value: String
            when (viewModel.dateFormat.value) {
                1 -> value = HijriDateUtils.formatNumberForLocale(requireContext(), it)
                else ->  value = AdhanHelper.decimal(requireContext(), it)
            }
            years += value
            if (viewModel.calendar.value?.year == it) {
                yearIdx = index
            }
        }
        if (yearIdx == -1) {
            // A year outside the range falls back to the middle entry, index 50, which is the
            // current year, and that label is written back as the calendar's year.
            yearIdx = years.size / 2
            viewModel.calendar.value?.year = years[yearIdx].toInt()
        }
        binding?.wheelYear?.apply {
            setData(years)
            setSelectedItemPosition(yearIdx)
            setOnItemSelectedListener(this@JumpToDialog)
        }

        // Months and days depend on the year, so they are rebuilt last.
        updateMonths()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this).get(JumpToViewModel::class.java)
        viewModel.dateFormat.observe(this, Observer {
            if (it != viewModel.dateFormat.value) {
                updateYears(viewModel.calendar.value!!.toCalendar())
            }
        })
        viewModel.calendar.observe(this, Observer {
            if (it != viewModel.calendar.value) {
                updateMonths()
            }
        })
        // A format picked in the menu rebuilds the wheels; the title follows the date on them.
        viewModel.dateFormat.observe(this, Observer(JumpToDialogCallback(this, viewModel)))
        viewModel.calendar.observe(this, Observer(JumpToDialogCallback2(viewModel, this)))
        this.viewModel = viewModel
        // The view model outlives configuration changes, so the preference and the argument time
        // are loaded only while the format is still unset.
        if (viewModel.dateFormat.value == null) {
            viewModel.dateFormat.value = PreferenceStore.getIntOrDefault(0, "date_format")
            arguments?.let {
                viewModel.calendar.value = CoolCalendar(
                    "gregorian",
                    Calendar.getInstance().also { calendar -> calendar.timeInMillis = it.getLong("time_in_millis") }
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null view returned, the dialog's content comes only from onCreateDialog; this
        // call just drops the window title.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return null
    }

    override fun onItemSelected(picker: WheelPicker, data: Any, position: Int) {
        context ?: return

        viewModel.calendar.value?.let { calendarModel ->
            when (picker.id) {
                R.id.wheel_month -> {
                    // The position is stored as-is because months are zero-based, and the day list
                    // is then rebuilt for that month's length.
                    calendarModel.monthOfYear = position
                    updateDays()
                }
                // Positions are zero-based while days start at 1, so position 4 becomes day 5.
                R.id.wheel_day -> calendarModel.dayOfMonth = position + 1
                R.id.wheel_year -> {
                    // The year is read from the picked label, not the position, because the list
                    // starts fifty years before the current one.
                    viewModel.calendar.value?.year = data.toString().toInt()
                    updateMonths()
                }
            }

            // The fields above are changed on the same calendar object, which alone does not
            // notify the LiveData's observers; this call is made so they see the change.
            LiveDataUtils.notifyObservers(viewModel.calendar)
        }
    }

}
