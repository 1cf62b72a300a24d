/*
 * Uses setValue, so wheel changes must arrive on the main thread, and observers of hourMinute see
 * each one at once.
 */
package hourminute

import com.welnetro.ahisab.views.WheelHourMinutePicker

/** Puts each value of the hour-minute wheels into the dialog's view model. */
class WheelHourMinuteListener(val viewModel: HourMinuteViewModel) : WheelHourMinutePicker.IWheelHourMinutePicker {
    override fun onDataChanged(value: Double) {
        viewModel.hourMinute.value = value
    }
}
