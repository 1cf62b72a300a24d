package home

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.home.prayer.PrayerItemView
import app.prayer2.PrayerNames
import app.prayer2.PrayerTime
import app.prayer2.PrayerTimes
import app.theme.ThemeManager
import bindings.ItemHomePrayerBinding
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.home.HomeFragment
import datemenu.DateMenuItem
import home.DateMenuClickListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import prefs.PreferenceStore
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The home tab hosted in an activity, on a set local time. The app reads the real clock
 * (System.currentTimeMillis, Calendar.getInstance), so the local time is set through the place:
 * the stored time zone and the default zone are chosen so that it is now [localMinutes] there, and
 * the stored longitude is that zone's meridian (15 degrees an hour), so the sun keeps its usual
 * hours; latitude 21.4225 N (Mecca), Muslim World League method.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeTabTest {

    private val context = RuntimeEnvironment.getApplication()
    private val defaultZone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    private fun placeAt(localMinutes: Int) {
        val now = System.currentTimeMillis()
        val utcMinutes = ((now / 60_000) % 1440).toInt()
        val offset = Math.floorMod(localMinutes - utcMinutes + 720, 1440) - 720
        val zone = String.format(Locale.US, "GMT%s%02d:%02d", if (offset < 0) "-" else "+", Math.abs(offset) / 60, Math.abs(offset) % 60)
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        SystemClock.setCurrentTimeMillis(now)
        PreferenceStore.putString("time_zone_id", zone)
        PreferenceStore.putLong(21.4225.toBits(), "latitude")
        PreferenceStore.putLong((offset / 4.0).toBits(), "longitude")
        PreferenceStore.putString("pref_method", "mwl")
    }

    private fun showHome(): HomeFragment {
        ThemeManager.instance = ThemeManager(context).apply { applyColors(context) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "f0").commitNow()
        ShadowLooper.idleMainLooper()
        val root = fragment.binding.root
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
        return fragment
    }

    /** The rows on screen: the name and clock time of each prayer row, in list order. */
    private fun rows(fragment: HomeFragment): List<Pair<String, String>> {
        val list = fragment.binding.recyclerView
        return (0 until list.childCount).mapNotNull {
            val row = (list.getChildAt(it) as? PrayerItemView)?.binding as ItemHomePrayerBinding?
            row?.let { it.mName.text.toString() to it.mTime.text.toString() + it.mAmPm.text }
        }
    }

    /** Dhuhr's id in today's list: on a Friday the list holds Jumu'ah in its place. */
    private fun dhuhrId() = if (Calendar.getInstance()[Calendar.DAY_OF_WEEK] == Calendar.FRIDAY) "jumaah" else "dhuhr"

    private fun shown(name: String, times: PrayerTimes): Pair<String, String> =
        PrayerNames.getPrayerName(context, name, Calendar.getInstance()) to PrayerTime.formatTime(context, times.getPrayerTime(name))

    /** At 13:30 the list shows today's times as the calculator gives them and asr is next. */
    @Test
    fun homeShowsTodaysTimesAndAsrNextAfterDhuhr() {
        placeAt(13 * 60 + 30)
        val fragment = showHome()

        val times = PrayerTimes().also { it.loadDefaultTimes(context, Calendar.getInstance()) }
        val shown = rows(fragment)
        for (name in listOf("fajr", "sunrise", "dhuhr", "asr", "maghrib", "isha")) {
            assertTrue("$name in $shown", shown.contains(shown(name, times)))
        }
        assertEquals(context.getString(R.string.asr), fragment.binding.titleView.text.toString())
        val checkpoint = fragment.adapter.currentList.single { it.isCheckpoint }
        assertEquals("asr", checkpoint.id)
        assertTrue(fragment.adapter.currentList.single { it.id == dhuhrId() }.isCurrent)
        assertTrue((fragment.binding.scheduleTitle as TextView).text.isNotEmpty())
    }

    /** After isha, with no night time shown, the next prayer is tomorrow's fajr below a divider. */
    @Test
    fun afterIshaTheNextPrayerIsTomorrowsFajr() {
        PreferenceStore.putString("prayer_visible", "[\"fajr\",\"sunrise\",\"dhuhr\",\"asr\",\"maghrib\",\"isha\"]")
        placeAt(22 * 60 + 30)
        val fragment = showHome()

        assertEquals(context.getString(R.string.fajr), fragment.binding.titleView.text.toString())
        val items = fragment.adapter.currentList
        val divider = items.indexOfFirst { it.id == "divider_tomorrow" }
        val tomorrowFajr = items.indexOfFirst { it.id == "fajr" && it.isCheckpoint }
        assertTrue("$divider < $tomorrowFajr", divider in 0 until tomorrowFajr)
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        val times = PrayerTimes().also { it.loadDefaultTimes(context, tomorrow) }
        assertEquals(times.getPrayerCalendar("fajr", tomorrow).timeInMillis, items[tomorrowFajr].timeInMillis)
    }

    /** Ten minutes after dhuhr the header shows dhuhr as begun, the list already points at asr. */
    @Test
    fun tenMinutesAfterDhuhrTheHeaderShowsDhuhrBegun() {
        placeAt(12 * 60)
        // The zone follows the longitude, so dhuhr keeps its local time wherever the clock is set.
        val dhuhr = PrayerTimes().also { it.loadDefaultTimes(context, Calendar.getInstance()) }.getPrayerTime("dhuhr")
        placeAt(Math.round(dhuhr * 60).toInt() + 10)
        val fragment = showHome()

        assertEquals(PrayerNames.getPrayerName(context, "dhuhr", Calendar.getInstance()), fragment.binding.titleView.text.toString())
        assertEquals(1, fragment.viewModel.eventList.value!!.single { it.name == dhuhrId() }.kind)
        assertEquals("asr", fragment.adapter.currentList.single { it.isCheckpoint }.id)
    }

    /** A Friday picked in the date menu shows that day's times, its dhuhr as Jumaah. */
    @Test
    fun fridayPickedInTheDateMenuShowsJumaah() {
        placeAt(9 * 60)
        val fragment = showHome()
        val friday = Calendar.getInstance().apply {
            add(Calendar.DATE, 1)
            while (get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) add(Calendar.DATE, 1)
        }
        DateMenuClickListener(fragment).onItemClick(0, DateMenuItem("", null, friday.timeInMillis, false))
        ShadowLooper.idleMainLooper()
        val root = fragment.binding.root
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)

        val times = PrayerTimes().also { it.loadDefaultTimes(context, friday) }
        val shown = rows(fragment)
        assertTrue("jumaah in $shown", shown.contains(context.getString(R.string.jumaah) to PrayerTime.formatTime(context, times.getPrayerTime("dhuhr"))))
        assertTrue("fajr in $shown", shown.contains(shown("fajr", times)))
    }
}
