/*
 * Checks PrayerTimeUtils.markEntries and isCountdownFinished against real PrayerTimes results.
 * placeAt moves the JVM default zone and the stored place so that the wall clock reads a chosen
 * local time, and entries builds the list. markEntries sets kinds on that list in place (1 for the
 * begun prayer, 2 for the next), and isCountdownFinished reads those kinds and times to say
 * whether marking is due again.
 */
package home

import app.home.prayer.PrayerEntry
import app.home.prayer.PrayerTimeUtils
import app.prayer2.PrayerNames
import app.prayer2.PrayerTimes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceStore
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The home tab's next-prayer rule (PrayerTimeUtils.markEntries / isCountdownFinished) on the times
 * the calculator gives for the saved place. The rule reads the real clock, so the local time is
 * set through the place: the default and stored zone make it [localMinutes] now, and the stored
 * longitude is that zone's meridian, so the sun keeps its usual hours (21.4225 N, MWL).
 */
@RunWith(RobolectricTestRunner::class)
class NextPrayerRuleTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Captured when JUnit builds the instance for each test, before placeAt changes it.
     * TimeZone.setDefault is JVM-wide, so restoreZone puts the zone back for later tests.
     */
    private val defaultZone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    private fun placeAt(localMinutes: Int) {
        val utcMinutes = ((System.currentTimeMillis() / 60_000) % 1440).toInt()
        // Signed shift from UTC to the wanted local time, kept in -720..719. With UTC 10:00 (600)
        // and a wanted 720, floorMod(840, 1440) - 720 = 120, which gives GMT+02:00 and longitude
        // 30.0.
        val offset = Math.floorMod(localMinutes - utcMinutes + 720, 1440) - 720
        val zone = String.format(Locale.US, "GMT%s%02d:%02d", if (offset < 0) "-" else "+", Math.abs(offset) / 60, Math.abs(offset) % 60)
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        PreferenceStore.putString("time_zone_id", zone)
        PreferenceStore.putLong(21.4225.toBits(), "latitude")
        // Doubles are stored as their raw long bits, value first and key second. Four minutes of
        // offset per degree puts the place on the zone's meridian.
        PreferenceStore.putLong((offset / 4.0).toBits(), "longitude")
        PreferenceStore.putString("pref_method", "mwl")
    }

    private fun times(day: Calendar) = PrayerTimes().also { it.loadDefaultTimes(context, day) }

    /** Today's five prayers as the home tab lists them (kind 0), with tomorrow's fajr (kind 3). */
    private fun entries(): ArrayList<PrayerEntry> {
        val today = Calendar.getInstance()
        val list = ArrayList<PrayerEntry>()
        val times = times(today)
        for (name in PrayerNames.getFixedIds()) {
            list.add(PrayerEntry().apply { this.name = name; timeMillis = times.getPrayerCalendar(name, today).timeInMillis })
        }
        // Cloned because Calendar.add changes the object it is called on.
        val tomorrow = (today.clone() as Calendar).apply { add(Calendar.DATE, 1) }
        list.add(PrayerEntry().apply { kind = 3; name = "fajr"; timeMillis = times(tomorrow).getPrayerCalendar("fajr", tomorrow).timeInMillis })
        return list
    }

    /** Ten minutes after dhuhr, dhuhr is the begun prayer and asr the next; nothing is due yet. */
    @Test
    fun tenMinutesAfterDhuhrDhuhrHasBegunAndAsrIsNext() {
        placeAt(12 * 60)
        val dhuhr = times(Calendar.getInstance()).getPrayerTime("dhuhr")
        // The longitude moves with the offset at 15 degrees an hour, so dhuhr keeps the local
        // clock time read at the first placement. The value is taken as hours: 12.5 becomes 750
        // minutes, and the clock is set to 760.
        placeAt(Math.round(dhuhr * 60).toInt() + 10)
        val list = entries()

        PrayerTimeUtils.markEntries(list, false)

        assertEquals("dhuhr", list.single { it.kind == 1 }.name)
        assertEquals("asr", list.single { it.kind == 2 }.name)
        assertFalse(PrayerTimeUtils.isCountdownFinished(list, true))
    }

    /** After isha no prayer of today is next; tomorrow's fajr is, where tomorrow counts. */
    @Test
    fun afterIshaTheNextPrayerIsTomorrowsFajr() {
        placeAt(23 * 60)
        val today = entries()
        PrayerTimeUtils.markEntries(today, false)
        assertNull(today.firstOrNull { it.kind == 2 })
        assertEquals("fajr", today.single { it.kind == 3 }.name)

        val withTomorrow = entries()
        PrayerTimeUtils.markEntries(withTomorrow, true)
        val next = withTomorrow.single { it.kind == 2 }
        assertEquals("fajr", next.name)
        assertTrue(next.timeMillis > System.currentTimeMillis())
    }

    /** The marks are due again once the next time has come or the begun one is past half an hour. */
    @Test
    fun marksAreDueWhenTheNextTimeComesOrTheHalfHourEnds() {
        val now = System.currentTimeMillis()
        fun entry(kind: Int, minutesFromNow: Int) = PrayerEntry().apply { this.kind = kind; timeMillis = now + minutesFromNow * 60_000L }

        // 29 and 31 minutes after the begun time fall on either side of the half-hour limit, while
        // the next time is still an hour away.
        assertFalse(PrayerTimeUtils.isCountdownFinished(arrayListOf(entry(1, -29), entry(2, 60)), false))
        assertTrue(PrayerTimeUtils.isCountdownFinished(arrayListOf(entry(1, -31), entry(2, 60)), false))
        assertTrue(PrayerTimeUtils.isCountdownFinished(arrayListOf(entry(0, -90), entry(2, -1)), false))
        // A tomorrow entry that is already past counts only when the second argument lets tomorrow
        // count.
        assertFalse(PrayerTimeUtils.isCountdownFinished(arrayListOf(entry(3, -1)), false))
        assertTrue(PrayerTimeUtils.isCountdownFinished(arrayListOf(entry(3, -1)), true))
    }
}
