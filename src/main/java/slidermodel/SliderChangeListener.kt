/*
 * Runs on every value change, whether by the user or by code. It stores the value, adjusts the
 * device volume only while a preview tone is set, and always notifies the dialog's listener last.
 */
package slidermodel

import com.google.android.material.slider.Slider
import com.welnetro.ahisab.dialogs.slider.SliderDialog

/**
 * Keeps the slider dialog's value in its view model, sets the previewed stream to it and reports
 * it to the dialog's listener with the caller's extra data.
 */
class SliderChangeListener(private val dialog: SliderDialog) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        val viewModel = dialog.viewModel
        // toInt truncates, so 7.9 is stored as 7.
        val progress = value.toInt()
        viewModel.progress.value = progress
        if (viewModel.previewToneUri != null) {
            try {
                viewModel.audioManager?.setStreamVolume(viewModel.streamType, progress, 0)
            } catch (_: SecurityException) {
                // the volume stays as it is without Do Not Disturb access
            }
        }
        // The listener gets the information-text LiveData to write into, plus the "extra_data"
        // bundle or null.
        dialog.listener?.onProgressChanged(viewModel.slider, progress, dialog.arguments?.getBundle("extra_data"))
    }
}
