/*
 * Builds the app's theme state when constructed. The constructor turns the session's theme name
 * into a concrete one, mapping "system" to a stored night or light name according to the device's
 * night mode. It may then force the classic theme and a free accent colour, and it picks a style
 * resource plus regular and bold typefaces from the stored font name. applyColors later fills the
 * shared colour holder from that resolved name, and applyNavigationBar styles the system
 * navigation bar by whether the name counts as night. A single shared instance sits in the
 * companion and must be assigned before getInstance or current is read.
 */
package app.theme

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.theme.ColorEntity
import font.FontResources
import kotlin.math.min
import kotlin.math.roundToInt
import prefs.PreferenceStore
import resources.ResourceHelper
import v4.keys.ThemeKeys

/**
 * The constructor's Context is only a parameter, not a property, so no reference to it is kept;
 * applyColors takes its own Context for colour lookups.
 */
@SuppressLint("InlinedApi", "NewApi")
class ThemeManager(context: Context) {

    /**
     * Holds the resolved palette. Until applyColors runs, only textColors and iconColors are set,
     * both to plain black, and the other fields keep whatever ColorSchemeHolder starts with.
     */
    val colors = ColorSchemeHolder()

    /**
     * The resolved theme name that every later decision reads: the style slot, isNightTheme,
     * isLightTheme, applyColors and the navigation bar look. Callers can read it but only this
     * class writes it.
     */
    var themeName = ""
        private set
    /**
     * Assigned on every constructor path, either by a font branch or by applyDefaultTheme, so it
     * always refers to one of the style resources listed in this class.
     */
    var themeStyleRes = 0
    /**
     * regularTypeface and boldTypeface are set on every constructor path: from font resources when
     * a custom font loads, otherwise to the platform defaults.
     */
    var regularTypeface: Typeface? = null
    var boldTypeface: Typeface? = null
    var typeface: Typeface? = null

    /**
     * Stays THEME_INVALID unless the stored theme was "system", in which case it records whether
     * the device was in night or light mode at construction.
     */
    var themeMode = -1

    /**
     * True only after applyDefaultTheme has run, meaning the platform default typefaces are in use
     * instead of a bundled font.
     */
    var usingFallbackFont = false

