/*
 * Builds the theme screen's rows at construction, each a title, an optional summary lambda and a
 * click that asks the screen for a dialog. The font row first reads the installed Play services
 * version. It asks for the Play services dialog when that version is missing or below
 * FONTS_PLAY_SERVICES_VERSION. themeName is also used by the app settings presenter.
 */
package com.welnetro.ahisab.settings.app.theme;

import android.content.Context;
import android.content.pm.PackageManager;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.base.TextRowAdapter;

import java.util.Arrays;

/** The rows of the theme screen: theme, accent colour, random colours and font, each opening its dialog. */
public class ThemePresenter {

    /** Google Play services from which downloadable fonts are served. */
    static final int FONTS_PLAY_SERVICES_VERSION = 11509000;

    private IThemeActivity view;
    private final TextRowAdapter adapter = new TextRowAdapter();

    public ThemePresenter(IThemeActivity view) {
        this.view = view;
        Context context = view.getContext();
        adapter.add(context.getString(R.string.theme), () -> themeName(context), () -> this.view.showAppThemeDialog());
        adapter.add(context.getString(R.string.accent_color), null, () -> this.view.showColorDialog());
        adapter.add(context.getString(R.string.random_colors), null, () -> this.view.showRandomColorDialog());
        adapter.add(context.getString(R.string.font), () -> context.getResources().getStringArray(R.array.fonts)[AppSettings.getFont()], () -> {
            if (playServicesVersion(context) >= FONTS_PLAY_SERVICES_VERSION) this.view.showFontSelectorDialog();
            else this.view.showPlayServiceDialog();
        });
    }

    /** The name of the stored theme, as the theme dialog lists it. */
    public static String themeName(Context context) {
        // The stored theme's position in the values array; an unknown value gives -1 and falls
        // back to 0.
        int value = Arrays.asList(context.getResources().getStringArray(R.array.app_themes_values)).indexOf(AppSettings.getAppTheme());
        if (value < 0) value = 0;
        // The names array is offset from the values: positions 0 and 1 show names 1 and 2, and
        // position 2 or later skips one more, so position 2 shows name 4.
        return context.getResources().getStringArray(R.array.app_themes)[value < 2 ? value + 1 : value + 2];
    }

    static int playServicesVersion(Context context) {
        try {
            // versionCode is the integer build number; a missing package gives 0, which always
            // leads to the Play services dialog.
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public TextRowAdapter getAdapter() {
        return adapter;
    }

    public void release() {
        view = null;
    }
}
