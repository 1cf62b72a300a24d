/*
 * Each test inserts a location through the DAO, opens LocationActivity and waits until its view
 * model lists the row. It then calls the row menu's and the selection dialog's listeners directly
 * instead of tapping, and checks the database, PrayerSettings and the list's rows. Ids in the list
 * are strings, while DAO rows hold the Long insert id, hence the toString comparisons. The add
 * test calls onOptionsItemSelected with a RoboMenuItem and counts the bottom menu's rows.
 */
package locations

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.location.LocationMenuItemClickListener
import app.location.LocationSelectionDialogListener
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.menubottom.MenuBottomDialog
import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.room.location.LocationDatabase
import entity.LocationRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Shadows.shadowOf
import testutil.closeOnceOpen

@RunWith(RobolectricTestRunner::class)
class LocationListTest {

    /** The database instance is shared; the next test's application gets its own. */
    @After
    fun closeDatabase() {
        closeOnceOpen(LocationDatabase.getInstance(RuntimeEnvironment.getApplication()))
        LocationDatabase.instance = null
    }

    /** Room refuses the main thread, which the test runs on. */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Every saved place gets the same elevation, zone and method, so only the name and coordinates
     * differ. Returns the id Room assigns.
     */
    private fun saved(name: String, latitude: Double, longitude: Double): Long = io {
        LocationDatabase.getInstance(RuntimeEnvironment.getApplication()).locationDao().insert(LocationRecord().apply {
            this.name = name; this.latitude = latitude; this.longitude = longitude; elevation = 300.0
            timezoneId = "Asia/Riyadh"; calcMethod = "auto_2"; adjustments = "[]"; timestamp = 1L
        })
    }

    /** Runs the main looper until [done] holds; the list and the database work on other threads. */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    /**
     * Returns once the row is listed or after about five seconds, whichever comes first.
     */
    private fun openList(id: Long): LocationActivity {
        val activity = Robolectric.buildActivity(LocationActivity::class.java).setup().get()
        idleUntil { activity.viewModel.locations.value?.any { it.id == id.toString() } == true }
        return activity
    }

    /** "Delete" of a saved row's menu removes the location from the database and from the list. */
    @Test
    fun deleteFromTheRowMenuRemovesTheSavedLocation() {
        val id = saved("Home", 21.42, 39.83)
        val activity = openList(id)
        val row = activity.viewModel.locations.value!!.first { it.id == id.toString() }

        // Position 1 of the row's menu, with no view passed.
        LocationMenuItemClickListener(row, activity, row.id).onItemClick(1, null)
        // Waits for the list to drop the row before the database is read.
        idleUntil { activity.viewModel.locations.value?.none { it.id == id.toString() } == true }

        val dao = LocationDatabase.getInstance(activity).locationDao()
        // The DAO row id is the Long from insert, so it is compared without conversion.
        assertTrue(io { dao.getAll() }.none { it.id == id })
        // With no saved location left, the list shows its empty placeholder (type 1).
        assertTrue(activity.viewModel.locations.value!!.any { it.type == 1 })
    }

    /** Confirming "replace current location" makes the saved place the one prayer times are for. */
    @Test
    fun savedLocationConfirmedAsCurrentBecomesThePrayerLocation() {
        val id = saved("Madinah", 24.47, 39.61)
        val activity = openList(id)

        val extras = Bundle().apply { putString("ID", id.toString()) }
        // -1 is DialogInterface.BUTTON_POSITIVE, the confirm button. The dialog is created only to
        // be passed in and is never shown. The ID extra picks the saved row.
        LocationSelectionDialogListener(activity).onButtonClicked(AlertDialog.Builder(activity).create(), -1, extras)
        // Waits until the current-location row shows the new name; PrayerSettings is read only
        // after that.
        idleUntil { activity.viewModel.locations.value?.firstOrNull { it.type == 4 }?.title == "Madinah" }

        assertEquals("Madinah", PrayerSettings.locationName)
        assertEquals(24.47, PrayerSettings.latitude, 1e-9)
        assertEquals(39.61, PrayerSettings.longitude, 1e-9)
        // The zone is the one stored with the record in saved().
        assertEquals("Asia/Riyadh", PrayerSettings.timeZoneId)
        // The list's current-location row (type 4) follows.
        assertEquals("Madinah", activity.viewModel.locations.value!!.first { it.type == 4 }.title)
    }

    /** "Add" opens the bottom menu (dialog_menu_bottom, bound by SimpleBindingImpl) with the three ways to add a place. */
    @Test
    fun addOpensTheBottomMenuWithThreeWays() {
        val activity = Robolectric.buildActivity(LocationActivity::class.java).setup().get()
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_add))
        // The dialog is added through a fragment transaction, so its view exists only after the
        // looper runs.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("ADD_NEW_LOCATION")?.view != null }
        val menu = activity.supportFragmentManager.findFragmentByTag("ADD_NEW_LOCATION") as MenuBottomDialog
        // Counts adapter items rather than laid-out rows, so no measure pass is needed.
        assertEquals(3, menu.requireView().findViewById<RecyclerView>(R.id.rv_menu_bottom).adapter!!.itemCount)
    }
}
