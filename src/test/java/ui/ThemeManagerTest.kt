/*
 * Robolectric checks of what a ThemeManager resolves from the stored settings. Each test writes
 * its settings through SessionManager or PreferenceStore, then builds a ThemeManager from the
 * application context and reads its theme name, night mode, style resource, colours or typefaces.
 * Colours are read only after applyColors has run on the same instance. A new instance is built
 * after each settings change, since the expected values follow the settings current when it is
 * built. Settings that are refused are expected back in the store as their fallback, not only
 * replaced in memory.
 */
package ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import app.theme.ThemeManager
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.theme.ColorEntity
import drawables.IconDrawable
import font.AppFont
import icons.CalendarIcon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class ThemeManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /** The accent chosen in the settings colours the classic theme's bars and primary colour. */
    @Test
    fun accentSettingColoursTheClassicTheme() {
        // The accent keeps its own hex here, unlike the id 9 accent of the unlicensed test, which
        // is replaced by #2F4F4F.
        SessionManager.setAccentColor(ColorEntity(1, "#546e7a"), true)

        val theme = ThemeManager(context)
        theme.applyColors(context)

        assertEquals("classic", theme.themeName)
        assertEquals(Color.parseColor("#546e7a"), theme.colors.primaryColor)
        // Surface and primary match, so the bars take the accent as well.
        assertEquals(theme.colors.primaryColor, theme.colors.surfaceColor)
        // Text on primary stays the surface_white resource, whatever accent is set.
        assertEquals(ContextCompat.getColor(context, R.color.surface_white), theme.colors.onPrimaryColor)
    }

    /** Without the licence only the classic theme and its four default accents are kept. */
    @Test
    fun unlicensedThemeAndAccentFallBackToClassic() {
        PreferenceStore.putString("app_theme", "night_black")
        SessionManager.setAccentColor(ColorEntity(9, "#ff0000"), true)

        val theme = ThemeManager(context)
        theme.applyColors(context)

        assertEquals("classic", theme.themeName)
        assertFalse(theme.isNightTheme())
        // The refused theme and accent are rewritten through SessionManager, so every later reader
        // sees classic and #2F4F4F too.
        assertEquals("classic", SessionManager.getAppTheme())
        assertEquals("#2F4F4F", SessionManager.getAccentColor(true)?.hex)
        assertEquals(Color.parseColor("#2F4F4F"), theme.colors.primaryColor)
    }

    /** The "system" theme records the night mode it was built for; activities rebuild on a change. */
    @Test
    fun systemThemeRecordsNightMode() {
        PreferenceStore.putString("app_theme", "system")
        assertEquals(ThemeManager.THEME_MODE_LIGHT, ThemeManager(context).themeMode)

        // Adds the night qualifier to Robolectric's configuration; only instances built afterwards
        // are checked against it.
        RuntimeEnvironment.setQualifiers("+night")
        assertEquals(ThemeManager.THEME_MODE_NIGHT, ThemeManager(context).themeMode)

        PreferenceStore.putString("app_theme", "classic")
        // A fixed theme reports THEME_INVALID even though the configuration is still night.
        assertEquals(ThemeManager.THEME_INVALID, ThemeManager(context).themeMode)
    }

    /** Custom fonts come from Play services; without them the platform fonts and style are used. */
    @Test
    fun fontChoiceNeedsPlayServices() {
        PreferenceStore.putString("font_v3", "roboto")

        val theme = ThemeManager(context)

        // When the requested font can't be loaded, the default light style and the platform
        // typeface are used, and the stored font name is reset.
        assertEquals(R.style.LightTheme_Default, theme.themeStyleRes)
        assertTrue(theme.usingFallbackFont)
        assertSame(Typeface.DEFAULT, theme.regularTypeface)
        assertEquals("default", SessionManager.getFontName())
    }

    /** Icon drawables draw the app's icon font, which the application registers at start. */
    @Test
    fun iconDrawableUsesTheAppIconFont() {
        val icon = IconDrawable(context, CalendarIcon.ico_gps)

        // The icon's typeface is the AppFont object itself, and its raw typeface differs from the
        // platform default, which shows the font was really loaded.
        assertSame(AppFont, icon.icon?.typeface)
        assertNotSame(Typeface.DEFAULT, AppFont.rawTypeface)
    }
}
