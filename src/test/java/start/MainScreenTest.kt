/*
 * A single long test that launches the main activity after the first run and visits each page in
 * the order a user would, checking each against an independent calculation. Bottom items and page
 * tags are numbered differently: the map page f2 and the event list f4 are reached through the
 * toolbar button or an intent, not through a bottom item. After each switch, settle waits for the
 * page's view and its data, because pages are created lazily and their loads run on IO.
 */
package start

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.agenda.AgendaFragment
import app.calendar.CalendarFragment
import app.databinding.MainActivityBinding
import app.main.background.HijriEventsLoader
import app.prayer2.PrayerTimes
import app.qibla.QiblaCalculator
import app.qibla.QiblaCompassFragment
import app.qibla2.QiblaMapFragment
import app.ui.datelist.DateListFragment
import android.icu.util.IslamicCalendar
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.main.home.HomeFragment
import com.welnetro.ahisab.room.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceStore
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.roundToInt
import testutil.closeReminderDatabase

/**
 * The launcher's start after the first run (what FirstRunTest saves: Bandung, typed in): the main
 * screen stays, and each tab, picked as the user picks it, shows its own content. Play services
 * are missing here, so the map tab's toolbar button only says so and the map page shows no map.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * The Robolectric application, used for preferences, resources and the loaders.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Taken before the test changes the default zone, so restore can put it back.
     */
    private val defaultZone: TimeZone = TimeZone.getDefault()

    @After
    fun restore() {
        TimeZone.setDefault(defaultZone)
        AppDatabase.destroyInstance()
        // Waits for any open that is still running before closing, so a running reminder service
        // does not deadlock with the close.
        closeReminderDatabase(context)
    }

    /** Runs the main looper (tab switches are posted 10 ms ahead) until [condition] holds; loads run on IO. */
    private fun settle(what: String, condition: () -> Boolean) {
        // A 20-second real-time limit; a stuck wait fails through check with its label.
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // Advances simulated time so the 10 ms tab-switch posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first list of all TextView texts under view.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theLauncherOpensTheMainScreenAndEachTabShowsItsContent() {
        // The zone and the place must be set before build, since setup runs the whole start of the
        // activity.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"))
        PreferenceStore.putBoolean("first_time", false)
        PreferenceStore.putString("nama_lokasi", "Bandung")
        PreferenceStore.putDouble("latitude", -6.9)
        PreferenceStore.putDouble("longitude", 107.6)
        PreferenceStore.putString("time_zone_id", "Asia/Jakarta")

        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val main = controller.get()
        // The main activity did not hand over to the first-run flow and close itself.
        assertFalse(main.isFinishing)
        val binding = main.binding as MainActivityBinding
        val fragments = main.supportFragmentManager
        // Selects a bottom item by its menu position, as a tap would.
        fun pick(item: Int) { binding.bottomNav.selectedItemId = binding.bottomNav.menu.getItem(item).itemId }

        // 0: today's prayer times of the saved place, as the calculator gives them
        settle("the home tab") { (fragments.findFragmentByTag("f0") as HomeFragment?)?.adapter?.currentList?.isNotEmpty() == true }
        val home = fragments.findFragmentByTag("f0") as HomeFragment
        val today = Calendar.getInstance()
        // Computed independently with the saved place, so the home row must match it exactly.
        val fajr = PrayerTimes().also { it.loadDefaultTimes(context, today) }.getPrayerCalendar("fajr", today).timeInMillis
        assertTrue(home.adapter.currentList.any { it.id == "fajr" && it.timeInMillis == fajr })

        // 1: the Qibla bearing of Bandung
        pick(1)
        settle("the compass tab") { fragments.findFragmentByTag("f1")?.view != null }
        // roundToInt can give 360 for a bearing such as 359.6, and % 360 turns that into 0,
        // matching a label that runs from 0 to 359.
        val qibla = QiblaCalculator.bearingTo(-6.9, 107.6).roundToInt() % 360
        val compass = fragments.findFragmentByTag("f1") as QiblaCompassFragment
        // Forces pending data-binding updates, so the label shows the bound text now.
        compass.binding.executePendingBindings()
        // The label text is passed as the failure message.
        assertTrue(compass.binding.southLabel.text.toString(), compass.binding.southLabel.text.startsWith("$qibla°"))

        // 2: without Play services the toolbar's map button stays on the compass and says so;
        // opened by its position, the map page shows Play services' message instead of a map
        main.findViewById<View>(R.id.toolbar_right_button).performClick()
        // Without Play services the button only shows a toast; the tab index below proves it did
        // not navigate.
        assertEquals(main.getString(R.string.no_permission_text_message), ShadowToast.getTextOfLatestToast())
        assertEquals(1, main.viewModel.tabIndex.value)
        // A new intent with extra position 2 opens the map page directly.
        controller.newIntent(Intent(launch).putExtra("position", 2))
        settle("the map tab") { fragments.findFragmentByTag("f2")?.view != null }
        val map = fragments.findFragmentByTag("f2") as QiblaMapFragment
        // No map object is created without Play services.
        assertNull(map.googleMap)
        // The map view still holds a non-empty text, the services' message.
        assertTrue(texts(map.binding.mapView).any { it.isNotEmpty() })

        // 3: the Hijri month of today
        pick(2)
        settle("the calendar tab") { fragments.findFragmentByTag("f3")?.view != null && main.viewModel.hijriEventList.value?.isNotEmpty() == true }
        val calendar = fragments.findFragmentByTag("f3") as CalendarFragment
        // ICU's Umm al-Qura Islamic calendar at the current moment; MONTH is zero-based, which
        // matches the index into the month names array.
        val month = IslamicCalendar().apply {
            calculationType = IslamicCalendar.CalculationType.ISLAMIC_UMALQURA
            timeInMillis = System.currentTimeMillis()
        }.get(IslamicCalendar.MONTH)
        // The fasting-days line starts with the name of the current Hijri month.
        assertTrue(calendar.binding.fastingDaysView.text.startsWith(main.resources.getStringArray(R.array.months_names_hijri)[month]))

        // 4: the coming events, from the calendar's right-hand toolbar button
        main.findViewById<View>(R.id.toolbar_right_button).performClick()
        // From the calendar page, the toolbar's right button opens the event list under tag f4.
        settle("the event list tab") { fragments.findFragmentByTag("f4")?.view != null && main.viewModel.dateList.value != null }
        val events = fragments.findFragmentByTag("f4") as DateListFragment
        // The list must show as many rows as the loader, called as a function, returns.
        assertEquals(HijriEventsLoader(context)().size, events.binding.dateList.adapter!!.itemCount)

        // 5: the reminders: the built-in one of a fresh install
        pick(3)
        // shawwalStatus turning false is what the test uses to see that the reminders load has
        // finished.
        settle("the reminders tab") { fragments.findFragmentByTag("f5")?.view != null && main.viewModel.shawwalStatus.value == false }
        val reminders = fragments.findFragmentByTag("f5") as AgendaFragment
        // A fresh install holds one built-in reminder.
        assertEquals(1, reminders.binding.recyclerView.adapter!!.itemCount)
    }
}