    init {
        themeMode = THEME_INVALID
        colors.textColors = ColorStateList.valueOf(Color.BLACK)
        colors.iconColors = ColorStateList.valueOf(Color.BLACK)

        // Read before any other choice; the "system" mapping and the licence check below can both
        // replace this value.
        themeName = SessionManager.getAppTheme()

        // Handle System Theme
        if (themeName == "system") {
            // Masks uiMode down to its night bits, so only an explicit night-yes setting picks the
            // night name; night-no and undefined both fall through to the light name.
            if (context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                // Falls back to "night_black" when no night theme is stored, and the light branch
                // falls back to "classic". A "system" choice therefore resolves to a concrete name
                // before the checks below.
                themeName = PreferenceStore.getString(ThemeKeys.NIGHT_THEME_KEY, "night_black")
                themeMode = THEME_MODE_NIGHT
            } else {
                themeName = PreferenceStore.getString("app_theme_light", "classic")
                themeMode = THEME_MODE_LIGHT
            }
        }

        // Without an active "cool" licence only the classic theme and its default accent colors
        // are allowed
        if (!SessionManager.isCoolExpired()) {
            // Runs whenever isCoolExpired returns false. Any other name, including one just
            // resolved from "system", is replaced with "classic" and written back under the
            // "app_theme" key. The night and light keys used by the "system" mapping are left
            // unchanged.
            if (themeName != "classic") {
                PreferenceStore.putString("app_theme", "classic")
                themeName = "classic"
            }

            // isNightTheme reads themeName after the override above, so here it reflects "classic"
            // and isLight is true.
            val isLight = !isNightTheme()
            val accentColor = SessionManager.getAccentColor(isLight)?.hex
            if (accentColor != null) {
                // The match is case-insensitive, so "#546E7A" counts the same as "#546e7a". A
                // missing accent colour is left alone; only a stored colour outside the free list
                // is reset.
                if (FREE_ACCENT_COLORS.none { it.equals(accentColor, true) }) {
                    // Replaces the accent with the first free colour. The light or dark flag comes
                    // from isClassicTheme, not from isLight computed above.
                    SessionManager.setAccentColor(ColorEntity(0, "#2F4F4F"), SessionManager.isClassicTheme())
                }
            }
        }

        // Each style array holds light, night and OLED styles in that order; themeIndex indexes
        // straight into them.
        val themes = intArrayOf(
            R.style.LightTheme, R.style.NightTheme, R.style.NightOLEDTheme
        )

        val themesUrdu = intArrayOf(
            R.style.LightTheme_Urdu, R.style.NightTheme_Urdu, R.style.NightOLEDTheme_Urdu
        )

        val themesRoboto = intArrayOf(
            R.style.LightTheme_Roboto, R.style.NightTheme_Roboto, R.style.NightOLEDTheme_Roboto
        )

        val themesPTSerif = intArrayOf(
            R.style.LightTheme_PTSerif, R.style.NightTheme_PTSerif, R.style.NightOLEDTheme_PTSerif
        )

        val themesUbuntu = intArrayOf(
            R.style.LightTheme_Ubuntu, R.style.NightTheme_Ubuntu, R.style.NightOLEDTheme_Ubuntu
        )

        val themesComfortaa = intArrayOf(
            R.style.LightTheme_Comfortaa, R.style.NightTheme_Comfortaa, R.style.NightOLEDTheme_Comfortaa
        )

        val themesCairo = intArrayOf(
            R.style.LightTheme_Cairo, R.style.NightTheme_Cairo, R.style.NightOLEDTheme_Cairo
        )

        // Picks the slot in each three-entry style array: night names take the night style (slot 1),
        // the pure black theme the OLED style (slot 2). Every other name, including "classic",
        // "white", "dynamic_light" and unknown names, takes the light style (slot 0). Each style
        // array must keep this three-entry order.
        val themeIndex = when (themeName) {
            "night_pure_black" -> 2
            "night_black", "night_blue", "dynamic_night" -> 1
            else -> 0
        }

        // When custom fonts are unavailable, the else branch below stores "default" as the font
        // name and uses the platform typefaces.
        if (DeviceUtils.canUseCustomFonts(context)) {
            try {
                // Turns the stored font key into a small branch number. Any unrecognised key,
                // including "default", becomes -1 and takes the default-theme branch. For example,
                // "ubuntu" gives 3, so a "night_blue" theme (slot 1) uses themesUbuntu[1].
                val safeTypeface = when (SessionManager.getFontName()) {
                    "roboto" -> 1
                    "pt_serif" -> 2
                    "ubuntu" -> 3
                    "comfortaa" -> 4
                    "cairo" -> 5
                    "hind" -> 6
                    "open_sans" -> 0
                    else -> -1
                }

                when (safeTypeface) {
                    // The open_sans key pairs the Urdu style array with the inter font files.
                    0 -> { // open_sans
                        usingFallbackFont = false
                        themeStyleRes = themesUrdu[themeIndex]
                        regularTypeface = FontResources.getFont(context, R.font.inter_regular)
                        boldTypeface = FontResources.getFont(context, R.font.inter_bold)
                    }

                    1 -> { // roboto
                        usingFallbackFont = false
                        themeStyleRes = themesRoboto[themeIndex]
                        regularTypeface = FontResources.getFont(context, R.font.roboto_regular)
                        boldTypeface = FontResources.getFont(context, R.font.roboto_bold)
                    }

                    2 -> { // pt_serif
                        usingFallbackFont = false
                        themeStyleRes = themesPTSerif[themeIndex]
                        regularTypeface = FontResources.getFont(context, R.font.pt_serif_regular)
                        boldTypeface = FontResources.getFont(context, R.font.pt_serif_bold)
                    }

                    3 -> { // ubuntu
                        usingFallbackFont = false
                        themeStyleRes = themesUbuntu[themeIndex]
                        regularTypeface = FontResources.getFont(context, R.font.ubuntu_regular)
                        boldTypeface = FontResources.getFont(context, R.font.ubuntu_bold)
                    }

                    4 -> { // comfortaa
                        usingFallbackFont = false
                        themeStyleRes = themesComfortaa[themeIndex]
                        regularTypeface = FontResources.getFont(context, R.font.comfortaa_regular)
                        boldTypeface = FontResources.getFont(context, R.font.comfortaa_bold)
                    }

                    5 -> { // cairo
                        usingFallbackFont = false
                        themeStyleRes = themesCairo[themeIndex]
                        regularTypeface = FontResources.getFont(context, R.font.cairo_regular)
                        boldTypeface = FontResources.getFont(context, R.font.cairo_bold)
                    }

                    // Hind is the only font that uses the base style array without a font suffix.
                    6 -> { // hind
                        usingFallbackFont = false
                        themeStyleRes = themes[themeIndex]
                        regularTypeface = FontResources.getFont(context, R.font.hind_regular)
                        boldTypeface = FontResources.getFont(context, R.font.hind_bold)
                    }

                    else -> applyDefaultTheme(themeIndex)
                }
            } catch (e: Exception) {
                // Any exception from loading a font resets to the default style and typefaces. The
                // catch covers every branch, so a failure halfway through a branch still ends in a
                // consistent default state.
                applyDefaultTheme(themeIndex)
                val message = e.message
                // Logs only when the exception carries a message, and uses an empty tag.
                if (message != null) Log.e("", message)
            }
        } else {
            // Persisting "default" means later font lookups hit the -1 branch and stay on the
            // platform typefaces.
            SessionManager.setFontName("default")
            applyDefaultTheme(themeIndex)
        }
    }

