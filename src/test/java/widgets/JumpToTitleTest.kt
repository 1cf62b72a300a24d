/*
 * Builds WheelPickerPanelBinding by hand from plain views rather than inflating its layout. It
 * binds a JumpToViewModel under a resumed lifecycle owner and checks the title view against
 * dateText before and after a change.
 */
package widgets

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.databinding.WheelPickerPanelBinding
import app.jumpto.JumpToViewModel
import com.aigestudio.wheelpicker.WheelPicker
import com.welnetro.ahisab.views.ExposedDropDownMenu
import com.welnetro.ahisab.views.TextViewPrimary
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The jump-to-date dialog's title follows the date the wheels show (the view model's dateText). */
@RunWith(RobolectricTestRunner::class)
class JumpToTitleTest {

    private val context: Context =
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_DayNight)

    @Test
    fun titleShowsTheSelectedDateAndFollowsItsChanges() {
        val root = FrameLayout(context)
        val title = TextViewPrimary(context)
        // Arguments follow the generated constructor: no binding component, the root, then the
        // menu, the title and the three wheels. The title must sit in its own slot for the
        // assertions to read it.
        val binding = WheelPickerPanelBinding(null, root, ExposedDropDownMenu(context), title,
            WheelPicker(context), WheelPicker(context), WheelPicker(context))
        val owner = object : LifecycleOwner {
            // createUnsafe skips LifecycleRegistry's main-thread checks.
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        // Data binding observes the view model's observable fields only while the owner is at
        // least STARTED, so a lower state would leave the title unchanged after the update.
        owner.registry.currentState = Lifecycle.State.RESUMED
        binding.lifecycleOwner = owner

        val viewModel = JumpToViewModel()
        viewModel.dateText.value = "Friday, 1 Ramadan 1447"
        binding.setViewModel(viewModel)
        // Applies the binding now instead of on the next frame.
        binding.executePendingBindings()
        assertEquals("Friday, 1 Ramadan 1447", title.text.toString())

        // There is no new setViewModel call: the change has to reach the title through the
        // binding's observer alone.
        viewModel.dateText.value = "Saturday, 2 Ramadan 1447"
        binding.executePendingBindings()
        assertEquals("Saturday, 2 Ramadan 1447", title.text.toString())
    }
}
