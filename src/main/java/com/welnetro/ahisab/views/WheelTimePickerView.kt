/*
 * Shows and reads a clock time on hour, minute and am/pm wheels. setTime stores the clock format,
 * fills the hour wheel for that format, shows or hides the am/pm wheel and selects all wheels.
 * value decodes the positions back to decimal hours using the stored format. Every selection on
 * any wheel sends that value to the listener.
 */
package com.welnetro.ahisab.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.prayer2.PrayerTime
import app.toggle.TimeFormat
import bindings.ViewWheelTimePickerBinding
import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.color.MaterialColors
import com.welnetro.ahisab.R
import java.text.DateFormatSymbols

/**
 * Clock-time wheels (hour, minute and, in 12-hour format, am/pm) for a time of day in decimal hours
 * (11.75 = 11:45); each move of a wheel reports the new time to the listener.
 */
class WheelTimePickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), WheelPicker.OnItemSelectedListener {

    interface IWheelTimePicker {
        fun onDataChanged(value: Double)
    }

    val binding: ViewWheelTimePickerBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_wheel_time_picker, this, true
    )

    private var listener: IWheelTimePicker? = null
    /**
     * Until setTime runs, the hour position is read as a 24-hour clock hour.
     */
    private var format = TimeFormat.HOURS_24

    /** The wheels' time of day in decimal hours (0 <= value < 24). */
    val value: Double
        get() {
            val hourPosition = binding.wheelHour.currentItemPosition
            // In 12-hour mode, positions 0 to 11 show 1 to 12, and (position + 1) % 12 turns "12"
            // into hour 0 before the am/pm position adds 12. So 12 am is 0, 12 pm is 12 and 3 pm
            // is 15.
            val hour = if (format == TimeFormat.HOURS_24) hourPosition
            else (hourPosition + 1) % 12 + 12 * binding.wheelAmPm.currentItemPosition
            return hour + binding.wheelMinute.currentItemPosition / 60.0
        }

    init {
        val selected = MaterialColors.getColor(this, android.R.attr.textColorPrimary)
        val other = MaterialColors.getColor(this, android.R.attr.textColorSecondary)
        for (wheel in arrayOf(binding.wheelHour, binding.wheelMinute, binding.wheelAmPm)) {
            wheel.setSelectedItemTextColor(selected)
            wheel.setItemTextColor(other)
            wheel.setOnItemSelectedListener(this)
        }
        binding.wheelMinute.setData((0..59).map { String.format("%02d", it) })
        // These are the default locale's am/pm names; index 0 is am and index 1 is pm, which
        // matches the 12 added in value.
        binding.wheelAmPm.setData(DateFormatSymbols.getInstance().amPmStrings.toList())
    }

    fun setListener(listener: IWheelTimePicker?) {
        this.listener = listener
    }

    /** Shows [time] (decimal hours, to the nearest minute) in the given clock format. */
    fun setTime(time: Double, format: TimeFormat) {
        // The format is stored first so that value decodes the wheel data set below.
        this.format = format
        val clock = PrayerTime.fromHours(time)
        if (format == TimeFormat.HOURS_24) {
            binding.wheelHour.setData((0..23).map { String.format("%02d", it) })
            binding.wheelHour.setSelectedItemPosition(clock.hour)
            // The am/pm wheel is hidden in 24-hour mode, where value does not read it.
            binding.wheelAmPm.visibility = View.GONE
        } else {
            // The wheel runs 1..12, so 12 (noon or midnight) is its last position.
            binding.wheelHour.setData((1..12).map { it.toString() })
            // (hour + 11) % 12 maps hours 0 and 12 to position 11 and hour 13 to position 0, the
            // inverse of value's decoding.
            binding.wheelHour.setSelectedItemPosition((clock.hour + 11) % 12)
            binding.wheelAmPm.setSelectedItemPosition(if (clock.hour >= 12) 1 else 0)
            binding.wheelAmPm.visibility = View.VISIBLE
        }
        binding.wheelMinute.setSelectedItemPosition(clock.minute)
    }

    override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
        listener?.onDataChanged(value)
    }
}
