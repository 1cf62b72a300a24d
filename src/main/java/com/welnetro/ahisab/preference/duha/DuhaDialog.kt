/*
 * Dialog fragment for choosing how the duha time is set: a mode ("after", "before" or "custom"),
 * plus a stored number for each mode, all held in a DuhaViewModel. onCreate registers observers
 * and loads the stored values into the view model once. onCreateDialog then builds the wheels and
 * dropdown from those values, so it depends on onCreate having run first. Whenever one of the
 * times changes, publishResult rebuilds the view model's label, and the Save and Cancel buttons
 * are handled by listener objects.
 */
package com.welnetro.ahisab.preference.duha

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.adapter2.BaseDialogFragment
import app.databinding.TimePickerDialogBindingBase
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.views.WheelHourMinutePicker
import com.welnetro.ahisab.views.WheelTimePickerView
import app.ui.listeners.DialogButtonListener
import app.ui.listeners.DuhaItemClickListener
import app.ui.listeners.DuhaNegativeListener
import app.ui.listeners.DuhaTimeChangeListener
import app.ui.listeners.DuhaViewModel
import app.ui.listeners.WheelChangeListener
import app.preference.PrayerNotificationHelper
import prefs.PreferenceStore
import app.toggle.TimeFormat

class DuhaDialog : BaseDialogFragment() {
    var listener: IDuhaDialog? = null
    lateinit var viewModel: DuhaViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        // The dialog content is built in onCreateDialog; only the title bar is removed here.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = ViewModelProvider(this)[DuhaViewModel::class.java]

        // A change of kind reloads customTime from that kind's stored value, with defaults of 2.0,
        // 0.4 and 10.0. Any other kind leaves customTime unchanged. Setting customTime in turn
        // triggers its observer below.
        vm.kind.observe(this, { kind ->
            when (kind) {
                "before" -> {
                    vm.customTime.setValue(PreferenceStore.getDouble("dhuha_before_time", 2.0))
                }
                "after" -> {
                    vm.customTime.setValue(PreferenceStore.getDouble("dhuha_after_time", 0.4))
                }
                "custom" -> {
                    vm.customTime.setValue(PreferenceStore.getDouble("dhuha_custom", 10.0))
                }
            }
        })

        // All three time observers only refresh the label text through publishResult. They do not
        // store anything.
        vm.afterTime.observe(this, {
            publishResult()
        })

        vm.beforeTime.observe(this, {
            publishResult()
        })

        vm.customTime.observe(this, {
            publishResult()
        })
        viewModel = vm

        // Load the stored values only once per view model
        if (!vm.initialized) {
            val kind = PreferenceStore.getString("dhuha_method", "after")
            vm.kind.setValue(kind)
            vm.afterTime.setValue(PreferenceStore.getDouble("dhuha_after_time", 0.4))
            vm.beforeTime.setValue(PreferenceStore.getDouble("dhuha_before_time", 2.0))
            vm.customTime.setValue(PreferenceStore.getDouble("dhuha_custom", 10.0))
            vm.initialized = true
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val b = DataBindingUtil.inflate<TimePickerDialogBindingBase>(layoutInflater, R.layout.dialog_duha, null, false)

        b.setLifecycleOwner(this)

        val methods = arrayOf(getString(R.string.after_sunrise), getString(R.string.before_dzuhur), getString(R.string.custom))
        val currentKind = viewModel.kind.value

        // A stored kind other than the three menu entries still gets a label, the one-third-of-day
        // text, although it has no entry in the dropdown.
        val kindText = if (currentKind == "after") {
            methods[0]
        } else if (currentKind == "before") {
            methods[1]
        } else if (currentKind == "custom") {
            methods[2]
        } else {
            getString(R.string.one_third_of_day)
        }

        b.menuView.setText(kindText, false)
        b.menuView.setAdapter(
            ArrayAdapter(
                b.menuView.context,
                android.R.layout.simple_dropdown_item_1line,
                android.R.id.text1,
                methods
            )
        )
        b.menuView.setOnItemClickListener(DuhaItemClickListener(viewModel, this, b))

        // If customTime is null, the time wheel starts at 0.0.
        setupTimePicker(b.timePicker, viewModel.customTime.value ?: 0.0)
        setupHourMinutePicker(b.hourMinutePicker)
        b.hourMinutePicker.setListener(WheelChangeListener(viewModel))
        b.setItem(viewModel)
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setView(b.root)
        // Cancel and Save are wired to separate listener objects. Save receives this fragment.
        val negativeListener = DuhaNegativeListener(0)
        builder.setNegativeButton(getString(R.string.cancel), negativeListener)
        val positiveListener = DialogButtonListener(this, 0)
        builder.setPositiveButton(getString(R.string.save), positiveListener)
        return builder.create()
    }

    private fun setupTimePicker(wheelView: WheelTimePickerView, time: Double) {
        // The wheel uses 24-hour or 12-hour display, following the device's time format setting
        // for this context.
        wheelView.setTime(
            time,
            if (TimeFormatter.is24HourFormat(wheelView.getContext())) {
                TimeFormat.HOURS_24
            } else {
                TimeFormat.HOURS_12
            }
        )
        wheelView.setListener(DuhaTimeChangeListener(viewModel))
    }

    fun setupHourMinutePicker(wheelView: WheelHourMinutePicker) {
        // Only "after" and "before" push a value into this picker. For "custom" or an unknown
        // kind, it keeps whatever time it already shows. The label is published in every case.
        if (viewModel.kind.value == "after") {
            wheelView.setTime(2, viewModel.afterTime.value ?: 0.0)
        } else if (viewModel.kind.value == "before") {
            wheelView.setTime(2, viewModel.beforeTime.value ?: 0.0)
        }
        publishResult()
    }

    fun publishResult() {
        // Null values fall back to an empty kind and 0.0 times, so a summary can always be built.
        // requireContext means this may only run while the fragment is attached.
        viewModel.label.setValue(PrayerNotificationHelper.duhaSummary(requireContext(), viewModel.kind.value ?: "", viewModel.afterTime.value ?: 0.0, viewModel.beforeTime.value ?: 0.0, viewModel.customTime.value ?: 0.0))
    }

    interface IDuhaDialog {
        fun onSave()
    }
}
