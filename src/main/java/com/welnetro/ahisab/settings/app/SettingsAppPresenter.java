/*
 * Builds the app settings list as rows of a TextRowAdapter, each with a title, an optional summary
 * lambda and a click that asks the screen to show a dialog. The summary lambdas read the settings
 * each time they run, so they show current values when the adapter runs them again after
 * refreshSummary. init fills the rows, and destroy clears the screen reference.
 */
package com.welnetro.ahisab.settings.app;

import android.content.Context;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.base.TextRowAdapter;

import app.location2.LocaleHelper;

/** The rows of the app settings screen: theme, colours, font, time format and language. */
public class SettingsAppPresenter {

    private SettingsAppContract.ISettingsAppActivity view;
    private final TextRowAdapter adapter = new TextRowAdapter();

    public SettingsAppPresenter(SettingsAppContract.ISettingsAppActivity view) {
        this.view = view;
    }

    public void init() {
        Context context = view.getContext();
        // Cleared first, so calling init again rebuilds the list instead of adding a second copy
        // of every row.
        adapter.clear();
        adapter.add(context.getString(R.string.theme), () -> com.welnetro.ahisab.settings.app.theme.ThemePresenter.themeName(context), () -> view.showAppThemeDialog());
        adapter.add(context.getString(R.string.accent_color), null, () -> view.showColorDialog());
        adapter.add(context.getString(R.string.random_colors), null, () -> view.showRandomColorDialog());
        adapter.add(context.getString(R.string.font), () -> context.getResources().getStringArray(R.array.fonts)[AppSettings.getFont()], () -> view.showFontSelectorDialog());
        // Math.min caps the stored format at 2, so any larger value shows the third name; for
        // example, a stored 5 shows index 2.
        adapter.add(context.getString(R.string.hours_format), () -> context.getResources().getStringArray(R.array.hours_format)[Math.min(AppSettings.getHoursFormat(), 2)], () -> view.showHoursFormatDialog());
        adapter.add(context.getString(R.string.title_language), () -> LocaleHelper.getAppLanguageTag(true), () -> view.showLanguangeDialog());
    }

    public TextRowAdapter getAdapter() {
        return adapter;
    }

    public void refreshSummary() {
        adapter.refresh();
    }

    public void destroy() {
        view = null;
    }
}
