/*
 * A static pass-through to SessionManager's companion that cannot be instantiated; it returns the
 * stored theme name and keeps no state of its own.
 */
package com.welnetro.ahisab.apps;

/** The stored theme's name under the older code's name ("app_theme", {@link SessionManager}). */
public final class ThemeSettings {

    private ThemeSettings() {
    }

    public static String getThemeName() {
        return SessionManager.Companion.getAppTheme();
    }
}
