/*
 * Inflates the edit-location layout into EntryFormBinding and wires the view model's latitudeText
 * to FieldValidatorLambda through a LiveDataObserver. It then types into the latitude field.
 * Two-way binding writes the text to the view model, the observer validates it, and the results
 * are read from the TextInputLayout's error and helper text.
 */
package locations

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import app.adapter.LiveDataObserver
import app.databinding.EntryFormBinding
import app.location.listeners.EntryViewModel
import app.location.listeners.FieldValidatorLambda
import app.location2.CoordinateFormatter
import com.welnetro.ahisab.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditLocationFormTest {

    /**
     * The edit-location form: a latitude typed into its field reaches the form's view model, is
     * checked there, and the field shows the error for an out-of-range value and the formatted
     * latitude for a valid one.
     */
    @Test
    fun typedLatitudeIsCheckedAndShownOnItsField() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Material text fields need a Material theme on the inflating context.
        val context = ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_Material3_DayNight)
        val root = LayoutInflater.from(context).inflate(R.layout.activity_location_edit, null, false)
        val binding = EntryFormBinding(null, root)
        val viewModel = EntryViewModel()
        // Without a lifecycle owner, the binding would not observe the view model's LiveData.
        binding.lifecycleOwner = activity
        // as EditLocationActivity.initViews joins them
        viewModel.latitudeText.observe(activity, LiveDataObserver(24, FieldValidatorLambda(viewModel, 1)))
        binding.setViewModel(viewModel)
        binding.executePendingBindings()

        binding.secondEditText.setText("95")
        binding.executePendingBindings()
        assertEquals("95", viewModel.latitudeText.value)
        // 95 is past the 90-degree limit, so the error is set.
        assertEquals(context.getString(R.string.should_not_exceed_90), binding.secondInputLayout.error?.toString())

        binding.secondEditText.setText("-33.5")
        binding.executePendingBindings()
        // A valid value clears the error, and the helper text shows the formatted value.
        assertNull(binding.secondInputLayout.error)
        assertEquals(CoordinateFormatter.formatLatitude(-33.5), binding.secondInputLayout.helperText?.toString())
    }
}
