package app.ui.listeners

import com.welnetro.ahisab.views.WheelHourMinutePicker

class WheelChangeListener(val viewModel: DuhaViewModel) : WheelHourMinutePicker.IWheelHourMinutePicker {
    override fun onDataChanged(value: Double) {
        // Only "after" and "before" take the wheel value; for "custom" or null it is dropped.
        if (viewModel.type.value == "after"){
            viewModel.afterValue.j(value)
        } else if (viewModel.type.value == "before"){
            viewModel.beforeValue.j(value)
        }
    }
}
