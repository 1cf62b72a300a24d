/*
 * Builds the three qibla bindings straight on inflated layout roots, with no fragment around them,
 * gives each a PrayerViewModel and a stub of the fragment interface, then checks which view model
 * value lands in which label and which view's click reaches the interface. Each test sets
 * lifecycleOwner before filling values, so the bound LiveData is observed. It then calls
 * executePendingBindings before reading any view, because data binding otherwise applies changes
 * only on a later frame.
 */
package qibla

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.databinding.QiblaFragmentBinding2
import app.databinding.QiblaMapFragmentBinding
import app.main.background.PrayerViewModel
import bindings.FragmentQiblaLandBinding
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.qibla.IQiblaFragment
import com.welnetro.ahisab.qiblah.map.IQiblahMapFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The qibla layouts hold the views, tags and ids their bindings map: the bindings are built on the
 * inflated layouts (as the app mapper builds them) and the view model's values reach the labels.
 */
@RunWith(RobolectricTestRunner::class)
class QiblaBindingTest {

    private fun activity(): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply {
            // The theme is set after setup but before any layout is inflated from this activity,
            // so the Material styles in the layouts resolve against it.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
        }

    @Test
    fun compassBindingShowsViewModelValuesAndOpensCalibration() {
        val activity = activity()
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_qibla, null, false)
        // The layout root is handed to the binding constructor with a null binding component; the
        // parent is null and nothing is attached.
        val binding = QiblaFragmentBinding2(null, root)
        // Without a lifecycle owner the LiveData values below would never be observed and the
        // labels would stay empty.
        binding.lifecycleOwner = activity
        var calibrationOpened = 0
        binding.setFragment(object : IQiblaFragment {
            override fun showCalibrationDialog() { calibrationOpened++ }
        })
        val viewModel = PrayerViewModel()
        binding.setViewModel(viewModel)
        // Every value is distinct, so a swapped mapping shows up as a wrong label; the view model
        // names stay as they are and are checked against the label names below.
        viewModel.eventIcon.value = "Jakarta"
        viewModel.eventCount.value = "295° NW"
        viewModel.eventDate.value = "10° N"
        viewModel.eventTime.value = "75°"
        viewModel.eventNote.value = "48 µT"
        // eventColor holds a string resource id; a non-zero id shows the warning row with that
        // string.
        viewModel.eventColor.value = R.string.low_accuracy
        binding.executePendingBindings()

        assertEquals("Jakarta", binding.northLabel.text.toString())
        assertEquals("295° NW", binding.southLabel.text.toString())
        assertEquals("10° N", binding.westLabel.text.toString())
        assertEquals("75°", binding.directionLabel.text.toString())
        assertEquals("48 µT", binding.eastLabel.text.toString())
        assertEquals(View.VISIBLE, binding.container.visibility)
        assertEquals(activity.getString(R.string.low_accuracy), binding.degreeLabel.text.toString())

        // The divider's click is wired to showCalibrationDialog, so the counter must go from 0 to
        // 1.
        binding.divider.performClick()
        assertEquals(1, calibrationOpened)

        // A good accuracy clears the warning row.
        viewModel.eventColor.value = 0
        // A second pass is needed because the change to 0 is not applied until bindings run again.
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.container.visibility)
    }

    /** In landscape the mapper finds the land layout's tag and builds the same binding on it. */
    @Test
    @Config(qualifiers = "land")
    fun landscapeLayoutCarriesTheCompassBinding() {
        val activity = activity()
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_qibla, null, false)
        // The "land" qualifier picks the layout-land variant, and its root tag proves that variant
        // was inflated.
        assertEquals("layout-land/fragment_qibla_0", root.tag)
        val binding = FragmentQiblaLandBinding(null, root)
        binding.lifecycleOwner = activity
        val viewModel = PrayerViewModel()
        binding.setViewModel(viewModel)
        // A single value is enough to show that the landscape binding is wired to the same view
        // model field.
        viewModel.eventCount.value = "295° NW"
        binding.executePendingBindings()
        assertEquals("295° NW", binding.southLabel.text.toString())
    }

    @Test
    fun mapBindingShowsDirectionAndDistanceAndNorthHint() {
        val activity = activity()
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_qibla_map, null, false)
        val binding = QiblaMapFragmentBinding(null, root)
        binding.lifecycleOwner = activity
        var northClicks = 0
        binding.setFragment(object : IQiblahMapFragment {
            override fun onNorthDirectionClicked() { northClicks++ }
        })
        val viewModel = PrayerViewModel()
        binding.setViewModel(viewModel)
        // hijriDay and hijriMonth carry the direction and distance texts, leading ": " included,
        // as the map screen shows them.
        viewModel.hijriDay.value = ": 295° NW"
        viewModel.hijriMonth.value = ": 7,903 km"
        binding.executePendingBindings()

        assertEquals(": 295° NW", binding.hijriDayView.text.toString())
        assertEquals(": 7,903 km", binding.hijriMonthView.text.toString())
        // A click on containerLayout goes to onNorthDirectionClicked.
        binding.containerLayout.performClick()
        assertEquals(1, northClicks)
    }
}
