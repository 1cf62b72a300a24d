/*
 * Lists what the app settings presenter asks of its screen: a context for resources and one call
 * for each dialog a row opens.
 */
package com.welnetro.ahisab.settings.app;

import android.content.Context;

/** Between the app settings screen and its presenter. */
public interface SettingsAppContract {

    interface ISettingsAppActivity {

        Context getContext();

        void showAppThemeDialog();

        void showColorDialog();

        void showRandomColorDialog();

        void showPlayServiceDialog();

        void showFontSelectorDialog();

        void showHoursFormatDialog();

        void showLanguangeDialog();
    }
}
