/*
 * Robolectric tests that start the main activity for a saved place, change something through
 * another screen or a menu, and check that the main screen, the widget or the scheduled adhan
 * follows. Every test starts with launchMain, which writes the preferences, sets the default zone,
 * builds the activity and waits until the home list has rows. Loads finish off the main thread, so
 * settle keeps driving the main looper until the awaited state shows up. Expected times come from
 * a fresh PrayerTimes that reads the same preferences, so the checks do not depend on fixed clock
 * values. After every test, restore puts back the default zone and closes the shared databases, so
 * the next test opens new instances.
 */
package start

import android.app.Activity
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.databinding.MainActivityBinding
import app.calendar.CalendarFragment
import com.skydoves.powermenu.PowerMenuItem
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import hijridate.HijriDateUtils
import navigation.MenuItemClickListener
import app.location.LocationSelectionDialogListener
import app.prayer2.PrayerTimes
import com.welnetro.ahisab.R
import com.welnetro.ahisab.alarm.services.AlarmService
import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.main.home.HomeFragment
import com.welnetro.ahisab.preference.PreferenceActivity
import com.welnetro.ahisab.preference.method.MethodActivity
import com.welnetro.ahisab.room.AppDatabase
import com.welnetro.ahisab.room.location.LocationDatabase
import com.welnetro.ahisab.widget.WidgetHorizontalProvider
import datemenu.DateMenuItem
import entity.LocationRecord
import home.DateMenuClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import prefs.PreferenceStore
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import testutil.closeReminderDatabase

