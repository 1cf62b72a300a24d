/*
 * Shows a dialog where the user adjusts each prayer's time offset in minutes and sees the shifted
 * time. Items are built once, from an AdjustmentParameter argument if one is given and otherwise
 * from the session's corrections and default times. They are kept in the view model and changed in
 * place, and each change is re-emitted to the adapter. Save hands the offsets to the listener.
 */
package com.welnetro.ahisab.preference.adjustment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdjustmentViewModel
import app.adapter.MultiTypeAdapter
import app.adapter2.BaseBindingDialogFragment
import compat.BundleHelper
import bindings.DialogAdjustmentBinding
import app.toggle.ToggleItemDecoration
import app.prayer2.PrayerNames
import app.prayer2.PrayerTimes
import prefs.PreferenceStore
import app.util.notifyChanged
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionGlobal
import com.welnetro.ahisab.location.LocationData
import com.welnetro.global.NpaLinearLayoutManager
import java.util.Calendar
import kotlin.math.absoluteValue

class AdjustmentDialog : BaseBindingDialogFragment<DialogAdjustmentBinding>(), AdjustmentAdapter.AdjustmentAdapterI {

    private val viewModel by viewModels<AdjustmentViewModel>()

    var listener: AdjustmentDialogI? = null

    override fun getLayoutId(): Int = R.layout.dialog_adjustment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The back key and taps outside are ignored, so only Save and Cancel close the dialog.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = MultiTypeAdapter(this)

        binding.recyclerView.apply {
            layoutManager = NpaLinearLayoutManager(RecyclerView.VERTICAL)
            addItemDecoration(ToggleItemDecoration(context, false))
            itemAnimator = null

            this.adapter = adapter
        }

        // The items are changed in place and notifyChanged re-emits the same list, so a new
        // ArrayList copy is submitted each time.
        viewModel.items.observe(this) { adapter.submitItems(ArrayList(it)) }

        binding.btnSave.setOnClickListener {
            // Each item's value becomes an Adjustment offset, in the same order as the ids used to
            // build the list.
            listener?.onSave(ArrayList(viewModel.items.value.orEmpty().map { Adjustment(it.id, it.value) }))

            dismiss()
        }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnReset.setOnClickListener {
            // Subtracting the offset, converted from minutes to hours, restores the unadjusted
            // time. For example, an offset of 15 on a time of 5.25 gives 5.0.
            viewModel.items.value!!.forEach {
                it.time = it.time - it.value / 60.0
                it.value = 0
                it.initialize(requireContext())
            }

            viewModel.items.notifyChanged()
        }

        // The list is built only when the view model holds none. After recreation, the stored list
        // is re-emitted and keeps the user's edits.
        if (viewModel.items.value.isNullOrEmpty()) {
            val data = ArrayList<AdjustmentItemData>()
            val timesCorrection: List<Adjustment>
            val ids: List<String>
            val times: PrayerTimes
            val bundle = arguments
            val context = requireContext()

            // With a parameter, times are computed for the given location, calculation method and
            // timezone.
            when (val bundleParams = bundle?.let { BundleHelper.getParcelable(it, "parameter", AdjustmentParameter::class.java) }) {
                is AdjustmentParameter -> {
                    timesCorrection = bundleParams.corrections
                    times = PrayerTimes(bundleParams.calcMethod, PreferenceStore.getInt(0, "pref_juristic"), bundleParams.latitude, bundleParams.longitude, -9999.0, timesCorrection, false).apply {
                        loadTimes(context, bundleParams.timezoneId, LocationData.getCalendarForTimezone(bundleParams.timezoneId))
                    }
                    // This list has five ids and no sunrise, unlike the default branch.
                    ids = listOf("fajr", "dhuhr", "asr", "maghrib", "isha")
                }
                else -> {
                    timesCorrection = SessionGlobal.prayerTimesCorrection

                    times = PrayerTimes()
                    times.loadDefaultTimes(context, Calendar.getInstance())
                    ids = listOf("fajr", "sunrise", "dhuhr", "asr", "maghrib", "isha")
                }
            }

            ids.forEach { id ->
                val value = timesCorrection.firstOrNull { it.id == id }?.offset ?: 0
                val item = AdjustmentItemData(id, PrayerNames.getNameRes(id), value, times.getPrayerTime(id))
                item.initialize(context)

                data.add(item)
            }

            viewModel.items.value = data
        } else {
            viewModel.items.notifyChanged()
        }
    }

    override fun onAdjustValue(id: String, step: Int) {
        viewModel.items.value?.firstOrNull { it.id == id }?.let {
            val value = it.value + step
            // The return exits onAdjustValue itself, so notifyChanged is skipped. For example, a
            // value of 98 with a step of 2 gives 100, which is rejected and leaves the item
            // unchanged.
            if (value.absoluteValue > 99) return

            it.value = value
            // step is in minutes, time is in hours
            it.time = step / 60.0 + it.time
            // The display texts are refreshed from the new value and time.
            it.initialize(requireContext())
        }

        viewModel.items.notifyChanged()
    }

    interface AdjustmentDialogI {

        fun onSave(result: ArrayList<Adjustment>)

    }

}
