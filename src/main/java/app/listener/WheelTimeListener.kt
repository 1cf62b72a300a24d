/*
 * Pushes each time-wheel change straight into JumaahViewModel.time, where the dialog reads it on
 * save.
 */
package app.listener

import com.welnetro.ahisab.views.WheelTimePickerView

/** Puts each value of the Jumaah dialog's time wheels into its view model. */
class WheelTimeListener(val viewModel: JumaahViewModel) : WheelTimePickerView.IWheelTimePicker {
    override fun onDataChanged(value: Double) {
        // Uses setValue, so the picker must call this on the main thread.
        viewModel.time.value = value
    }
}
