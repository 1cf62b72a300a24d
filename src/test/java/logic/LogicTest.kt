package logic

import org.robolectric.RuntimeEnvironment
import android.content.Context
import app.prayer2.PrayerTime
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
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class LogicTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private fun mecca(date: Calendar): PrayerTimes {
        PreferenceStore.putString("pref_method", "mwl")
        PreferenceStore.putLong(21.4225.toBits(), "latitude")
        PreferenceStore.putLong(39.8262.toBits(), "longitude")
        PreferenceStore.putString("time_zone_id", "Asia/Riyadh")
        return PrayerTimes().also { it.loadDefaultTimes(context, date) }
    }

    private fun date(y: Int, m: Int, d: Int) = Calendar.getInstance(TimeZone.getTimeZone("Asia/Riyadh")).apply {
        clear()
        set(y, m - 1, d)
    }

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
        val fajr = times.getPrayerCalendar("fajr", date(2024, 3, 11))
        assertEquals(5, fajr[Calendar.HOUR_OF_DAY])
        assertEquals(19, fajr[Calendar.MINUTE])
    }

    /** A setting written through PrayerSettings (the dhuha dialog) is what the calculator uses. */
    @Test
    fun dhuhaSettingWrittenByFacadeIsUsedByCalculator() {
        PrayerSettings.setDhuha("before", before = 1.5)
        val times = mecca(date(2024, 3, 11))
        assertEquals(times.getPrayerTime("dhuhr") - 1.5, times.getPrayerTime("dhuha"), 1e-9)
        PrayerSettings.setDhuha("custom", custom = 9.25)
        assertEquals(9.25, mecca(date(2024, 3, 11)).getPrayerTime("dhuha"), 1e-9)
        assertEquals(21.4225, PrayerSettings.latitude, 1e-12)
    }

    /** UAU (Umm al-Qura) isha is 90 minutes after maghrib, 120 in Ramadan (Hijri month 8). */
    @Test
    fun ummAlQuraIshaIsDelayedInRamadan() {
        PreferenceStore.putString("pref_method", "uau")
        val before = PrayerTimes().also { it.loadDefaultTimes(context, date(2024, 3, 10)) }
        val ramadan = PrayerTimes().also { it.loadDefaultTimes(context, date(2024, 3, 11)) }
        assertEquals(90.0, (before.getPrayerTime("isha") - before.getPrayerTime("maghrib")) * 60, 1e-6)
        assertEquals(120.0, (ramadan.getPrayerTime("isha") - ramadan.getPrayerTime("maghrib")) * 60, 1e-6)
    }

    /** 1 Ramadan 1445 (Umm al-Qura) is 11 March 2024, both ways; Sha'ban 1445 has 29 days. */
    @Test
    fun hijriConversionBothWays() {
        val hijri = HijriDateUtils.toHijriFromGregorian(date(2024, 3, 11))
        assertEquals(listOf("hijri", 1445, 8, 1), listOf(hijri.type, hijri.year, hijri.monthOfYear, hijri.dayOfMonth))

        val greg = HijriDateUtils.toGregorian(CoolCalendar("hijri", HijriCalendar(1445, 8, 1)))
        assertEquals(listOf("gregorian", 2024, Calendar.MARCH, 11), listOf(greg.type, greg.year, greg.monthOfYear, greg.dayOfMonth))

        val lastOfShaban = CoolCalendar("hijri", HijriCalendar(1445, 7, 29))
        assertEquals(29, lastOfShaban.maxDaysOfMonth)
        lastOfShaban.plusDays(1)
        assertEquals(listOf(8, 1), listOf(lastOfShaban.monthOfYear, lastOfShaban.dayOfMonth))

        // the user's day adjustment shifts the Hijri date and is undone on the way back
        PreferenceStore.putInt(1, "adjust_hijri_ummalqura")
        assertEquals(2, HijriDateUtils.toHijriFromGregorian(date(2024, 3, 11)).dayOfMonth)
        assertEquals(10, HijriDateUtils.toGregorian(CoolCalendar("hijri", HijriCalendar(1445, 8, 1))).dayOfMonth)
    }

    @Test
    fun prayerTimeRoundsToTheMinuteAndWraps() {
        assertEquals(listOf(5, 20), PrayerTime.fromHours(5.3327).let { listOf(it.hour, it.minute) })
        assertEquals(listOf(0, 0), PrayerTime.fromHours(23.999).let { listOf(it.hour, it.minute) })
    }
}
