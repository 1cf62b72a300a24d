/*
 * Reads the current theme's button text size, in sp, for dialogs that size their text by hand.
 */
package com.welnetro.ahisab.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

/** Sizes the older dialogs take from the theme in use. */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /** The text size of the theme's buttons, in sp (14 when the theme names none). */
    public static float getTextSize(Context context) {
        TypedValue appearance = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.textAppearanceButton, appearance, true)) {
            TypedArray a = context.obtainStyledAttributes(appearance.resourceId, new int[]{android.R.attr.textSize});
            float px = a.getDimension(0, 0);
            a.recycle();
            // scaledDensity includes the user's font scale, so 42 px at a scaled density of 3
            // gives 14 sp. An unresolved attribute or a zero size falls through to the default of
            // 14.
            if (px > 0) return px / context.getResources().getDisplayMetrics().scaledDensity;
        }
        return 14;
    }
}