/**
 * The main screen follows what the user changes elsewhere (the settings, the location list) when
 * it is back, and its menus lead where they say. Bandung, typed in at the first run, is the place.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenFollowTest {

    /**
     * The Robolectric application; preference writes, system services and database instances all
     * go through it.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Read when the test object is built, before any test changes the default, so restore can put
     * the phone's original zone back.
     */
    private val defaultZone: TimeZone = TimeZone.getDefault()

    @After
    fun restore() {
        TimeZone.setDefault(defaultZone)
        // The databases are process-wide singletons; without this step the next test would reuse
        // this test's instance and data. closeReminderDatabase first waits for any open that is
        // still running.
        AppDatabase.destroyInstance()
        closeReminderDatabase(context)
        // The instance is closed and cleared while holding the class's monitor, so other code that
        // locks the same class never sees a closed instance that is still set.
        synchronized(LocationDatabase::class.java) {
            LocationDatabase.instance?.close()
            LocationDatabase.instance = null
        }
    }

    /** Runs the main looper until [condition] holds; loads run on other threads. */
    private fun settle(what: String, condition: () -> Boolean) {
        // The deadline uses real time because idleFor moves only the looper's simulated clock,
        // while background loads need real time to finish.
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // Advances the paused main looper by 50 ms of simulated time and runs everything due
            // by then, including delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            // check throws IllegalStateException, so a hang fails with the name of what was
            // awaited instead of blocking the run.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // A short real pause gives background threads a chance to post their results before
            // the next round.
            Thread.sleep(20)
        }
    }

    /**
     * Gathers the text of every TextView under view, depth first, in child order; other views add
     * nothing. The tests use it to search the toolbar and the widget's views.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The preferences must be in place before setup, because setup runs onCreate through onResume
     * and those read them. first_time false skips the first-run flow. The controller is returned
     * so tests can pause, stop and restart the same activity.
     */
    private fun launchMain(phone: TimeZone = TimeZone.getTimeZone("Asia/Jakarta"), place: String = "Asia/Jakarta", latitude: Double = -6.9, longitude: Double = 107.6): ActivityController<MainActivity> {
        TimeZone.setDefault(phone)
        PreferenceStore.putBoolean("first_time", false)
        PreferenceStore.putString("nama_lokasi", "Bandung")
        PreferenceStore.putDouble("latitude", latitude)
        PreferenceStore.putDouble("longitude", longitude)
        PreferenceStore.putString("time_zone_id", place)
        PreferenceStore.putString("pref_method", "mwl")
        // A launcher intent, as sent when the user taps the app icon.
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        // shownFajr calls single on this list, so the test must not continue until the list has
        // rows.
        settle("the home tab") { home(controller.get())?.adapter?.currentList?.isNotEmpty() == true }
        return controller
    }

    /**
     * Null until the pager has attached the first page; the cast still throws if another type sits
     * under that tag.
     */
    private fun home(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("f0") as HomeFragment?

    private fun shownFajr(main: MainActivity) = home(main)!!.adapter.currentList.single { it.id == "fajr" }.timeInMillis

    /**
     * Reads the preferences at call time, so after a settings change it already gives the new
     * fajr; the Calendar uses the default zone, the same one launchMain set.
     */
    private fun expectedFajr(): Long {
        val today = Calendar.getInstance()
        return PrayerTimes().also { it.loadDefaultTimes(context, today) }.getPrayerCalendar("fajr", today).timeInMillis
    }

    /**
     * The phone's clock three hours behind the saved place's (as UTC is behind Riyadh), at 13:48
     * there: dhuhr has gone, so the home tab's next prayer and the adhan the start sets are asr, at
     * its real moment. The app reads the real clock, so the zones are chosen to give that hour.
     */
    @Test
    fun nextPrayerAndAdhanFollowThePlacesClockWhenThePhoneIsInAnotherZone() {
        // Robolectric's clock is pinned to the real current moment, so the app and this test see
        // the same now.
        val now = System.currentTimeMillis()
        SystemClock.setCurrentTimeMillis(now)
        // Finds the offset in minutes that puts the place's local time at 13:48, kept in the range
        // -720..719. For example, at UTC 10:00 (600): 828 - 600 + 720 = 948, floorMod 948, minus
        // 720 gives 228, so the zone is GMT+03:48. At UTC 23:00 (1380): -552 + 720 = 168, minus
        // 720 gives -552, so the zone is GMT-09:12.
        val offset = Math.floorMod(13 * 60 + 48 - (now / 60_000 % 1440).toInt() + 720, 1440) - 720
        // Builds a custom GMT zone id from the sign, hours and minutes. Locale.US keeps the digits
        // ASCII so TimeZone can parse the id.
        fun zone(minutes: Int) = TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d", if (minutes < 0) "-" else "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60))
        // Without this preference no asr alarm would be set, and the adhan check could not pass.
        PreferenceStore.putBoolean("is_alarm_asr", true)
        // The phone zone is 180 minutes behind the place. The longitude is offset/4 degrees, since
        // the sun moves one degree every four minutes, which keeps solar noon near 12:00 in that
        // zone; with 228 minutes the longitude is 57°.
        val main = launchMain(zone(offset - 180), zone(offset).id, 21.4225, offset / 4.0).get()

        // A Calendar in the place's zone, so both the date and the times are the place's, not the
        // phone's.
        val there = Calendar.getInstance(zone(offset))
        val asr = PrayerTimes().also { it.loadDefaultTimes(context, there) }.getPrayerCalendar("asr", there).timeInMillis
        // Exactly one row is marked as the next prayer; single fails if none or several are
        // marked.
        val next = home(main)!!.adapter.currentList.single { it.isCheckpoint }
        assertEquals("asr" to asr, next.id to next.timeInMillis)
        assertEquals(main.getString(R.string.asr), home(main)!!.binding.titleView.text.toString())
        // The adhan alarm is scheduled asynchronously after launch, so it is awaited rather than
        // read at once.
        settle("the adhan") { adhan() != null }
        // The trigger must be asr's absolute moment, not shifted by the three-hour gap between the
        // zones.
        assertEquals(asr, adhan()!!.triggerAtTime)
    }

    /**
     * The settings' "Calculation method" row opens a screen the app declares; the method picked
     * there gives new times, and the home tab shows them once the user is back.
     */
    @Test
    fun methodChosenInTheSettingsShowsOnTheHomeTabWhenBack() {
        // Starts with the mwl method that launchMain saves.
        val controller = launchMain()
        val main = controller.get()
        // Kept to prove later that the method change really moved fajr.
        val before = shownFajr(main)
        // Pausing and stopping mirrors another screen covering the main one; the activity object
        // is kept and later restarted.
        controller.pause().stop()

        val settings = Robolectric.buildActivity(PreferenceActivity::class.java).setup().get()
        // The key string picks the calculation method row.
        settings.onItemClick(View(settings), "CALCULATION_DYNAMIC_METHOD")
        // Pops the intent the settings screen started for a result, as recorded by its shadow.
        val method = shadowOf(settings).nextStartedActivityForResult
        assertEquals(MethodActivity::class.java.name, method.intent.component!!.className)
        // A null result would mean the manifest declares no activity for this intent.
        assertNotNull(context.packageManager.resolveActivity(method.intent, 0))
        // Hands back the result the method screen would return, with isna chosen.
        shadowOf(settings).receiveResult(method.intent, Activity.RESULT_OK, Intent().putExtra("default_selected", "isna"))
        // The settings screen stores the choice asynchronously; the saved preference marks the
        // point where it is done.
        settle("the new method") { PreferenceStore.getString("pref_method", "") == "isna" }
        // An extra second of looper time runs the work that was posted along with the save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Restart, start and resume mirror the user coming back, which must make the home tab
        // recompute.
        controller.restart().start().resume()
        val expected = expectedFajr()
        // Guards against a test that passes trivially because both methods give the same fajr.
        assertTrue(expected != before)
        settle("the new fajr on the home tab") { shownFajr(main) == expected }
    }

    private fun adhan() = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .firstOrNull { it.operation?.let { shadowOf(it).savedIntent.component?.className } == AlarmService::class.java.name }

    /**
     * "Set as current location" in the location list: the placed widget and the next adhan follow
     * the new place at once; back on the main screen, its title and times are the new place's.
     */
    @Test
    fun placeSetAsCurrentInTheLocationListShowsWhenBack() {
        // Written before the widget first formats times, so the widget text and the TimeFormatter
        // call below use the same setting.
        PreferenceStore.putInt("hours_format", 2)
        // With every adhan on, the next alarm is whichever prayer comes first, which the
        // computation below depends on.
        for (prayer in listOf("fajr", "dhuhr", "jumaah", "asr", "maghrib", "isha")) PreferenceStore.putBoolean("is_alarm_$prayer", true)
        val controller = launchMain()
        val main = controller.get()
        val widgets = AppWidgetManager.getInstance(context)
        // Binds widget id 1 to the horizontal provider, so the manager's lookups for that provider
        // return it.
        shadowOf(widgets).addBoundWidget(1, AppWidgetProviderInfo().apply { provider = ComponentName(context, WidgetHorizontalProvider::class.java) })
        // The first draw uses Bandung, so a later Madinah time on the widget can only come from
        // the change.
        WidgetHorizontalProvider().onUpdate(context, widgets, intArrayOf(1))
        controller.pause().stop()

        // The insert runs on the IO dispatcher because Room refuses queries on the main thread
        // unless allowed; it returns the new row id.
        val id = runBlocking(Dispatchers.IO) {
            LocationDatabase.getInstance(context).locationDao().insert(LocationRecord().apply {
                name = "Madinah"; latitude = 24.47; longitude = 39.61; elevation = 600.0
                timezoneId = "Asia/Jakarta"; calcMethod = "mwl"; adjustments = "[]"; timestamp = 1L
            })
        }
        val list = Robolectric.buildActivity(LocationActivity::class.java).setup().get()
        // The list screen compares ids as strings, so the Long row id is converted before
        // matching.
        settle("the saved place") { list.viewModel.locations.value?.any { it.id == id.toString() } == true }
        // -1 is DialogInterface.BUTTON_POSITIVE; the Bundle carries the id of the row to make
        // current.
        LocationSelectionDialogListener(list).onButtonClicked(AlertDialog.Builder(list).create(), -1, Bundle().apply { putString("ID", id.toString()) })
        // The saved location name changing is the first sign that the new place was applied.
        settle("the new place") { PreferenceStore.getString("nama_lokasi", "") == "Madinah" }
        // Today and tomorrow are both computed, because after isha the next adhan falls on the
        // next day.
        val days = (0..1).map { offset -> Calendar.getInstance().apply { add(Calendar.DATE, offset) } }
            .map { day -> PrayerTimes().also { it.loadDefaultTimes(context, day) } to day }
        // Formats fajr the way the widget does, so the text can be found among the widget's
        // TextViews.
        val fajr = TimeFormatter.format(context, days[0].first.getPrayerTime("fajr"), false)
        settle("Madinah's times on the widget") { texts(shadowOf(widgets).getViewFor(1)).contains(fajr) }
        // The earliest of the ten times that is still in the future; jumaah is left out of this
        // list.
        val next = days.flatMap { (times, day) -> listOf("fajr", "dhuhr", "asr", "maghrib", "isha").map { times.getPrayerCalendar(it, day).timeInMillis } }
            .filter { it > System.currentTimeMillis() }.min()
        settle("Madinah's next adhan") { adhan()?.triggerAtTime == next }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The main activity was stopped while the place changed; coming back must refresh both its
        // title and its times.
        controller.restart().start().resume()
        val expected = expectedFajr()
        settle("Madinah on the main screen") {
            // expected is computed before the wait, so it is already Madinah's fajr.
            texts((main.binding as MainActivityBinding).toolbar).contains("Madinah") && shownFajr(main) == expected
        }
    }

    /** "Upcoming holidays" of the home date menu shows the event list with the calendar item of the bottom bar selected. */
    @Test
    fun upcomingHolidaysSelectsTheCalendarItem() {
        // Bandung setup; only the date menu path matters here.
        val main = launchMain().get()
        // Drives the date menu's listener directly at position 4 with an item whose title is the
        // upcoming holidays text.
        DateMenuClickListener(home(main)!!).onItemClick(4, DateMenuItem(main.getString(R.string.upcoming_holidays), null, 0L, false))
        // The event list is the page under tag f4.
        settle("the event list") { main.supportFragmentManager.findFragmentByTag("f4")?.view != null }
        val nav = (main.binding as MainActivityBinding).bottomNav
        // Bottom item 2 is the calendar item; the event list has no item of its own, so it must
        // highlight the calendar.
        assertEquals(nav.menu.getItem(2).itemId, nav.selectedItemId)
    }

    /** The calendar tab's "Calendar shown first": Gregorian shows the Gregorian month where the shown Hijri month begins. */
    @Test
    fun calendarShownFirstGregorianShowsAGregorianMonth() {
        val main = launchMain().get()
        val nav = (main.binding as MainActivityBinding).bottomNav
        // Bottom item 2 opens the page under tag f3, because pages and bottom items are not
        // numbered alike.
        nav.selectedItemId = nav.menu.getItem(2).itemId
        fun calendar() = main.supportFragmentManager.findFragmentByTag("f3") as CalendarFragment?
        settle("the calendar tab") { calendar()?.viewModel?.hijriCalendar?.value != null }
        // The Gregorian date of the start of the shown Hijri month; the test expects the switched
        // view to show this month.
        val begins = HijriDateUtils.toGregorian(calendar()!!.viewModel.hijriCalendar.value!!)
        // Position 0 with the label of the first-week choice opens the single-choice dialog.
        MenuItemClickListener(calendar()!!, 21).onItemClick(0, PowerMenuItem(main.getString(R.string.set_first_week)))
        // The dialog is shown asynchronously under the CALENDAR_VIEW tag.
        settle("the choice") { main.supportFragmentManager.findFragmentByTag("CALENDAR_VIEW") != null }
        (main.supportFragmentManager.findFragmentByTag("CALENDAR_VIEW") as SingleChoiceDialog).listener!!.onItemClick(1, null)
        // Position 1 of the dialog is the Gregorian choice; after it, the view model's calendar
        // must be of the Gregorian type.
        val shown = calendar()!!.viewModel.hijriCalendar.value!!
        assertEquals(listOf(CoolCalendar.GREGORIAN, begins.year, begins.monthOfYear), listOf(shown.type, shown.year, shown.monthOfYear))
    }

    /** The event list's menu: "Settings" opens the settings screen. */
    @Test
    fun eventListSettingsItemOpensTheSettings() {
        val main = launchMain().get()
        // Setting the tab index in the view model switches pages without going through the bottom
        // bar.
        main.viewModel.tabIndex.value = 4
        settle("the event list") { main.supportFragmentManager.findFragmentByTag("f4")?.view != null }
        val events = main.supportFragmentManager.findFragmentByTag("f4") as app.ui.datelist.DateListFragment
        // A RoboMenuItem with the action id stands in place of tapping the toolbar's more button.
        events.onMenuItemSelected(RoboMenuItem(R.id.action_calendar_more))
        // The popup is shown in a post, so the looper must run before the popup can be read.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = shadowOf(context).latestPopupWindow
        // Depth-first search for the first ListView inside the popup's content.
        fun findList(view: View): ListView? = view as? ListView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findList(group.getChildAt(it)) } }
        val rows = findList(menu.contentView)!!
        // If row 1 has not been laid out yet, the list itself is passed as the clicked view;
        // position and id 1 are the settings row.
        rows.performItemClick(rows.getChildAt(1) ?: rows, 1, 1)
        // nextStartedActivity returns the last intent the main activity started, which must target
        // the settings screen.
        assertEquals(PreferenceActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
