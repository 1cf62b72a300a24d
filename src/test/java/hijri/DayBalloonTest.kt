/*
 * Builds the day balloon outside any activity and checks that showHighlights puts the Hijri and
 * Gregorian date strings in its title and subtitle and fills one event row for the single event
 * code passed. The shared theme manager, with its colours applied, has to be installed before the
 * holder is created. A MaterialComponents theme wrapper supplies the theme attributes its layout
 * needs.
 */
package hijri

import android.view.ContextThemeWrapper
import android.view.View
import app.databinding.PrayerTimesBaseBinding
import app.theme.ThemeManager
import com.welnetro.ahisab.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import widget.editor.ui.HighlightsPreviewHolder

@RunWith(RobolectricTestRunner::class)
class DayBalloonTest {

    /**
     * The balloon of a tapped day in the Hijri calendar (CalendarMonthView's HighlightsPreviewHolder on
     * tooltip_calendar_item, which the app mapper binds with PrayerTimesBinding): both dates and one
     * row per event of the day.
     */
    @Test
    fun showsBothDatesAndTheDaysEvents() {
        val app = RuntimeEnvironment.getApplication()
        // Set before the holder is built, so the balloon's views find the shared instance with its
        // colours already applied.
        ThemeManager.instance = ThemeManager(app).apply { applyColors(app) }
        val context = ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
        val balloon = HighlightsPreviewHolder(context, R.layout.tooltip_calendar_item)
        balloon.showHighlights("Saturday, 1 Ramadan 1446", "Saturday, 1 March 2025", arrayListOf(5))

        val b = balloon.binding as PrayerTimesBaseBinding
        assertEquals("Saturday, 1 Ramadan 1446", b.title.text.toString())
        assertEquals("Saturday, 1 March 2025", b.subtitle.text.toString())
        // One event code was passed, so only the first row is filled; the later rows are expected
        // to stay GONE.
        assertEquals(app.getString(R.string.event_ramadan_start), b.nameView1.text.toString())
        assertEquals(View.VISIBLE, b.colorView1.visibility)
        assertEquals(View.GONE, b.nameView2.visibility)
        assertEquals(View.GONE, b.colorView3.visibility)
    }
}
