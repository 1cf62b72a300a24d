/*
 * Inflates the setup's location form into a bare AppCompat activity, binds it by hand to an
 * IntroduceViewModel that holds a location, and checks that the binding works both ways: values
 * flow into the inputs, and typed text flows back into the location. A text that does not parse as
 * a number leaves the old value in place.
 */
package start

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ParameterBindingImpl
import app.introduce.ui.IntroduceViewModel
import com.welnetro.ahisab.R
import com.welnetro.ahisab.introduce.IntroduceDynamicParameter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The location form of the setup writes what is typed into the setup's location. */
@RunWith(RobolectricTestRunner::class)
class SetupFormTest {

    @Test
    fun typedCoordinatesAndNameGoIntoTheLocationAndANonNumberKeepsTheOldValue() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so the activity is already Material 3 when the form's
        // Material views inflate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar)
        val activity = controller.setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.content_introduce_find_prayer_times_location_info, null)
        // The generated binding is built directly over the inflated root, with no binding
        // component.
        val form = ParameterBindingImpl(null, root)
        val viewModel = IntroduceViewModel()
        val location = IntroduceDynamicParameter("Mecca", 21.42, 39.82, 0.0, "default_time_zone")
        // Initialized with the activity before it is handed to the view model.
        location.initialize(activity)
        viewModel.dynamicParameter.set(location)
        form.setViewModel(viewModel)
        // Runs the pending bindings now, so the inputs show the location's values before they are
        // read.
        form.executePendingBindings()
        assertEquals("21.42", form.latitudeInput.text.toString())
        assertEquals("Mecca", form.nameInput.text.toString())

        // setText triggers the binding's text listeners, which write into the location at once, so
        // the asserts need no waiting.
        form.nameInput.setText("Bandung")
        form.latitudeInput.setText("-6.9")
        form.longitudeInput.setText("107.6")
        assertEquals("Bandung", location.getName())
        assertEquals(-6.9, location.latitude, 1e-9)
        assertEquals(107.6, location.longitude, 1e-9)

        // A lone minus sign does not parse as a number, so the latitude keeps -6.9.
        form.latitudeInput.setText("-")
        assertEquals(-6.9, location.latitude, 1e-9)
    }
}
