/*
 * Inflates the map-search info dialog's layout into FormFieldsBinding and joins the form view
 * model's longitude to LocationFieldListener through a LiveDataObserver. It then types into the
 * longitude field. Two-way binding writes to the view model, the listener checks the value, and
 * the field's TextInputLayout shows either the error or the formatted helper text.
 */
package locations

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import app.adapter.LiveDataObserver
import app.databinding.FormFieldsBinding
import app.location2.CoordinateFormatter
import app.location3.FormViewModel
import app.location3.LocationFieldListener
import com.welnetro.ahisab.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchInfoFormTest {

    /**
     * The form of a place picked on the map: a longitude typed into its field reaches the form,
     * is checked there, and the field shows the error for an out-of-range value and the formatted
     * longitude for a valid one.
     */
    @Test
    fun typedLongitudeIsCheckedAndShownOnItsField() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_Material3_DayNight)
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_search_info_location, null, false)
        // Bound by hand, with no DataBindingComponent.
        val binding = FormFieldsBinding(null, root)
        val viewModel = FormViewModel()
        binding.lifecycleOwner = activity
        // A null text from the LiveData is passed on as an empty string.
        viewModel.longitude.observe(activity, LiveDataObserver(24) { text: String? -> LocationFieldListener(viewModel, 2).invoke(text ?: "") })
        binding.setViewModel(viewModel)
        binding.executePendingBindings()

        // 181 is past the 180-degree limit of longitude, so the valid_longitude error is set.
        binding.mAddressInput.setText("181")
        binding.executePendingBindings()
        assertEquals("181", viewModel.longitude.value)
        assertEquals(context.getString(R.string.valid_longitude), binding.mAddressLayoutInput.error?.toString())

        // A valid value replaces the error with the helper text from CoordinateFormatter.
        binding.mAddressInput.setText("39.75")
        binding.executePendingBindings()
        assertNull(binding.mAddressLayoutInput.error)
        assertEquals(CoordinateFormatter.formatLongitude(39.75), binding.mAddressLayoutInput.helperText?.toString())
    }
}
