/*
 * Copies each wheel value into afterTime or beforeTime according to the current kind. For any
 * other kind, "custom" included, the value is dropped.
 */
package app.ui.listeners

import com.welnetro.ahisab.views.WheelHourMinutePicker

class WheelChangeListener(val viewModel: DuhaViewModel) : WheelHourMinutePicker.IWheelHourMinutePicker {
    override fun onDataChanged(value: Double) {
        if (viewModel.kind.value == "after"){
            viewModel.afterTime.setValue(value)
        } else if (viewModel.kind.value == "before"){
            viewModel.beforeTime.setValue(value)
        }
    }
}
