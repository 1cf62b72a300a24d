/*
 * Gives older screens static and instance access to the current app.theme.ThemeManager. current
 * builds that theme on first use and remembers the application context. refresh needs that context
 * to rebuild the theme and post a ThemeChangedEvent, so it does nothing until current has run
 * once. The instance methods read colours and typefaces from the current theme, and ThemeBinder
 * applies its style to an activity.
 */
package com.welnetro.ahisab.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.welnetro.ahisab.events.ThemeChangedEvent;
import com.welnetro.ahisab.helpers.DeviceUtils;
import com.welnetro.ahisab.settings.app.theme.ThemeActivity;

/**
 * The older screens' name for the theme in use. It holds no theme of its own: every member reads
 * or rebuilds the current {@link app.theme.ThemeManager}; only the licence text's fetched font is
 * kept here.
 */
public final class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();
    /**
     * Set by the first call to current and null before it, which turns refresh into a no-op.
     */
    private static Context appContext;

    /**
     * Only set and read through the accessors here; rebuilding the theme leaves it unchanged.
     */
    private Typeface customTypeface;

    private ThemeManager() {
    }

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** The current theme, built from the settings when no screen has built it yet. */
    public static app.theme.ThemeManager current(Context context) {
        if (appContext == null) appContext = context.getApplicationContext();
        // Built only when absent, so an existing theme is reused; the passed context, not the
        // application one, goes to the constructor.
        if (app.theme.ThemeManager.instance == null) app.theme.ThemeManager.instance = new app.theme.ThemeManager(context);
        return app.theme.ThemeManager.getInstance();
    }

    /** Builds the theme again from the settings and tells the open screens (as the settings screen does). */
    public static void refresh() {
        if (appContext == null) return;
        // Replaces the shared theme object outright, so code still holding the old object keeps
        // its old values.
        app.theme.ThemeManager.instance = new app.theme.ThemeManager(appContext);
        DeviceUtils.post(new ThemeChangedEvent());
    }

    public static void invalidate() {
        refresh();
    }

    /** Fetches the font at [position] of the font list and applies it (the theme screen's download). */
    public static void loadFont(AppCompatActivity activity, Handler handler, int position) {
        ThemeActivity.downloadFont(activity, handler, position);
    }

    /**
     * Unlike current, these readers do not build the theme when it is absent; they go straight to
     * getInstance.
     */
    public int getAccentColor() {
        return app.theme.ThemeManager.getInstance().getColors().getPrimaryColor();
    }

    public int getTextColor() {
        return app.theme.ThemeManager.getInstance().getColors().getTextColors().getDefaultColor();
    }

    public Typeface getTypeface() {
        app.theme.ThemeManager theme = app.theme.ThemeManager.getInstance();
        // Falls back to the regular typeface when the theme has no chosen one.
        return theme.getTypeface() != null ? theme.getTypeface() : theme.getRegularTypeface();
    }

    public Context getThemedContext(Context context) {
        return new ContextThemeWrapper(context, current(context).getThemeStyleRes());
    }

    public Typeface getCustomTypeface() {
        return customTypeface;
    }

    public void setCustomTypeface(Typeface typeface) {
        customTypeface = typeface;
    }

    /** The status bar takes the theme's surface colour. */
    public void applyTheme(Window window) {
        window.setStatusBarColor(current(window.getContext()).getColors().getSurfaceColor());
    }

    /** A dialog's window takes the theme's surface colour. */
    public void applyTheme(android.app.Dialog dialog) {
        // Nothing changes when the dialog has no window.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(current(dialog.getContext()).getColors().getSurfaceColor()));
    }

    /** Puts the theme's style on a screen before its views are made. */
    public static class ThemeBinder {
        public void bind(Activity activity) {
            app.theme.ThemeManager theme = current(activity);
            // setTheme must come before the activity inflates its views, or those views keep the
            // old theme.
            activity.setTheme(theme.getThemeStyleRes());
            theme.applyColors(activity);
        }
    }
}
