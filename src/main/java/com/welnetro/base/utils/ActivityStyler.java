/*
 * Has the theme manager apply its theme to the given activity's window.
 */
package com.welnetro.base.utils;

import android.app.Activity;

import com.welnetro.ahisab.theme.ThemeManager;

/** Gives an older screen's window the colours of the theme in use. */
public final class ActivityStyler {

    private ActivityStyler() {
    }

    public static void apply(Activity activity) {
        ThemeManager.getInstance().applyTheme(activity.getWindow());
    }
}
