/*
 * Builds the settings pages as lists of PreferenceData straight from the stored preferences, with
 * no activity involved. It checks which rows appear, what their summaries say and whether they are
 * enabled. Each test writes the preferences a builder reads and then calls the builder again, so a
 * page always reflects the store at the moment of the call. The row and ids helpers look rows up
 * by their string id.
 */
package settings

import android.content.Context
import app.preference.buildAutoSilentPreferences
import app.preference.buildCalculationPreferences
import app.preference.buildPreferenceList
import com.welnetro.ahisab.preference.PreferenceData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class SettingsPagesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * first throws NoSuchElementException when no row has the id, so a missing row fails the test
     * at that point.
     */
    private fun List<PreferenceData>.row(id: String) = first { it.id == id }
    private fun List<PreferenceData>.ids() = map { it.id }

    /** Rate and translate carry a summary text; they must stay enabled (clickable) rows. */
    @Test
    fun mainPageRateAndTranslateRowsAreEnabled() {
        val main = buildPreferenceList(context)
        for (id in listOf("MAIN_RATE", "MAIN_TRANSLATE")) {
            assertTrue(id, main.row(id).isEnable)
            assertFalse(id, main.row(id).summaryText.isNullOrEmpty())
        }
        // Among the rows of type 1, the first five must be these ids in exactly this order.
        assertEquals(listOf("MAIN_CALCULATION", "MAIN_NOTIFICATION", "MAIN_LOCATION", "MAIN_GENERAL", "MAIN_WIDGET"),
            main.filter { it.type == 1 }.ids().take(5))
    }

    /** The calculation rows follow the stored method and the times source. */
    @Test
    fun calculationPageFollowsMethodAndSource() {
        // With moonsighting stored, the CALCULATION_DYNAMIC_ISHA_MCW row is present and the
        // high-latitude row is absent.
        PreferenceStore.putString("pref_method", "moonsighting")
        var page = buildCalculationPreferences(context, false).ids()
        assertTrue(page.contains("CALCULATION_DYNAMIC_ISHA_MCW"))
        assertFalse(page.contains("CALCULATION_DYNAMIC_HIGH_LATITUDE"))

        // An automatic method id is summarized by the method's full name. For auto_uau, both the
        // Ramadan Isha row and the high-latitude row are present.
        PreferenceStore.putString("pref_method", "auto_uau")
        val rows = buildCalculationPreferences(context, false)
        assertEquals("Umm al-Qura, Makkah", rows.row("CALCULATION_DYNAMIC_METHOD").summaryText)
        assertTrue(rows.ids().containsAll(listOf("CALCULATION_DYNAMIC_ISHA_DURING_RAMADAN", "CALCULATION_DYNAMIC_HIGH_LATITUDE")))

        // Storing a static value under t_t replaces the dynamic method row with the static row.
        // Passing true as the second argument makes the builder return only the three Hijri rows,
        // in this order.
        PreferenceStore.putString("t_t", "static_abc")
        page = buildCalculationPreferences(context, false).ids()
        assertTrue(page.contains("CALCULATION_STATIC"))
        assertFalse(page.contains("CALCULATION_DYNAMIC_METHOD"))
        assertEquals(listOf("CALCULATION_HIJRI_SOURCE", "CALCULATION_HIJRI_ADJUSTMENT", "CALCULATION_HIJRI_AT_MAGHRIB"),
            buildCalculationPreferences(context, true).ids())
    }

    /** One auto-silent setting for the chosen prayers, or per prayer; rows follow their switch. */
    @Test
    fun autoSilentPageRowsFollowTheirSwitches() {
        // With the master switch off, dependent rows stay in the list but are disabled. The stored
        // start of -10 is shown as "10 minutes before the prayer time", so the sign gives the
        // direction and the number gives the size.
        PreferenceStore.putBoolean("pref_auto_silent", false)
        PreferenceStore.putInt(-10, "pref_auto_silent_start")
        var page = buildAutoSilentPreferences(context)
        assertFalse(page.row("AUTO_SILENT_START").isEnable)
        assertEquals("10 minutes before the prayer time", page.row("AUTO_SILENT_START").summaryText)
        // No prayer selection is written here, so this summary shows the builder's default of
        // Dhuhr through Isha.
        assertEquals("Dhuhr, Asr, Maghrib, Isha", page.row("AUTO_SILENT_SELECT_TIME").summaryText)

        // With dnd_separate on, the shared title row disappears and each prayer's rows follow that
        // prayer's own switch. Fajr's start row is enabled even though pref_auto_silent is still
        // false.
        PreferenceStore.putBoolean("dnd_separate", true)
        PreferenceStore.putBoolean("is_prayer_auto_silent_fajr", true)
        page = buildAutoSilentPreferences(context)
        assertFalse(page.ids().contains("AUTO_SILENT_TITLE"))
        assertTrue(page.row("AUTO_SILENT_INDIVIDUALLY_FAJR_START").isEnable)
        // No duration is written here. The Jumu'ah default is written out as hours and minutes, so
        // 90 minutes reads "1 hour 30 minutes".
        assertEquals("1 hour 30 minutes", page.row("AUTO_SILENT_INDIVIDUALLY_JUMAAH_DURATION").summaryText)
    }

    /** "Times shown" names each prayer once: the five, then the other times chosen to be shown. */
    @Test
    fun timesShownSummaryNamesEachPrayerOnce() {
        // Sunrise is stored second, yet the summary lists the five prayers first and the extra
        // time after them, each name exactly once.
        PreferenceStore.putString("prayer_visible", "[\"fajr\",\"sunrise\",\"dhuhr\",\"asr\",\"maghrib\",\"isha\"]")
        val summary = buildCalculationPreferences(context, false).row("CALCULATION_SHOW").summaryText!!
        val names = summary.split(", ")
        assertEquals(summary, names.distinct(), names)
        assertEquals(listOf("Fajr", "Dhuhr", "Asr", "Maghrib", "Isha", "Sunrise"), names)
    }
}
