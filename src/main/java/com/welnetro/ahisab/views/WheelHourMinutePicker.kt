/*
 * Lets the user pick a length of time on two wheels whose positions are the hour and minute
 * counts. The value is the hour position plus the minute position over 60, so positions 1 and 30
 * give 1.5. setTime fills the hour wheel and selects both wheels. Every selection on either wheel
 * sends the recomputed value to the listener.
 */
package com.welnetro.ahisab.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import bindings.ViewWheelHourMinutePickerBinding
import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.color.MaterialColors
import com.welnetro.ahisab.R

/**
 * Hours and minutes wheels for a length of time in decimal hours (1.5 = 1 h 30 min); each move of
 * a wheel reports the new value to the listener.
 */
class WheelHourMinutePicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), WheelPicker.OnItemSelectedListener {

    interface IWheelHourMinutePicker {
        fun onDataChanged(value: Double)
    }

    /**
     * attachToParent is true, so the layout is inflated into this FrameLayout.
     */
    val binding: ViewWheelHourMinutePickerBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_wheel_hour_minute_picker, this, true
    )

    private var listener: IWheelHourMinutePicker? = null

    /** The wheels' value in decimal hours. */
    val value: Double
        get() = binding.hourPicker.currentItemPosition + binding.minutePicker.currentItemPosition / 60.0

    init {
        val selected = MaterialColors.getColor(this, android.R.attr.textColorPrimary)
        val other = MaterialColors.getColor(this, android.R.attr.textColorSecondary)
        for (wheel in arrayOf(binding.hourPicker, binding.minutePicker)) {
            wheel.setSelectedItemTextColor(selected)
            wheel.setItemTextColor(other)
            wheel.setOnItemSelectedListener(this)
        }
        // The labels 00 to 59 keep each minute at the position of its own number.
        binding.minutePicker.setData((0..59).map { String.format("%02d", it) })
    }

    fun setListener(listener: IWheelHourMinutePicker?) {
        this.listener = listener
    }

    /** Offers 0..[maxHour] hours and selects [time] (decimal hours) to the nearest minute. */
    fun setTime(maxHour: Int, time: Double) {
        binding.hourPicker.setData((0..maxHour).map { it.toString() })
        // The time is rounded to whole minutes and then split. For example, 0.9999 h is 59.994
        // min, which rounds to 60 and selects hour 1, minute 0.
        val minutes = Math.round(time * 60).toInt()
        binding.hourPicker.setSelectedItemPosition(minutes / 60)
        binding.minutePicker.setSelectedItemPosition(minutes % 60)
    }

    override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
        // The value reads both wheels, not just the one that moved.
        listener?.onDataChanged(value)
    }
}
