package qibla

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.databinding.QiblaMapFragmentBinding
import app.dialog3.CalibrationDialogFragment
import app.qibla.QiblaCompassFragment
import app.qibla2.QiblaMapFragment
import app.theme.ThemeManager
import com.welnetro.ahisab.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceStore

/**
 * Tabs 1 and 2 hosted as the main screen hosts them, inflated through DataBindingUtil (needs the
 * app mapper). The saved place is Jakarta, whose qibla is 295.146° (worked in QiblaBearingTest).
 * Robolectric has no compass sensors and no Google Play services: the compass takes its
 * no-sensor path and the map its "not available" path.
 */
@RunWith(RobolectricTestRunner::class)
class QiblaFragmentsTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        PreferenceStore.putDouble("latitude", -6.175392)
        PreferenceStore.putDouble("longitude", 106.827153)
        val context = RuntimeEnvironment.getApplication()
        ThemeManager.instance = ThemeManager(context).apply { applyColors(context) }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
    }

    private fun <F : Fragment> host(fragment: F): F {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    @Test
    fun compassWithoutSensorsShowsQiblaOfSavedPlaceAndOpensCalibration() {
        val fragment = host(QiblaCompassFragment())
        val binding = fragment.binding
        binding.executePendingBindings()

        assertEquals("295° " + activity.getString(R.string.bearing_nw), binding.southLabel.text.toString())
        // Heading taken as 0°, so the qibla is 360 - 295 = 65° to the right.
        assertEquals("0°", binding.westLabel.text.toString())
        assertEquals("65°", binding.directionLabel.text.toString())
        assertEquals(activity.getString(R.string.string_unknown), binding.eastLabel.text.toString())
        assertEquals(View.VISIBLE, binding.container.visibility)
        assertEquals(activity.getString(R.string.no_compass_sensor), binding.degreeLabel.text.toString())
        assertEquals(View.GONE, binding.divider.visibility)
        assertEquals(View.VISIBLE, binding.rootLayout.visibility)

        assertTrue(fragment.onMenuItemSelected(RoboMenuItem(R.id.action_qibla_calibrate)))
        // The dialog's animation restarts itself without end: run only the transaction.
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = activity.supportFragmentManager.findFragmentByTag("CALIBRATION") as CalibrationDialogFragment
        assertEquals(R.string.string_unknown, dialog.requireArguments().getInt("magnetic"))
    }

    @Test
    fun mapWithoutPlayServicesDrawsNothingAndSaysSo() {
        val fragment = host(QiblaMapFragment())
        val binding = fragment.binding
        binding.executePendingBindings()

        // No map is handed over, so no marker, line, bearing or distance is shown.
        assertNull(fragment.googleMap)
        assertNull(fragment.viewModel.hijriDay.value)
        assertEquals("", binding.hijriDayView.text.toString())
        // The map view shows Play services' own message in its place.
        assertTrue(texts(binding.mapView).any { it.isNotEmpty() })

        (binding as QiblaMapFragmentBinding).containerLayout.performClick()
        assertEquals(activity.getString(R.string.map_qibla_north_direction), ShadowToast.getTextOfLatestToast())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
