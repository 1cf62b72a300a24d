/*
 * Holds the preference key that names the night theme.
 */
package v4.keys

object ThemeKeys {
    /** The theme used when the app theme is "system" and the device is in night mode. */
    const val NIGHT_THEME_KEY = "app_theme_dark"
}
