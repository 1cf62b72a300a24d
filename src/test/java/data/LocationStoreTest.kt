package data

import com.welnetro.ahisab.room.location.LocationDatabase
import entity.LocationRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

        val later = io { dao.insert(record("Bandung", 2_000L)) }
        val earlier = io { dao.insert(record("Jakarta", 1_000L)) }
        assertEquals(listOf("Jakarta", "Bandung"), io { dao.getAll() }.map { it.name })

        io { dao.update(later, "Bogor", -6.6, 106.8, 260.0, "Asia/Jakarta", "mwl", "[1]") }
        val edited = io { dao.getAll() }.first { it.id == later }
        assertEquals("Bogor", edited.name)
        assertEquals(260.0, edited.elevation, 0.0)
        assertEquals("mwl", edited.calcMethod)
        assertEquals(2_000L, edited.timestamp)

        // deleting matches on the id alone, as the list's delete action sets only the id
        val byId = LocationRecord().apply { id = earlier }
        assertEquals(1, io { dao.delete(byId) })
        assertEquals(0, io { dao.delete(byId) })
        assertEquals(listOf("Bogor"), io { dao.getAll() }.map { it.name })
    }
}
