/*
 * Shows a dialog with a switch and a time wheel whose values live in a JumaahViewModel, and keeps
 * that view model's summary text in step with them. onCreate must run before onCreateDialog, since
 * it creates the view model, seeds enabled and time from PreferenceStore on first creation only,
 * and observes both values. onCreateDialog then copies those values into the switch and the wheel
 * and attaches listeners that take the view model, so user edits flow back into it and from there
 * into the summary.
 */
package com.welnetro.ahisab.preference.jumaah

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.adapter2.BaseDialogFragment
import bindings.DialogJumaahBinding
import app.listener.CheckChangeListener
import app.listener.JumaahViewModel
import app.listener.WheelTimeListener
import app.toggle.TimeFormat
import app.ui.listeners.DialogButtonListener
import app.ui.listeners.DuhaNegativeListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import prefs.PreferenceStore
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.main.home.jumpto.nl.ShapeNames

class JumaahDialog : BaseDialogFragment() {

    lateinit var viewModel: JumaahViewModel
    var callback: IJumaahDialog? = null

    interface IJumaahDialog {
        fun onSave()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[JumaahViewModel::class]
        // Both observers call updateSummary, so a change to either value rewrites the summary;
        // they are bound to the fragment's lifecycle rather than a view's.
        viewModel.enabled.observe(this) { updateSummary() }
        viewModel.time.observe(this) { updateSummary() }
        // The flag is kept in the view model, which outlives recreation, so stored preferences are
        // read once and edits made in the open dialog are not reset on rotation.
        if (!viewModel.isInitialized) {
            viewModel.enabled.value = PreferenceStore.getBoolean(ShapeNames.JUMAAH_ENABLED_KEY, false)
            viewModel.time.value = PreferenceStore.getDouble("custom_jumaah_time", 11.75)
            viewModel.isInitialized = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Returning null leaves all content to the dialog built in onCreateDialog; the feature
        // request only strips the window title.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val binding = DataBindingUtil.inflate<DialogJumaahBinding>(
            layoutInflater, R.layout.dialog_jumaah, null, false
        )
        binding.lifecycleOwner = this

        // Falls back to off and 0.0 if a LiveData has no value, although onCreate has set both by
        // this point.
        val enabled = viewModel.enabled.value ?: false
        binding.jumaahSwitch.apply {
            // The starting state is set before the listener is attached, so this initial value is
            // not reported to the listener.
            setCheckedImmediately(enabled)
            setOnCheckedChangeListener(CheckChangeListener(viewModel, 0))
        }

        val time = viewModel.time.value ?: 0.0
        val format = if (TimeFormatter.is24Hour(binding.wheelPicker.context)) TimeFormat.HOURS_24
        else TimeFormat.HOURS_12
        binding.wheelPicker.apply {
            setTime(time, format)
            setListener(WheelTimeListener(viewModel))
        }

        binding.viewModel = viewModel

        return MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .setNegativeButton(getString(R.string.cancel), DuhaNegativeListener(1))
            .setPositiveButton(getString(R.string.option_save), DialogButtonListener(this, 1))
            .create()
    }

    /**
     * Example: enabled true with time 11.75 gives jumaah_summary filled with TimeFormatter.format
     * of 11.75; enabled false gives jumaah_summary_disabled whatever the time holds.
     */
    fun updateSummary() {
        val summary = viewModel.summary
        val context = requireContext()
        val enabled = viewModel.enabled.value ?: false
        val time = viewModel.time.value ?: 0.0
        summary.value =
            if (enabled) context.getString(R.string.jumaah_summary, TimeFormatter.format(context, time))
            else context.getString(R.string.jumaah_summary_disabled)
    }
}
