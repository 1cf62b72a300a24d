/*
 * Screen-side callbacks, implemented by ThemeActivity, that give a context and open the theme,
 * color, font and Play services dialogs.
 */
package com.welnetro.ahisab.settings.app.theme;

import android.content.Context;

public interface IThemeActivity {

    Context getContext();

    void showAppThemeDialog();

    void showColorDialog();

    void showFontSelectorDialog();

    void showPlayServiceDialog();

    void showRandomColorDialog();
}
