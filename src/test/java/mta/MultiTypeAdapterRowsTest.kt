/*
 * Builds rows of MultiTypeAdapter the way a RecyclerView would. The row helper submits a list,
 * creates a holder for the view type at a position and binds it. The test then inspects the
 * holder's data binding. One test checks the text an agenda row gives a reminder's schedule type;
 * the other checks that tapping a static timetable row reports that row's id to the host.
 */
package mta

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.adapter2.BindingViewHolder
import app.databinding.AgendaBaseBinding
import app.theme.ThemeManager
import bindings.ItemStaticTimetableBinding
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.agenda.AgendaAdapter
import com.welnetro.ahisab.main.agenda.AgendaData
import com.welnetro.ahisab.preference.methodstatic.StaticTimeTableItemViewModel
import com.welnetro.ahisab.preference.methodstatic.StaticTimetableItemI
import model.AgendaItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rows of the lists MultiTypeAdapter serves, created and bound the way the lists do it. */
@RunWith(RobolectricTestRunner::class)
class MultiTypeAdapterRowsTest {

    /**
     * Assigned in setUp, before each test.
     */
    private lateinit var context: Context

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // A Material 3 theme is set on the context so inflated rows can resolve theme attributes.
        // ThemeManager.instance is assigned before any row is created.
        context.setTheme(com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar)
        ThemeManager.instance = ThemeManager(context)
    }

    /**
     * Each call submits a fresh copy of the list, creates a new holder for the view type at the
     * position under a throwaway FrameLayout parent, and binds it. Rows are therefore independent
     * of one another.
     */
    private fun row(adapter: MultiTypeAdapter, items: List<Any>, position: Int): BindingViewHolder {
        adapter.submitItems(ArrayList<Any?>(items))
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder as BindingViewHolder
    }

    /** A reminder row names its schedule: a one-time reminder "once", any other kind "repeating". */
    @Test
    fun agendaRowTellsOneTimeFromRepeatingReminders() {
        // A host with empty callbacks; this test only reads the bound text.
        val host = object : AgendaAdapter.IAgendaAdapter {
            override fun onCheckedChanged(id: String, newState: Boolean) {}
            override fun onItemClicked(itemId: String?) {}
            override fun onDismissClicked(id: String) {}
        }
        // scheduleType "once" must give the one-time text, and "rday" stands for any other kind.
        val once = AgendaData("1", "Fajr", reminderRoom = AgendaItem().apply { scheduleType = "once" })
        val weekly = AgendaData("2", "Asr", reminderRoom = AgendaItem().apply { scheduleType = "rday" })
        val adapter = MultiTypeAdapter(host)

        // Position 0 holds the "once" item and position 1 the "rday" item.
        val first = row(adapter, listOf(once, weekly), 0).view.binding as AgendaBaseBinding
        assertEquals(context.getString(R.string.reminder_once), first.mReminderText.text.toString())
        val second = row(adapter, listOf(once, weekly), 1).view.binding as AgendaBaseBinding
        assertEquals(context.getString(R.string.reminder_repeating), second.mReminderText.text.toString())
    }

    /** A static timetable row shows its title and a tap asks the host to edit that timetable. */
    @Test
    fun staticTimetableRowOpensItsTimetable() {
        val edited = ArrayList<String>()
        // Collects every id the row sends to onItemEdit.
        val host = object : StaticTimetableItemI {
            override fun onItemEdit(id: String) { edited.add(id) }
        }
        val item = StaticTimeTableItemViewModel("t1", "Mecca 2025", latitude = 21.4, longitude = 39.8,
            years = arrayListOf(2025), isSelected = false)
        val holder = row(MultiTypeAdapter(host), listOf(item), 0)
        val binding = holder.view.binding as ItemStaticTimetableBinding

        assertEquals("Mecca 2025", binding.title.text.toString())
        // A click on the row's root must call onItemEdit exactly once, with the item's id "t1".
        binding.root.performClick()
        assertEquals(listOf("t1"), edited)
    }
}
