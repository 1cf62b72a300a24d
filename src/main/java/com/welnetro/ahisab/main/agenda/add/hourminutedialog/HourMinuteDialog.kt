/*
 * Shows an hour-and-minute wheel picker in a Material alert dialog and keeps the picked value in a
 * ViewModel that survives recreation. onCreate gets the ViewModel, observes hourMinute so that
 * each change rebuilds the formatted displayText, and seeds hourMinute from the "hour_minute"
 * argument only once. onCreateDialog then starts the picker from that value and ties the picker's
 * listener and the data-bound layout to the same ViewModel.
 */
package com.welnetro.ahisab.main.agenda.add.hourminutedialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.adapter2.BaseDialogFragment
import bindings.DialogHourMinuteBinding
import app.ui.listeners.DialogButtonListener
import app.ui.listeners.DuhaNegativeListener
import androidx.databinding.DataBindingUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.lifecycle.ViewModelProvider
import app.prayer2.PrayerTime
import hourminute.HourMinuteViewModel
import hourminute.WheelHourMinuteListener
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.AdhanHelper

class HourMinuteDialog : BaseDialogFragment() {
    lateinit var viewModel: HourMinuteViewModel
    var listener: IHourMinuteDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(HourMinuteViewModel::class.java)
        // The observer is tied to this fragment, so each value set below, or routed in from the
        // wheel through the ViewModel, reformats the text once the fragment is started.
        viewModel.hourMinute.observe(this) { hourMinute -> updateTimeDisplay() }

        // The initialized flag lives in the ViewModel. After a configuration change the argument
        // is not applied again, so the time the user picked is kept.
        if (!viewModel.initialized) {
            arguments?.let {
                viewModel.hourMinute.setValue(it.getDouble("hour_minute"))
            }
            viewModel.initialized = true
        } else {
            updateTimeDisplay()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DataBindingUtil.inflate<DialogHourMinuteBinding>(
            layoutInflater,
            R.layout.dialog_hour_minute,
            null, false
        )
        binding.lifecycleOwner = this
        val vm = viewModel
        val timePicker = binding.wtpHourMinute
        // Falls back to 0.0 only when no "hour_minute" argument set a value.
        val currentHourMinute = vm.hourMinute.value ?: 0.0
        timePicker.setTime(
            23, currentHourMinute
        )

        timePicker.setListener(WheelHourMinuteListener(vm))
        binding.setViewModel(vm)

        val alertDialog = MaterialAlertDialogBuilder(requireContext())
        alertDialog.setView(binding.root)
        alertDialog.setNegativeButton(
            getString(R.string.cancel),
            DuhaNegativeListener(3)
        )
        alertDialog.setPositiveButton(
            getString(R.string.setValue),
            DialogButtonListener(this, 5)
        )
        return alertDialog.create()
    }

    fun updateTimeDisplay() {
        val vm = viewModel
        // While hourMinute is null this returns without touching displayText. Otherwise PrayerTime
        // splits the stored double into hour and minute, and AdhanHelper formats them.
        val time = vm.hourMinute.value ?: return
        vm.displayText.setValue(
            AdhanHelper.formatTime(
                context,
                PrayerTime.getHour(time),
                PrayerTime.getMinute(time), false
            )
        )
    }

    interface IHourMinuteDialog {
        fun onSave(hourMinute: Double)
    }
}
