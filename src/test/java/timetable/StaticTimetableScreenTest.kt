/*
 * Two Robolectric tests of the static timetable screen. The first writes a timetable into
 * filesDir, checks the list, and opens the editor with a long press. The second starts with no
 * timetable and adds one through the location search result. Both set ThemeManager.instance before
 * building the activity and idle the main looper, so loads and dialogs posted by the screen get to
 * run.
 */
package timetable

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ThreeButtonsBinding
import com.welnetro.ahisab.R
import com.welnetro.ahisab.location.search.SearchLocationActivity
import app.theme.ThemeManager
import com.welnetro.ahisab.preference.methodstatic.EditStaticTimetableDialog
import com.welnetro.ahisab.preference.methodstatic.StaticTimetableActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StaticTimetableScreenTest {

    /** The screen lists the stored timetables with their year range; a long tap opens the editor with a row per year. */
    @Test
    fun storedTimetableIsListedAndOpensItsEditor() {
        val context = RuntimeEnvironment.getApplication()
        ThemeManager.instance = ThemeManager(context) // set by the settings screen that starts this one
        // Only an info file and one year file, so the list has one row and the editor one year
        // row.
        File(context.filesDir, "static/abc").mkdirs()
        File(context.filesDir, "static/abc/info").writeText("Town;1;ID;-6.2;106.8;0.0;Asia/Jakarta")
        File(context.filesDir, "static/abc/2026").writeText("")
        val activity = Robolectric.buildActivity(StaticTimetableActivity::class.java).setup().get()
        // Runs the posted load, so the adapter is filled before it is read.
        ShadowLooper.idleMainLooper()
        val list = activity.binding.recyclerView as RecyclerView
        // Without a measure and a layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        // A long press on the first row opens the editor dialog under the EDIT tag.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        ShadowLooper.idleMainLooper()
        val editor = activity.supportFragmentManager.findFragmentByTag("EDIT") as EditStaticTimetableDialog
        // the stored year's row (ThreeButtonsBinding): its change button picks a new file for that year
        val row = (0 until editor.binding.layoutYears.childCount).map { DataBindingUtil.getBinding<ViewDataBinding>(editor.binding.layoutYears.getChildAt(it)) }
            .filterIsInstance<ThreeButtonsBinding>().single { it.titleView.text == "2026" }
        row.buttonSecond.performClick()
        // The chosen year is written into the dialog's arguments before the file is picked.
        assertEquals(2026, editor.requireArguments().getInt("year_selected"))
    }

    /**
     * With no timetable yet, the screen's button adds one from a location: the place picked in the
     * search becomes a timetable, whose editor opens to take a file per year.
     */
    @Test
    fun buttonAddsATimetableFromAPickedPlace() {
        val context = RuntimeEnvironment.getApplication()
        ThemeManager.instance = ThemeManager(context)
        val activity = Robolectric.buildActivity(StaticTimetableActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Forces pending bindings, so the button's visibility and text are current.
        activity.binding.executePendingBindings()
        val button = activity.binding.button
        // With no stored timetable, the button is shown and labelled for adding a location.
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(activity.getString(R.string.add_location), button.text.toString())

        button.performClick()
        // The button started the location search for a result.
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SearchLocationActivity::class.java.name, search.intent.component!!.className)
        // Hands back the search result with the extras a picked place carries.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, Intent()
            .putExtra("location_name", "Town").putExtra("latitude", -6.2).putExtra("longitude", 106.8)
            .putExtra("altitude", 0.0).putExtra("time_zone_id", "Asia/Jakarta"))
        // The timetable is written on another thread, so the loop waits up to 5 seconds for the
        // editor to appear.
        val end = System.currentTimeMillis() + 5000
        while (activity.supportFragmentManager.findFragmentByTag("EDIT") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(true, activity.supportFragmentManager.findFragmentByTag("EDIT") != null)
        // Exactly one timetable folder was created for the picked place.
        assertEquals(1, File(context.filesDir, "static").listFiles()!!.size)
    }
}
