/*
 * Checks the prayer-time calculator, the Hijri converter and the settings facades against one
 * another under Robolectric. Each test writes preferences through PreferenceStore or a facade,
 * then reads the results back through PrayerTimes, HijriDateUtils, PrayerSettings, SessionManager
 * or AppPreferences. The settings are written before loadDefaultTimes is called, so the load sees
 * them. Times come back as decimal hours of the local day, and the helpers turn them into minutes
 * before comparing. The static-timetable test writes files under the app's files directory,
 * switches the times mode to static, and ends by switching it back to dynamic.
 */
package logic

import org.robolectric.RuntimeEnvironment
import android.content.Context
import app.prayer2.PrayerTimes
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import hijricalendar.HijriCalendar
import hijridate.HijriDateUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.PreferenceStore
import android.net.Uri
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.AppPreferences
import com.welnetro.ahisab.apps.SessionManager
import java.io.File
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class LogicTest {

    /**
     * The Robolectric application, passed to loadDefaultTimes and used to find the cache and files
     * directories.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Every call rewrites the method, location and zone keys before it builds a fresh PrayerTimes,
     * so a test that changed them earlier gets Mecca with MWL back. Dhuha keys are not touched, so
     * a dhuha setting made before the call still applies.
     */
    private fun mecca(date: Calendar): PrayerTimes {
        PreferenceStore.putString("pref_method", "mwl")
        PreferenceStore.putLong(21.4225.toBits(), "latitude")
        PreferenceStore.putLong(39.8262.toBits(), "longitude")
        PreferenceStore.putString("time_zone_id", "Asia/Riyadh")
        return PrayerTimes().also { it.loadDefaultTimes(context, date) }
    }

    /**
     * clear() zeroes the time fields, so the day starts at midnight in Riyadh. The month argument
     * is 1-based and is shifted to Calendar's 0-based month, so date(2024, 3, 11) sets MARCH (2),
     * day 11.
     */
    private fun date(y: Int, m: Int, d: Int) = Calendar.getInstance(TimeZone.getTimeZone("Asia/Riyadh")).apply {
        clear()
        set(y, m - 1, d)
    }

    /**
     * Both sides are multiplied by 60, so the 1.5 tolerance means a minute and a half. For
     * example, 5.3227 h is 319.36 min, and any fajr from 317.86 to 320.86 min passes.
     */
    private fun assertTime(name: String, expectedHours: Double, times: PrayerTimes) =
        assertEquals(name, expectedHours * 60, times.getPrayerTime(name) * 60, 1.5)

    /**
     * Mecca (21.4225 N, 39.8262 E, UTC+3), 11 March 2024, Muslim World League (fajr 18 deg,
     * isha 17 deg, Shafi'i asr), settings read from the preferences as the app stores them.
     * Expected values from the NOAA/Meeus solar equations (low-accuracy sun, three iterations),
     * computed apart from the app: fajr 5:19.4, sunrise (-0.833 deg) 6:33.1, dhuhr 12:31.1,
     * asr (shadow 1 + noon shadow) 15:54.6, maghrib 18:29.3, isha 19:38.9; published MWL tables
     * for the day give 05:19, 06:33, 12:31, 15:54, 18:29, 19:38.
     */
    @Test
    fun prayerTimesOfMeccaByMuslimWorldLeague() {
        val times = mecca(date(2024, 3, 11))
        assertTime("fajr", 5.3227, times)
        assertTime("sunrise", 6.5521, times)
        assertTime("dhuhr", 12.5179, times)
        assertTime("asr", 15.9106, times)
        assertTime("maghrib", 18.4888, times)
        assertTime("isha", 19.6475, times)
        // imsak is 10 minutes before fajr by default; midnight is half of sunset..next fajr
        assertEquals(times.getPrayerTime("fajr") - 10 / 60.0, times.getPrayerTime("imsak"), 1e-9)
        // getPrayerCalendar places the decimal time on the given day. Fajr 5.3227 h gives 0.3227 ×
        // 60 = 19.4 min, so the calendar shows 5:19.
        val fajr = times.getPrayerCalendar("fajr", date(2024, 3, 11))
        assertEquals(5, fajr[Calendar.HOUR_OF_DAY])
        assertEquals(19, fajr[Calendar.MINUTE])
    }

    /** A setting written through PrayerSettings (the dhuha dialog) is what the calculator uses. */
    @Test
    fun dhuhaSettingWrittenByFacadeIsUsedByCalculator() {
        // The setting is written through the facade before mecca loads the day, so the calculator
        // picks it up; "before" with 1.5 puts dhuha 1.5 h ahead of dhuhr.
        PrayerSettings.setDhuha("before", before = 1.5)
        val times = mecca(date(2024, 3, 11))
        assertEquals(times.getPrayerTime("dhuhr") - 1.5, times.getPrayerTime("dhuha"), 1e-9)
        // A new PrayerTimes is loaded because the earlier one computed its times before the mode
        // changed; "custom" fixes dhuha at 9.25 h, which is 9:15.
        PrayerSettings.setDhuha("custom", custom = 9.25)
        assertEquals(9.25, mecca(date(2024, 3, 11)).getPrayerTime("dhuha"), 1e-9)
        // Reads back the key that mecca stored as raw bits, so the facade and the test agree on
        // that key and its encoding.
        assertEquals(21.4225, PrayerSettings.latitude, 1e-12)
    }

    /** Settings screens and the services that act on them read the same keys. */
    @Test
    fun settingsAgreeAcrossFacades() {
        // Before anything is written, auto-silent for fajr reads as off.
        assertEquals(false, SessionManager.isPrayerAutoSilentFor("fajr"))
        SessionManager.setAutoSilentPrayer("fajr", true)
        assertEquals(true, SessionManager.isPrayerAutoSilentFor("fajr"))
        // the alarm timeout choice (index 6 = never) stops the agenda alarm never
        assertEquals(10, AppPreferences.getAutoStopMinutes())
        // Index 6 is stored as an int. SessionManager reports the raw index as the prayer mode,
        // while AppPreferences maps it to -1.
        PreferenceStore.putInt(6, "silence_after")
        assertEquals(6, SessionManager.getPrayerMode())
        assertEquals(-1, AppPreferences.getAutoStopMinutes())
    }

    /** UAU (Umm al-Qura) isha is 90 minutes after maghrib, 120 in Ramadan (Hijri month 8). */
    @Test
    fun ummAlQuraIshaIsDelayedInRamadan() {
        PreferenceStore.putString("pref_method", "uau")
        val before = PrayerTimes().also { it.loadDefaultTimes(context, date(2024, 3, 10)) }
        val ramadan = PrayerTimes().also { it.loadDefaultTimes(context, date(2024, 3, 11)) }
        // The hour difference times 60 gives minutes. The 1e-6 tolerance shows the delay is a
        // fixed offset from maghrib, not computed from a sun angle.
        assertEquals(90.0, (before.getPrayerTime("isha") - before.getPrayerTime("maghrib")) * 60, 1e-6)
        assertEquals(120.0, (ramadan.getPrayerTime("isha") - ramadan.getPrayerTime("maghrib")) * 60, 1e-6)
    }

    /** 1 Ramadan 1445 (Umm al-Qura) is 11 March 2024, both ways; Sha'ban 1445 has 29 days. */
    @Test
    fun hijriConversionBothWays() {
        // The Hijri month index is 0-based like Calendar's, so 8 is Ramadan and 7 is Sha'ban.
        val hijri = HijriDateUtils.toHijriFromGregorian(date(2024, 3, 11))
        assertEquals(listOf("hijri", 1445, 8, 1), listOf(hijri.type, hijri.year, hijri.monthOfYear, hijri.dayOfMonth))

        val greg = HijriDateUtils.toGregorian(CoolCalendar("hijri", HijriCalendar(1445, 8, 1)))
        // The Gregorian result uses Calendar's month constants, so MARCH is compared rather than
        // 3.
        assertEquals(listOf("gregorian", 2024, Calendar.MARCH, 11), listOf(greg.type, greg.year, greg.monthOfYear, greg.dayOfMonth))

        val lastOfShaban = CoolCalendar("hijri", HijriCalendar(1445, 7, 29))
        // Sha'ban 1445 has 29 days, so plusDays(1) on day 29 changes the same object in place to
        // month 8, day 1.
        assertEquals(29, lastOfShaban.maxDaysOfMonth)
        lastOfShaban.plusDays(1)
        assertEquals(listOf(8, 1), listOf(lastOfShaban.monthOfYear, lastOfShaban.dayOfMonth))

        // the user's day adjustment shifts the Hijri date and is undone on the way back
        PreferenceStore.putInt(1, "adjust_hijri_ummalqura")
        // An adjustment of +1 turns 11 March into 2 Ramadan, and converting back maps 1 Ramadan to
        // 10 March. The earlier conversions ran before the key was written, so they used no
        // adjustment.
        assertEquals(2, HijriDateUtils.toHijriFromGregorian(date(2024, 3, 11)).dayOfMonth)
        assertEquals(10, HijriDateUtils.toGregorian(CoolCalendar("hijri", HijriCalendar(1445, 8, 1))).dayOfMonth)
    }

    /** A time that rounds past midnight (23:59:57) falls on the next day at 00:00. */
    @Test
    fun prayerCalendarRollsOverMidnight() {
        // The constructor values do not matter here, because the next line replaces the computed
        // times.
        val times = PrayerTimes(method = "mwl", juristic = 0, latitude = 0.0, longitude = 0.0, elevation = 0.0,
            adjustments = emptyList(), useStaticData = false)
        // 23.9992 h is 23:59:57.1, which rounds to 24:00 and so carries into 12 March at 00:00.
        // 5.3327 h is 5 h 19.96 min, which rounds to 5:20 rather than truncating to 5:19.
        times.times = hashMapOf("isha" to 23.9992, "fajr" to 5.3327)
        val isha = times.getPrayerCalendar("isha", date(2024, 3, 11))
        assertEquals(listOf(12, 0, 0), listOf(isha[Calendar.DAY_OF_MONTH], isha[Calendar.HOUR_OF_DAY], isha[Calendar.MINUTE]))
        val fajr = times.getPrayerCalendar("fajr", date(2024, 3, 11))
        assertEquals(listOf(11, 5, 20), listOf(fajr[Calendar.DAY_OF_MONTH], fajr[Calendar.HOUR_OF_DAY], fajr[Calendar.MINUTE]))
    }

    /**
     * A timetable imported from CSV (12-hour afternoon times) is what the prayer times show once
     * the static mode selects it; a file with a wrong date is refused.
     */
    @Test
    fun importedStaticTimetableDrivesPrayerTimes() {
        val year = Calendar.getInstance()[Calendar.YEAR]
        // Starting from a cleared 1 January, the loop appends one row per day until the year
        // changes, giving 365 or 366 rows.
        val day = Calendar.getInstance().apply { clear(); set(year, 0, 1) }
        val csv = StringBuilder("DATE,FAJR,SUNRISE,DHUHR,ASR,MAGHRIB,ISHA")
        while (day[Calendar.YEAR] == year) {
            // Month and day are written without zero padding. Afternoon times use 12-hour form, so
            // 3:15 must come back as 15.25 h and 7:25 as 19.4167 h.
            csv.append("\n$year-${day[Calendar.MONTH] + 1}-${day[Calendar.DAY_OF_MONTH]},4:30,5:45,12:00,3:15,6:10,7:25")
            day.add(Calendar.DATE, 1)
        }
        val source = File(context.cacheDir, "t.csv").apply { writeText(csv.toString()) }
        File(context.filesDir, "static/abc").mkdirs()
        File(context.filesDir, "static/abc/info").writeText("Town;1;ID;-6.2;106.8;0.0;Asia/Jakarta")
        // This is the importer from app.location2, a different PrayerTimes from the app.prayer2
        // calculator used for the loads.
        app.location2.PrayerTimes.importYearTimes(context, Uri.fromFile(source), "abc", year)

        // The mode key is written and setTimesMode is then called with the same value; it returns
        // true when static_abc is accepted.
        PreferenceStore.putString("t_t", "static_abc")
        assertEquals(true, AgendaUtils.setTimesMode(context, "static_abc", false))
        assertEquals("Asia/Jakarta", PrayerSettings.timeZoneId)
        // set(year, 5, 2) is 2 June of the imported year, in the default zone, with the current
        // time of day kept.
        val times = PrayerTimes().also { it.loadDefaultTimes(context, Calendar.getInstance().apply { set(year, 5, 2) }) }
        assertEquals(4.5, times.getPrayerTime("fajr"), 1e-9)
        assertEquals(15.25, times.getPrayerTime("asr"), 1e-9)
        assertEquals(19 + 25 / 60.0, times.getPrayerTime("isha"), 1e-3)
        // Imsak keeps its ten-minute offset in static mode too: 4.5 − 0.1667 = 4.3333 h.
        assertEquals(4.5 - 10 / 60.0, times.getPrayerTime("imsak"), 1e-9)

        // Only the first row of 2 January is rewritten as 3 January, so that date is missing and 3
        // January appears twice. runCatching captures the import's exception.
        source.writeText(csv.toString().replaceFirst("$year-1-2,", "$year-1-3,"))
        val refused = runCatching { app.location2.PrayerTimes.importYearTimes(context, Uri.fromFile(source), "abc", year) }
        assertEquals(true, refused.isFailure)
        // Switching back to dynamic clears useStaticData.
        AgendaUtils.setTimesMode(context, "dynamic", false)
        assertEquals(false, AgendaUtils.useStaticData)
    }
}
