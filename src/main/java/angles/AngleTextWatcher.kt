/*
 * Only afterTextChanged acts, writing into the shared CustomAnglesViewModel.
 */
package angles

import android.text.Editable
import android.text.TextWatcher

/**
 * Puts the typed text of an angle field into the custom angles view model: [kind] 0 is the Fajr
 * angle, any other the Isha angle. Text that is no number leaves no angle; typing clears the
 * field's error.
 */
class AngleTextWatcher(val viewModel: CustomAnglesViewModel, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val angle = s?.toString()?.toDoubleOrNull()
        if (kind == 0) {
            viewModel.fajrAngle.value = angle
            // The error clears on every edit, even when the new text is no number.
            viewModel.fajrError.value = null
        } else {
            viewModel.ishaAngle.value = angle
            viewModel.ishaError.value = null
        }
    }
}
