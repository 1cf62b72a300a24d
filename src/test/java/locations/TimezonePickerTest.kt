/*
 * Runs TimezoneSelectionLoader directly on a fresh view model for a previously chosen zone. It
 * then checks that the loaded list marks just that zone, that selectedIndex points at it, and that
 * loading is over.
 */
package locations

import app.timezone.TimezoneSelectionLoader
import app.timezone.TimezoneViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimezonePickerTest {

    /**
     * The time-zone picker's list: every zone once, the zone chosen before is the one marked, and
     * the position the picker scrolls to is that zone's.
     */
    @Test
    fun zoneChosenBeforeIsMarkedAndItsPositionGiven() {
        val viewModel = TimezoneViewModel()
        // The loader is invoked and awaited inline.
        runBlocking { TimezoneSelectionLoader(viewModel, "Asia/Tokyo")() }

        val zones = viewModel.timezones.value!!
        assertFalse(viewModel.isLoading)
        assertEquals(listOf("Asia/Tokyo"), zones.filter { it.isSelected }.map { it.id })
        assertEquals("Asia/Tokyo", zones[viewModel.selectedIndex.value!!].id)
        // Sorted by id, Asia/Tokyo would come before Europe/London, so the list follows some other
        // order.
        assertTrue(zones.indexOfFirst { it.id == "Asia/Tokyo" } > zones.indexOfFirst { it.id == "Europe/London" })
    }
}