    /**
     * Picks the default-font style for the same light, night or OLED slot. index must be 0, 1 or
     * 2, which is all that themeIndex produces.
     */
    fun applyDefaultTheme(index: Int) {
        usingFallbackFont = true
        themeStyleRes = intArrayOf(
            R.style.LightTheme_Default,
            R.style.NightTheme_Default,
            R.style.NightOLEDTheme_Default,
        )[index]

        regularTypeface = Typeface.DEFAULT
        boldTypeface = Typeface.DEFAULT_BOLD
    }

    /**
     * A substring test, so "night_black", "night_blue", "night_pure_black" and "dynamic_night" all
     * count as night. "white" and "classic" do not.
     */
    fun isNightTheme(): Boolean {
        return themeName.contains("night")
    }

    /**
     * Only "classic" and "dynamic_light" count as light. "white" is therefore neither light nor
     * night by these two methods, although themeIndex gives it the light style slot.
     */
    fun isLightTheme(): Boolean {
        return themeName == "classic" || themeName == "dynamic_light"
    }

    /**
     * Fills every colour field from the resolved themeName; an unrecognised name takes the classic
     * branch. Call it after construction, and again if the accent colour changes, because several
     * branches read the stored accent each time it runs.
     */
    fun applyColors(context: Context) {
        when (themeName) {
            "white" -> {
                colors.surfaceColor = Color.WHITE
                // Uses the stored light accent, parsed with Color.parseColor, as both onSurface
                // and primary. This relies on the session holding a parseable hex for that
                // variant.
                colors.onSurfaceColor = Color.parseColor(SessionManager.getAccentColor(true)?.hex)
                colors.primaryColor = colors.onSurfaceColor
                colors.onPrimaryColor = ContextCompat.getColor(context, R.color.surface_white)
                colors.secondaryColor = ContextCompat.getColor(context, R.color.secondary_white)
                colors.onSecondaryColor = ContextCompat.getColor(context, R.color.on_secondary_white)
                colors.tertiaryColor = ContextCompat.getColor(context, R.color.surface_white)
                colors.onTertiaryColor = ContextCompat.getColor(context, R.color.surface_white)
                colors.errorColor = ContextCompat.getColor(context, R.color.error_white)
                colors.onErrorColor = ContextCompat.getColor(context, R.color.message_bg_error_white)
                colors.selectedColor = ContextCompat.getColor(context, R.color.tint_primary_selected_white)
                colors.unselectedColor = ContextCompat.getColor(context, R.color.tint_primary_unselected_white)
                colors.textColors = ResourceHelper.getColorStateList(context, R.color.interactive_text_icon_primary_white)
                colors.iconColors = ResourceHelper.getColorStateList(context, R.color.interactive_text_icon_secondary_white)
            }

            "night_black" -> {
                colors.surfaceColor = ContextCompat.getColor(context, R.color.surface_true)
                // The night branches read the dark accent variant (getAccentColor(false)) rather
                // than the light one.
                colors.onSurfaceColor = Color.parseColor(SessionManager.getAccentColor(false)?.hex)
                colors.primaryColor = colors.onSurfaceColor
                colors.onPrimaryColor = ContextCompat.getColor(context, R.color.surface_black)
                colors.secondaryColor = ContextCompat.getColor(context, R.color.interactive_off_wht_night)
                colors.onSecondaryColor = ContextCompat.getColor(context, R.color.on_secondary_night)
                colors.tertiaryColor = ContextCompat.getColor(context, R.color.surface_true)
                colors.onTertiaryColor = ContextCompat.getColor(context, R.color.surface_true_night)
                colors.errorColor = ContextCompat.getColor(context, R.color.error_night)
                colors.onErrorColor = ContextCompat.getColor(context, R.color.message_bg_error_night)
                colors.selectedColor = ContextCompat.getColor(context, R.color.tint_primary_selected_night)
                colors.unselectedColor = ContextCompat.getColor(context, R.color.tint_primary_unselected_night)
                colors.textColors = ResourceHelper.getColorStateList(context, R.color.interactive_text_icon_primary_night)
                colors.iconColors = ResourceHelper.getColorStateList(context, R.color.interactive_text_icon_secondary_night)
            }

            "night_pure_black" -> {
                // The pure black theme uses an exact black surface, while night_black takes its
                // surface from a colour resource.
                colors.surfaceColor = Color.BLACK
                colors.onSurfaceColor = Color.parseColor(SessionManager.getAccentColor(false)?.hex)
                colors.primaryColor = colors.onSurfaceColor
                colors.onPrimaryColor = ContextCompat.getColor(context, R.color.surface_pure_night)
                colors.secondaryColor = ContextCompat.getColor(context, R.color.interactive_off_wht_pure_night)
                colors.onSecondaryColor = ContextCompat.getColor(context, R.color.on_secondary_night)
                colors.tertiaryColor = ContextCompat.getColor(context, R.color.surface_true)
                colors.onTertiaryColor = ContextCompat.getColor(context, R.color.surface_true_night)
                colors.errorColor = ContextCompat.getColor(context, R.color.error_pure_night)
                colors.onErrorColor = ContextCompat.getColor(context, R.color.error_pure_night)
                colors.selectedColor = ContextCompat.getColor(context, R.color.tint_primary_selected_night)
                colors.unselectedColor = ContextCompat.getColor(context, R.color.tint_primary_unselected_night)
                colors.textColors = ResourceHelper.getColorStateList(context, R.color.interactive_text_icon_primary_night)
                colors.iconColors = ResourceHelper.getColorStateList(context, R.color.interactive_text_icon_secondary_night)
            }

            "night_blue" -> {
                // night_blue derives its whole palette from the dark accent colour, so
                // onSurfaceColor must be set before the scaled values below.
                colors.onSurfaceColor = Color.parseColor(SessionManager.getAccentColor(false)?.hex)
                colors.primaryColor = colors.onSurfaceColor
                // scaleColor multiplies each channel, so a 0.20 surface is a much darker shade of
                // the accent. For example, accent (63, 81, 181) becomes (13, 16, 38).
                colors.surfaceColor = scaleColor(colors.primaryColor, 0.20f)
                colors.onPrimaryColor = scaleColor(colors.onSurfaceColor, 0.15f)
                colors.secondaryColor = scaleColor(colors.onSurfaceColor, 0.10f)
                colors.onSecondaryColor = scaleColor(colors.onSurfaceColor, 0.25f)
                colors.tertiaryColor = scaleColor(colors.onSurfaceColor, 0.20f)
                colors.onTertiaryColor = scaleColor(colors.onSurfaceColor, 0.25f)
                colors.errorColor = scaleColor(colors.onSurfaceColor, 0.30f)
                colors.onErrorColor = scaleColor(colors.onSurfaceColor, 0.05f)
                // blendARGB with ratio 0.30 gives 70% white and 30% surface, so selected items sit
                // near white. Unselected items at 0.80 sit close to the surface.
                colors.selectedColor = ColorUtils.blendARGB(Color.WHITE, colors.surfaceColor, 0.30f)
                colors.unselectedColor = ColorUtils.blendARGB(Color.WHITE, colors.surfaceColor, 0.80f)
                // Enabled text is pure white; disabled text is a 60% blend toward the surface. The
                // enabled entry is listed first, so it wins whenever state_enabled is present.
                colors.textColors =
                    ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_enabled),
                            intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_enabled)
                        ), intArrayOf(
                            Color.WHITE, ColorUtils.blendARGB(Color.WHITE, colors.surfaceColor, 0.60f)
                        )
                    )
                // Icons use the same enabled and disabled split as text but sit further from
                // white: 40% toward the surface when enabled and 80% when disabled.
                colors.iconColors =
                    ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_enabled),
                            intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_enabled)
                        ), intArrayOf(
                            ColorUtils.blendARGB(Color.WHITE, colors.surfaceColor, 0.40f),
                            ColorUtils.blendARGB(Color.WHITE, colors.surfaceColor, 0.80f)
                        )
                    )
            }

            "dynamic_light" -> {
                // Both dynamic themes take every colour from resources and ignore the stored
                // accent.
                colors.surfaceColor = ContextCompat.getColor(context, R.color.surface_white_dynamic)
                colors.onSurfaceColor = ContextCompat.getColor(context, R.color.icon_primary_dynamic)
                colors.primaryColor = ContextCompat.getColor(context, R.color.primary_dynamic)
                colors.onPrimaryColor = ContextCompat.getColor(context, R.color.on_primary_dynamic)
                colors.secondaryColor = ContextCompat.getColor(context, R.color.interactive_off_wht_dynamic)
                colors.onSecondaryColor = ContextCompat.getColor(context, R.color.on_secondary_dynamic)
                colors.tertiaryColor = ContextCompat.getColor(context, R.color.on_primary_dynamic)
                colors.onTertiaryColor = ContextCompat.getColor(context, R.color.on_tertiary_dynamic)
                colors.errorColor = ContextCompat.getColor(context, R.color.error_dynamic)
                colors.onErrorColor = ContextCompat.getColor(context, R.color.message_bg_error_dynamic)
                colors.selectedColor = ContextCompat.getColor(context, R.color.tint_primary_selected_dynamic)
                colors.unselectedColor = ContextCompat.getColor(context, R.color.tint_primary_unselected_dynamic)
                colors.textColors = ResourceHelper.getColorStateList(context, R.color.interactive_text_icon_primary_dynamic)
                colors.iconColors = ResourceHelper.getColorStateList(context, R.color.interactive_text_icon_secondary_dynamic)
            }

            "dynamic_night" -> {
                colors.surfaceColor = ContextCompat.getColor(context, R.color.surface_black_dynamic)
                colors.onSurfaceColor = ContextCompat.getColor(context, R.color.icon_primary_night)
                colors.primaryColor = ContextCompat.getColor(context, R.color.primary_dynamic_night)
                colors.onPrimaryColor = ContextCompat.getColor(context, R.color.on_primary_dynamic_night)
                colors.secondaryColor = ContextCompat.getColor(context, R.color.interactive_off_wht_dynamic_night)
                colors.onSecondaryColor = ContextCompat.getColor(context, R.color.on_secondary_dynamic_night)
                colors.tertiaryColor = ContextCompat.getColor(context, R.color.on_primary_dynamic_night)
                colors.onTertiaryColor = ContextCompat.getColor(context, R.color.on_tertiary_dynamic_night)
                colors.errorColor = ContextCompat.getColor(context, R.color.error_dynamic_night)
                colors.onErrorColor = ContextCompat.getColor(context, R.color.message_bg_error_dynamic_night)
                colors.selectedColor = ContextCompat.getColor(context, R.color.tint_primary_selected_dynamic_night)
                colors.unselectedColor = ContextCompat.getColor(context, R.color.tint_primary_unselected_dynamic_night)
                colors.textColors = ResourceHelper.getColorStateList(context, R.color.interactive_text_icon_primary_dynamic_night)
                colors.iconColors = ResourceHelper.getColorStateList(context, R.color.interactive_text_icon_secondary_dynamic_night)
            }

            else -> { // classic and any other theme name
                // Classic uses the light accent for surface, primary and onSurface alike, so these
                // three are the same colour here. The remaining fields match the "white" branch.
                colors.onSurfaceColor = Color.parseColor(SessionManager.getAccentColor(true)?.hex)
                colors.primaryColor = colors.onSurfaceColor
                colors.surfaceColor = colors.primaryColor
                colors.onPrimaryColor = ContextCompat.getColor(context, R.color.surface_white)
                colors.secondaryColor = ContextCompat.getColor(context, R.color.secondary_white)
                colors.onSecondaryColor = ContextCompat.getColor(context, R.color.on_secondary_white)
                colors.tertiaryColor = ContextCompat.getColor(context, R.color.surface_white)
                colors.onTertiaryColor = ContextCompat.getColor(context, R.color.surface_white)
                colors.errorColor = ContextCompat.getColor(context, R.color.error_white)
                colors.onErrorColor = ContextCompat.getColor(context, R.color.message_bg_error_white)
                colors.selectedColor = ContextCompat.getColor(context, R.color.tint_primary_selected_white)
                colors.unselectedColor = ContextCompat.getColor(context, R.color.tint_primary_unselected_white)
                colors.textColors = ResourceHelper.getColorStateList(context, R.color.interactive_text_icon_primary_white)
                colors.iconColors = ResourceHelper.getColorStateList(context, R.color.interactive_text_icon_secondary_white)
            }
        }
    }

    @SuppressLint("NewApi")
    fun applyNavigationBar(window: Window, color: Int) {
        if (DeviceUtils.supportsInsetsController()) {
            val controller = window.insetsController
            if (controller != null) {
                // On the controller path, the colour is only applied when the window returns a
                // controller; with none, nothing changes.
                window.navigationBarColor = color
                if (!isNightTheme()) {
                    controller.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                } else {
                    // Passing 0 as the value with the light-bar mask clears only the
                    // light-navigation appearance and leaves the other appearance bits untouched.
                    controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
                }
            }
        } else if (DeviceUtils.supportsLightNavigationBar()) {
            window.navigationBarColor = color
            if (!isNightTheme()) {
                // Assigning systemUiVisibility replaces the whole flag set, so any other flags the
                // decor view held are cleared on both branches.
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            } else {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_VISIBLE)
            }
        }
    }

    companion object {
        /**
         * themeMode values: THEME_INVALID means the theme was not resolved from "system", and the
         * other two record the device mode found then.
         */
        const val THEME_INVALID = -1
        const val THEME_MODE_LIGHT = 0
        const val THEME_MODE_NIGHT = 1

        /** The accent colours open without a purchase; the colour dialog locks the others. */
        @JvmField
        val FREE_ACCENT_COLORS = arrayOf("#2F4F4F", "#546e7a", "#5d4037", "#009688")

        /**
         * Shared instance that must be assigned elsewhere; getInstance and current throw until it
         * is set.
         */
        @JvmField
        var instance: ThemeManager? = null

        @Synchronized
        @JvmStatic
        fun getInstance(): ThemeManager {
            // Throws a RuntimeException instead of returning null when no instance has been
            // assigned.
            return instance ?: throw RuntimeException("error")
        }

        /** The shared instance under the name list adapters use ([getInstance]). */
        val current: ThemeManager
            get() = getInstance()

        /**
         * Scales each RGB channel by fraction and keeps alpha. Fractions below 1 darken the
         * colour; larger ones brighten it and are capped at 255.
         */
        @JvmStatic
        fun scaleColor(color: Int, fraction: Float): Int {
            val alpha = Color.alpha(color)
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)

            // Each channel is rounded, not truncated. For example, red 64 at fraction 0.20 gives
            // 12.8, which rounds to 13.
            val newR = (r * fraction).roundToInt()
            val newG = (g * fraction).roundToInt()
            val newB = (b * fraction).roundToInt()

            // Only the upper bound needs clamping; a negative fraction would give negative
            // channels, and Color.argb packs those without checking.
            return Color.argb(alpha, min(newR, 255), min(newG, 255), min(newB, 255))
        }

        @JvmStatic
        fun contrastColor(colorValue: Int): Int {
            // A value of 0 (fully transparent black) is returned unchanged instead of being given
            // a contrast colour.
            if (colorValue == 0) return colorValue
            // Luminance at or below 0.5 gets white, otherwise black. For example, "#2F4F4F" has a
            // luminance of about 0.07 and gets white.
            return if (ColorUtils.calculateLuminance(colorValue) <= 0.5) Color.WHITE else Color.BLACK
        }

        @JvmStatic
        fun fontSpec(str: String): String {
            // Maps a stored font key to a family and weight spec string. Comfortaa is the only
            // entry that lists two weights (400 and 700), and any unrecognised key, including
            // "default", gives "Default".
            val typeFace = when (str) {
                "hind" -> "Hind Siliguri,name=Hind Siliguri&weight=700"
                "open_sans" -> "Open Sans,name=Open Sans&weight=700"
                "roboto" -> "Roboto,name=Roboto&weight=700"
                "pt_serif" -> "PT Serif,name=PT Serif&weight=700"
                "ubuntu" -> "Ubuntu,name=Ubuntu&weight=700"
                "comfortaa" -> "name=Comfortaa&weight=400,name=Comfortaa&weight=700"
                "cairo" -> "Cairo,name=Cairo&weight=700"
                else -> "Default"
            }
            return typeFace
        }
    }

}
