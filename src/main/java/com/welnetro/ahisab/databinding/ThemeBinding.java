/*
 * The settings-list binding under the theme screen's own type, adding nothing; bind finds the list
 * in the given root.
 */
package com.welnetro.ahisab.databinding;

import android.view.View;

/** The theme screen (activity_theme): the list of its rows. */
public class ThemeBinding extends ActivitySettingsAppBinding {

    private ThemeBinding(View root) {
        super(root);
    }

    public static ThemeBinding bind(View root) {
        return new ThemeBinding(root);
    }
}
