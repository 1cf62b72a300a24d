/*
 * Starts SearchLocationActivity and feeds coordinates to its view model's loadLocation, as a map
 * pick would. It waits for the LOCATION_INFO dialog, types a name and presses set, then reads the
 * result Robolectric recorded when the activity finished. idleUntil polls the main looper, since
 * the dialog and the finish don't come within a single idle.
 */
package locations

import android.app.Activity
import android.os.Looper
import com.welnetro.ahisab.location.search.SearchLocationActivity
import com.welnetro.ahisab.location.search.SearchLocationInfoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchLocationTest {

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    /**
     * A point picked on the search screen (the map centre) opens the check form; the test
     * geocoder names no place there, so the name is typed, and saving returns the place with the
     * extras the location list and the settings read.
     */
    @Test
    fun pickedPointIsCheckedAndReturnedWithTheExtrasCallersRead() {
        val activity = Robolectric.buildActivity(SearchLocationActivity::class.java).setup().get()

        // The coordinates go straight to the view model, without the map.
        activity.viewModel().loadLocation(activity, 21.54, 39.17)
        idleUntil { activity.supportFragmentManager.findFragmentByTag("LOCATION_INFO") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("LOCATION_INFO") as SearchLocationInfoDialog
        // With no geocoded place, the name starts empty and must be typed.
        assertEquals("", dialog.viewModel().name.value)

        dialog.binding.mNameInput.setText("Jeddah")
        dialog.binding.btnSet.performClick()
        // Allows up to about five seconds for the save to finish the activity.
        idleUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("Jeddah", result.resultIntent.getStringExtra("location_name"))
        assertEquals(21.54, result.resultIntent.getDoubleExtra("latitude", 0.0), 1e-9)
        assertEquals(39.17, result.resultIntent.getDoubleExtra("longitude", 0.0), 1e-9)
        // The zone extra comes back as the default_time_zone string.
        assertEquals("default_time_zone", result.resultIntent.getStringExtra("time_zone_id"))
    }
}
