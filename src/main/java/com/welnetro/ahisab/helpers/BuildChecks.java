/*
 * Checks the running Android release against fixed API levels through static methods. The class
 * holds no state and is never instantiated.
 */
package com.welnetro.ahisab.helpers;

import android.os.Build;

/** The Android versions the older services check. */
public final class BuildChecks {

    /**
     * Private, so the class is used only through its static methods.
     */
    private BuildChecks() {
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAtLeastPie() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
