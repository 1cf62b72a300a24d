/*
 * Forwards each wheel value straight to customTime, so observers see each value the wheels report.
 */
package app.ui.listeners

import com.welnetro.ahisab.views.WheelTimePickerView

/** Puts each value of the Duha dialog's clock-time wheels into the custom time. */
class DuhaTimeChangeListener(val viewModel: DuhaViewModel) : WheelTimePickerView.IWheelTimePicker {
    override fun onDataChanged(value: Double) {
        viewModel.customTime.value = value
    }
}
