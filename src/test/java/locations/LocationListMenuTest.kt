/*
 * Works on a LocationActivity backed by the shared location database. One test inserts a place,
 * waits for it in the view model, lays the RecyclerView out and collects every text in that
 * place's row. The other test opens the add menu and picks an entry. It then starts the editor
 * through openLocationEditor and checks the title of the editor that starts.
 */
package locations

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.menubottom.MenuBottomDialog
import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.location.edit.EditLocationActivity
import com.welnetro.ahisab.room.location.LocationDatabase
import entity.LocationRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.closeOnceOpen

/** The location list as the user sees it: its rows, its add menu and the editor it opens. */
@RunWith(RobolectricTestRunner::class)
class LocationListMenuTest {

    /**
     * Closes the shared database and clears the instance, so the next test's application builds
     * its own.
     */
    @After
    fun closeDatabase() {
        closeOnceOpen(LocationDatabase.getInstance(RuntimeEnvironment.getApplication()))
        LocationDatabase.instance = null
    }

    /**
     * Idles the main looper for up to 50 rounds, about five seconds. On timeout it returns
     * quietly, leaving the failure to the assertions that follow.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    /**
     * Collects, depth first, the text of every TextView in the tree; buttons and edit fields are
     * included, since they extend TextView.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A saved place's row shows its prayer times, time zone, coordinates and date, not only its name. */
    @Test
    fun savedPlaceRowShowsItsTimesZoneCoordinatesAndDate() {
        val id = runBlocking(Dispatchers.IO) {
            LocationDatabase.getInstance(RuntimeEnvironment.getApplication()).locationDao().insert(LocationRecord().apply {
                name = "Home"; latitude = 21.42; longitude = 39.83; elevation = 300.0
                timezoneId = "Asia/Riyadh"; calcMethod = "mwl"; adjustments = "[]"; timestamp = 1L
            })
        }
        val activity = Robolectric.buildActivity(LocationActivity::class.java).setup().get()
        idleUntil { activity.viewModel.locations.value?.any { it.id == id.toString() } == true }
        val place = activity.viewModel.locations.value!!.first { it.id == id.toString() }

        val list = activity.getRecyclerView() as RecyclerView
        // A RecyclerView creates row views only when it is measured and laid out. A height of 4000
        // pixels leaves room for every row, so findViewHolderForAdapterPosition finds the place's
        // row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val position = activity.viewModel.locations.value!!.indexOf(place)
        val shown = texts(list.findViewHolderForAdapterPosition(position)!!.itemView)
        for (text in listOf(place.fajr, place.isha, place.sum1, place.sum2, place.sum3)) {
            // An empty expected text would be contained in any shown string, so it is rejected
            // first.
            assertTrue("'$text' in $shown", text.isNotEmpty() && shown.any { it.contains(text) })
        }
    }

    /**
     * A way picked in the add menu closes the menu; the editor of a new place is titled "Save
     * location", as that of a saved one is.
     */
    @Test
    fun addMenuClosesOnAChoiceAndTheNewPlacesEditorIsTitledSaveLocation() {
        val activity = Robolectric.buildActivity(LocationActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.action_add)
        shadowOf(Looper.getMainLooper()).idle()
        val menu = activity.supportFragmentManager.findFragmentByTag("ADD_NEW_LOCATION") as MenuBottomDialog
        // Picks the menu entry at position 1 through the adapter's listener, as a tap would.
        menu.adapter.listener!!.onClickItem(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("ADD_NEW_LOCATION"))

        activity.openLocationEditor("Jeddah", 21.54, 39.17, 12.0, "Asia/Riyadh")
        var started = shadowOf(activity).nextStartedActivity
        // Skips any other activity started earlier until the editor's intent turns up.
        while (started.component?.className != EditLocationActivity::class.java.name) started = shadowOf(activity).nextStartedActivity
        val editor = Robolectric.buildActivity(EditLocationActivity::class.java, started).setup().get()
        // Compared against the create_room string from the editor's own resources.
        assertEquals(editor.getString(R.string.create_room), editor.supportActionBar!!.title.toString())
    }
}
