/*
 * Puts times onto the two wheel views with setTime and reads the wheels back through their
 * bindings. It uses select to mimic a user's pick, after which the listener reports the new value
 * in decimal hours.
 */
package widgets

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.os.SystemClock
import app.toggle.TimeFormat
import com.aigestudio.wheelpicker.WheelPicker
import com.welnetro.ahisab.views.WheelHourMinutePicker
import com.welnetro.ahisab.views.WheelTimePickerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The Duha/Jumaah time wheels (they inflate their layouts through DataBindingUtil, so they wait for
 * the app mapper): a decimal-hour time goes onto the wheels and a wheel move reports it back.
 */
@RunWith(RobolectricTestRunner::class)
class WheelPickersTest {

    private val context: Context =
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_DayNight)

    /**
     * Sets the position, then sends a down and an up at the same time and point, a tap with no
     * drag. The listener is checked only after this pair.
     */
    private fun select(wheel: WheelPicker, position: Int) {
        wheel.setSelectedItemPosition(position)
        val t = SystemClock.uptimeMillis()
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    @Test
    fun clockTimeIn12HourFormatGoesOntoTheWheelsAndBack() {
        val picker = WheelTimePickerView(context)
        // The value stays -1.0 if the listener is never called.
        var reported = -1.0
        picker.setListener(object : WheelTimePickerView.IWheelTimePicker {
            override fun onDataChanged(value: Double) { reported = value }
        })
        picker.setTime(12.5, TimeFormat.HOURS_12)
        // 12:30 pm: the hour wheel runs 1..12, so 12 is its last position
        assertEquals(11, picker.binding.wheelHour.currentItemPosition)
        assertEquals(30, picker.binding.wheelMinute.currentItemPosition)
        // Position 1 of the am/pm wheel is pm, the half of the day that 12.5 falls in.
        assertEquals(1, picker.binding.wheelAmPm.currentItemPosition)
        assertEquals(12.5, picker.value, 1e-9)

        select(picker.binding.wheelAmPm, 0)
        // Moving to am turns 12:30 pm into 12:30 am, which is 0.5 hours.
        assertEquals(0.5, reported, 1e-9)
    }

    @Test
    fun clockTimeIn24HourFormatHidesTheAmPmWheel() {
        val picker = WheelTimePickerView(context)
        // 23.99 hours is 23 hours and 59.4 minutes.
        picker.setTime(23.99, TimeFormat.HOURS_24)
        // rounded to the nearest minute: 23:59
        assertEquals(23, picker.binding.wheelHour.currentItemPosition)
        assertEquals(59, picker.binding.wheelMinute.currentItemPosition)
        assertEquals(android.view.View.GONE, picker.binding.wheelAmPm.visibility)
    }

    @Test
    fun lengthOfTimeIsLimitedToTheGivenHours() {
        val picker = WheelHourMinutePicker(context)
        var reported = -1.0
        picker.setListener(object : WheelHourMinutePicker.IWheelHourMinutePicker {
            override fun onDataChanged(value: Double) { reported = value }
        })
        // The first argument caps the hours, so the hour wheel holds 0, 1 and 2. 0.4 hours is 24
        // minutes, so the minute wheel sits at 24.
        picker.setTime(2, 0.4)
        assertEquals(3, picker.binding.hourPicker.data.size)
        assertEquals(0, picker.binding.hourPicker.currentItemPosition)
        assertEquals(24, picker.binding.minutePicker.currentItemPosition)

        select(picker.binding.hourPicker, 2)
        // Hour 2 plus the unchanged 24 minutes gives 2 + 0.4 = 2.4.
        assertEquals(2.4, reported, 1e-9)
    }
}
