/*
 * Shows a dialog with one month of Hijri calendar items in a CalendarMonthView, where the user
 * picks dates and then cancels or saves through ShawwalButtonListener. The selection, forbidden
 * dates, month name, week labels and maximum count live in CalendarViewModel. They are loaded from
 * the arguments only while selectedDates is null, so a recreated dialog keeps its state.
 * onSaveInstanceState copies the calendar's current selection into the view model before the view
 * is rebuilt, and onViewCreated then builds a new calendar from it.
 */
package com.welnetro.ahisab.main.hijridialog

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.adapter2.BaseBindingDialogFragment
import app.calendar.CalendarUtils
import app.calendar.ui.CalendarMonthView
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.hijri.calendar.CalendarHijriItemViewModel
import com.welnetro.ahisab.room.event.EventDate
import app.databinding.CalendarBindingBase
import dialogs.CalendarViewModel
import dialogs.ShawwalButtonListener
import util.Utils

class HijriShawwalDialog : BaseBindingDialogFragment<CalendarBindingBase>() {

    /**
     * Renames the generated setter so it does not clash with setListener on the JVM.
     */
    @set:JvmName("setListenerField")
    var listener: ShawwalDialogI? = null
    /**
     * Rebuilt in each onViewCreated; onSaveInstanceState reads it, so the view must exist by then.
     */
    lateinit var calendarView: CalendarMonthView
    lateinit var viewModel: CalendarViewModel

    override fun getLayoutId(): Int {
        return R.layout.dialog_shawwal
    }

    fun setListener(listener: ShawwalDialogI?) {
        this.listener = listener
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a non-null selection is copied, so a null result leaves the earlier value in place.
        calendarView.getSelected()?.let {
            viewModel.selectedDates.value = it
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The sheet is styled again on each start, so the style holds every time the dialog
        // becomes visible.
        applyDialogStyle()
    }


    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        viewModel = ViewModelProvider(this)[CalendarViewModel::class.java]
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // Falls back to 0 when there is no activity or window.
        val width = activity?.window?.decorView?.width ?: 0
        calendarView = CalendarMonthView(requireContext(), width, viewLifecycleOwner)
        arguments?.let {
            // A null selection marks the first creation, so later recreations skip reloading and
            // keep the view model's values.
            if (viewModel.selectedDates.value == null) {
                viewModel.weekStartLabels.value = CalendarUtils.getWeekStartLabels()
                viewModel.monthName.value = it.getString("month_name")
                viewModel.selectedDates.value = Utils.getParcelableArrayList(it, "selected", EventDate::class.java)
                viewModel.forbiddenDates.value = Utils.getParcelableArrayList(it, "forbidden", EventDate::class.java)
                viewModel.maxSelected = it.getInt("max_selected")
            }
            // Items are read from the arguments on every creation and are not kept in the view
            // model; without them setData is skipped.
            val items = Utils.getParcelableArrayList(it, "items", CalendarHijriItemViewModel::class.java)
            if (items != null) {
                val selected = viewModel.selectedDates.value
                calendarView.setData(items, selected, viewModel.maxSelected, viewModel.forbiddenDates.value)
            }
        }
        binding.mCalendarContainer.addView(calendarView)
        // Codes tell the shared listener class which button it handles: cancel 0, save 1.
        val listener = ShawwalButtonListener(this, 0)
        binding.mButtonCancel.setOnClickListener(listener)

        val listener2 = ShawwalButtonListener(this, 1)
        binding.mButtonSave.setOnClickListener(listener2)
    }

    interface ShawwalDialogI {
        fun onSave(eventDates: List<EventDate>)
    }

}
