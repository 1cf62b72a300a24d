/*
 * Lets the user pick dates on a CalendarView inside a dialog and hands the picks to a listener.
 * newInstance packs the month name, the calendar items, the selected and forbidden dates and the
 * required count into the arguments. onViewCreated copies these into a HijriShawwalViewModel only
 * when it has no selection yet, then sets up the calendar from that state. Saving needs at least
 * maxSelected dates; otherwise a toast says how many are missing. The listener lives outside the
 * arguments, so after recreation it must be set again through attachListener.
 */
package com.welnetro.ahisab.main.hijridialogs

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.ApiLevelHelper
import com.welnetro.ahisab.main.hijri.calendar.CalendarHijriItemViewModel
import com.welnetro.ahisab.room.event.EventDate
import r1.CalendarDates
import s0.BaseDialogFragment
import t0.DialogShawwalBinding
import t1.CalendarView
import u1.CalendarUtils
import v1.HijriShawwalViewModel

class HijriShawwalDialog : BaseDialogFragment<DialogShawwalBinding>() {

    /**
     * Created in onViewCreated; the click handlers and onSaveInstanceState rely on it being
     * initialised.
     */
    private lateinit var calendarView: CalendarView
    private lateinit var viewModel: HijriShawwalViewModel
    /**
     * Not restored after recreation; until attachListener runs, a save closes the dialog without
     * reporting.
     */
    private var dialogListener: ShawwalDialogI? = null

    interface ShawwalDialogI {
        fun onSave(value: MutableList<EventDate>)
    }

    companion object {
        /**
         * Finds the dialog by tag. It does nothing if no fragment has that tag, and throws if the
         * tagged fragment is of another type.
         */
        fun attachListener(activity: FragmentActivity?, TAG: String?, listener: ShawwalDialogI) {
            (activity?.supportFragmentManager?.findFragmentByTag(TAG) as HijriShawwalDialog?)
                ?.setShawwalDialogListener(listener)
        }

        /**
         * Each list is cast to ArrayList, so callers must pass ArrayList instances or the cast
         * throws.
         */
        fun newInstance(
            monthName: String,
            items: MutableList<CalendarHijriItemViewModel>,
            selected: MutableList<EventDate>,
            maxSelected: Int,
            forbidden: MutableList<EventDate>
        ): HijriShawwalDialog {
            val dialog = HijriShawwalDialog()
            val args = Bundle()
            args.putString("month_name", monthName)
            args.putParcelableArrayList("items", items as ArrayList<CalendarHijriItemViewModel>)
            args.putParcelableArrayList("selected", selected as ArrayList<EventDate>)
            args.putInt("max_selected", maxSelected)
            args.putParcelableArrayList("forbidden", forbidden as ArrayList<EventDate>)
            dialog.arguments = args
            return dialog
        }
    }

    private fun onClearClicked(view: View) {
        // Resets to CalendarUtils.defaultSelected and redraws the view so the cleared state shows.
        calendarView.selected = CalendarUtils.defaultSelected()
        calendarView.invalidate()
    }

    /**
     * If the selection is null, nothing happens.
     */
    private fun onSaveClicked(view: View) {
        val result = calendarView.selected
        if (result != null) {
            // With maxSelected 6 and 4 dates picked, the toast reports 2 more; with 6 or more, the
            // dates go to the listener and the dialog closes.
            if (result.size < viewModel.maxSelected) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.value_more_day, viewModel.maxSelected - result.size),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                dialogListener?.onSave(result)
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_shawwal
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the live selection into the view model. A recreated view then skips the argument
        // seeding and restores these picks.
        val result = calendarView.selected
        if (result != null) {
            viewModel.selected.value = result
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        setupWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[HijriShawwalViewModel::class.java]
        binding.apply {
            lifecycleOwner = this@HijriShawwalDialog
            this.viewModel = this@HijriShawwalDialog.viewModel
        }

        // Falls back to 0 when there is no activity or its window has not been laid out yet.
        val parentWidth = activity?.window?.decorView?.width ?: 0
        calendarView = CalendarView(requireContext(), parentWidth, viewLifecycleOwner)
        arguments?.let { args ->
            // Only read the arguments once; afterwards the view model keeps the state
            if (viewModel.selected.value == null) {
                // The start date always comes from CalendarDates.defaultDate, not from the
                // arguments.
                viewModel.startDate.value = CalendarDates.defaultDate()
                viewModel.monthName.value = args.getString("month_name")
                viewModel.selected.value =
                    if (ApiLevelHelper.isAtLeastTiramisu) {
                        args.getParcelableArrayList("selected", EventDate::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        args.getParcelableArrayList("selected")
                    }
                viewModel.forbidden.value =
                    if (ApiLevelHelper.isAtLeastTiramisu) {
                        args.getParcelableArrayList("forbidden", EventDate::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        args.getParcelableArrayList("forbidden")
                    }
                viewModel.maxSelected = args.getInt("max_selected")
            }

            (if (ApiLevelHelper.isAtLeastTiramisu) {
                args.getParcelableArrayList("items", CalendarHijriItemViewModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList("items")
            })?.let {
                calendarView.setup(
                    it,
                    viewModel.selected.value,
                    viewModel.maxSelected,
                    viewModel.forbidden.value
                )
            }
        }

        // Added only after setup, so the calendar enters the container already configured.
        binding.calendarContainer.addView(calendarView)
        binding.clearButton.setOnClickListener {
            onClearClicked(it)
        }

        binding.saveButton.setOnClickListener {
            onSaveClicked(it)
        }
    }

    /**
     * Passing null detaches the listener.
     */
    fun setShawwalDialogListener(dialogListener: ShawwalDialogI?) {
        this.dialogListener = dialogListener
    }
}
