package locations

import android.app.Activity
import android.os.Looper
import com.welnetro.ahisab.location.search.SearchLocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchLocationTest {

    /**
     * A point picked on the search screen (the map centre) is returned with the extras the
     * location list and the settings read. The test geocoder knows no place there, so the name
     * stays empty (the editor asks for one) rather than being made up.
     */
    @Test
    fun pickedPointIsReturnedWithTheExtrasCallersRead() {
        val activity = Robolectric.buildActivity(SearchLocationActivity::class.java).setup().get()

        activity.viewModel().loadLocation(activity, 21.54, 39.17)
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) break
            Thread.sleep(100)
        }

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("", result.resultIntent.getStringExtra("location_name"))
        assertEquals(21.54, result.resultIntent.getDoubleExtra("latitude", 0.0), 1e-9)
        assertEquals(39.17, result.resultIntent.getDoubleExtra("longitude", 0.0), 1e-9)
        assertEquals("default_time_zone", result.resultIntent.getStringExtra("time_zone_id"))
    }
}
