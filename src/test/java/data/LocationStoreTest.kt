/*
 * Tests the saved-location DAO and the list built from it. The first test inserts, lists, updates
 * and deletes LocationRecord rows. The second runs RefreshLocationListTask into a
 * LocationViewModel and checks the row ids and types it produces, with and without saved places.
 * closeDatabase closes the LocationDatabase singleton and sets it to null, so the next test opens
 * a fresh, empty database.
 */
package data

import app.location.LocationViewModel
import app.location.RefreshLocationListTask
import com.welnetro.ahisab.room.location.LocationDatabase
import entity.LocationRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The saved-location store as the location list reads and edits it. */
@RunWith(RobolectricTestRunner::class)
class LocationStoreTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @After
    fun closeDatabase() {
        LocationDatabase.instance?.close()
        LocationDatabase.instance = null
    }

    /**
     * All records share the same coordinates, zone, method and adjustments; only the name and
     * timestamp vary.
     */
    private fun record(name: String, timestamp: Long) = LocationRecord().apply {
        this.name = name
        latitude = -6.2
        longitude = 106.8
        elevation = 8.0
        timezoneId = "Asia/Jakarta"
        calcMethod = "kemenag"
        adjustments = "[]"
        this.timestamp = timestamp
    }

    @Test
    fun savedLocationsListInSaveOrderAndTakeEdits() {
        val dao = LocationDatabase.getInstance(context).locationDao()
        // a fresh install has no saved location
        assertEquals(0, io { dao.getAll() }.size)

        // insert returns the new row's id. The record with the later timestamp is inserted first,
        // so insert order and timestamp order differ.
        val later = io { dao.insert(record("Bandung", 2_000L)) }
        val earlier = io { dao.insert(record("Jakarta", 1_000L)) }
        // Jakarta is listed first even though it was inserted second: its timestamp of 1000 is
        // smaller than Bandung's 2000.
        assertEquals(listOf("Jakarta", "Bandung"), io { dao.getAll() }.map { it.name })

        // update rewrites the name, coordinates, elevation, zone, method and adjustments by id. It
        // takes no timestamp, so that field stays at 2000.
        io { dao.update(later, "Bogor", -6.6, 106.8, 260.0, "Asia/Jakarta", "mwl", "[1]") }
        val edited = io { dao.getAll() }.first { it.id == later }
        assertEquals("Bogor", edited.name)
        assertEquals(260.0, edited.elevation, 0.0)
        assertEquals("mwl", edited.calcMethod)
        assertEquals(2_000L, edited.timestamp)

        // deleting matches on the id alone, as the list's delete action sets only the id
        val byId = LocationRecord().apply { id = earlier }
        assertEquals(1, io { dao.delete(byId) })
        // A second delete with the same id matches no row and returns 0.
        assertEquals(0, io { dao.delete(byId) })
        assertEquals(listOf("Bogor"), io { dao.getAll() }.map { it.name })
    }

    @Test
    fun locationListShowsSavedLocationsAfterTheCurrentOne() {
        val viewModel = LocationViewModel()
        // a fresh install: title, current location, space and the empty placeholder
        runBlocking { RefreshLocationListTask(viewModel, context).execute() }
        assertEquals(listOf("TITLE", "CURRENT", "SPACE", "EMPTY"), viewModel.locations.value!!.map { it.id })

        val dao = LocationDatabase.getInstance(context).locationDao()
        val second = io { dao.insert(record("Bandung", 2_000L)) }
        val first = io { dao.insert(record("Jakarta", 1_000L)) }
        runBlocking { RefreshLocationListTask(viewModel, context).execute() }
        val rows = viewModel.locations.value!!
        // Saved places follow SPACE in timestamp order. A LINE row, keyed by the following place's
        // id, sits between two consecutive places.
        assertEquals(listOf("TITLE", "CURRENT", "SPACE", "$first", "LINE$second", "$second"), rows.map { it.id })
        // The types line up with the ids: TITLE 0, CURRENT 4, SPACE 2, each saved place 5 and the
        // separator 3.
        assertEquals(listOf(0, 4, 2, 5, 3, 5), rows.map { it.type })
        val jakarta = rows[3]
        assertEquals("Jakarta", jakarta.title)
        assertEquals("Asia/Jakarta", jakarta.timezoneId)
        // Each saved row carries prayer times worked out for its record, so fajr and isha are not
        // empty.
        assertTrue(jakarta.fajr.isNotEmpty() && jakarta.isha.isNotEmpty())
    }
}
