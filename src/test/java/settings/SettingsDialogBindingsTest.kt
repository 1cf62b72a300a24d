/*
 * Inflates the elevation and custom-angle dialog layouts through DataBindingUtil under a Material3
 * theme, and checks their two-way and error bindings against freshly built view models. No
 * lifecycle owner is set on the bindings, so later LiveData changes are not picked up. Every check
 * that depends on a LiveData value therefore either sets it before binding or binds a new model
 * and executes pending bindings again.
 */
package settings

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import org.robolectric.RuntimeEnvironment
import angles.CustomAnglesViewModel
import bindings.DialogCustomAnglesBinding
import bindings.DialogElevationBinding
import com.welnetro.ahisab.R
import elevationdialog.ElevationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Needs the app's DataBinderMapperImpl (inflates through DataBindingUtil). */
@RunWith(RobolectricTestRunner::class)
class SettingsDialogBindingsTest {

    /**
     * This context is shared by both tests, so the theme is applied before any layout is inflated.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_Material3_DayNight
    )

    /** The elevation field shows the model's value, writes typed text back, and shows the error. */
    @Test
    fun elevationFieldIsBoundBothWays() {
        val binding = DataBindingUtil.inflate<DialogElevationBinding>(
            LayoutInflater.from(context), R.layout.dialog_elevation, null, false
        )
        val model = ElevationViewModel().apply { elevation.value = "120" }
        binding.setViewModel(model)
        binding.executePendingBindings()
        assertEquals("120", binding.editText.text.toString())

        // Setting the text writes straight into model.elevation without executePendingBindings,
        // which shows that the reverse direction of the binding runs on each text change.
        binding.editText.setText("-15")
        assertEquals("-15", model.elevation.value)

        // without a lifecycle owner LiveData changes are not observed: bind a model holding an error
        binding.setViewModel(ElevationViewModel().apply { error.value = R.string.input_elevation })
        binding.executePendingBindings()
        assertEquals(context.getString(R.string.input_elevation), binding.inputLayout.error.toString())
    }

    /** Each angle's field layout shows only its own error. */
    @Test
    fun customAngleErrorsShowUnderTheirField() {
        val binding = DataBindingUtil.inflate<DialogCustomAnglesBinding>(
            LayoutInflater.from(context), R.layout.dialog_custom_angles, null, false
        )
        // Only ishaError is set. fajrLayout.error stays null, which shows that one field's error
        // does not reach another field's layout.
        binding.setViewModel(CustomAnglesViewModel().apply { ishaError.value = R.string.isha_angle })
        binding.executePendingBindings()
        assertNull(binding.fajrLayout.error)
        assertEquals(context.getString(R.string.isha_angle), binding.ishaLayout.error.toString())
    }
}
