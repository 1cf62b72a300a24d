/*
 * Fills one TextRowAdapter with the calculation rows for the screen's type, which is fixed at
 * construction. load clears and rebuilds the rows; each row's summary lambda reads AppSettings
 * when it runs, and each click asks the screen for a dialog. A type of 1 gives only the two Hijri
 * rows, and any other value gives the prayer-time rows. refreshAdapter passes a refresh on to the
 * adapter after a setting changes.
 */
package com.welnetro.ahisab.settings.calcmethod;

import android.content.Context;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.base.TextRowAdapter;

import app.preference.HijriFormatter;

/**
 * The rows of the calculation settings screen: for the prayer times (type 0) the method, the
 * minute corrections, the high-latitude rule, imsak, the Asr rule, Jumu'ah and the shown prayers;
 * for the Hijri date (type 1) its source and its day correction.
 */
public class CalcMethodPresenter {

    private SettingsCalcMethodContract.ISettingsCalcMethodActivity view;
    private final int type;
    private final TextRowAdapter adapter = new TextRowAdapter();

    public CalcMethodPresenter(SettingsCalcMethodContract.ISettingsCalcMethodActivity view, int type) {
        this.view = view;
        this.type = type;
    }

    public void load() {
        Context context = view.getContext();
        adapter.clear();
        if (type == 1) {
            adapter.add(context.getString(R.string.hijri_source), () -> context.getString(HijriFormatter.INSTANCE.getSourceSummary()), () -> view.showHijriSource());
            adapter.add(context.getString(R.string.hijri_adjustment), () -> String.valueOf(AppSettings.getHijriAdjustment()), () -> view.showCorrectionLeapYear());
            // Returns early, so the Hijri list never gains prayer-time rows.
            return;
        }
        adapter.add(context.getString(R.string.calc_method), AppSettings::getCalcMethod, () -> view.showCalcMethodDialog());
        adapter.add(context.getString(R.string.prayer_times_correction), null, () -> view.showCorrection());
        // Read once per load and captured by the lambda, so the names follow the locale in force
        // at load time.
        String[] highLatitude = context.getResources().getStringArray(R.array.high_lat_method);
        // The stored index is capped at the last name; with 3 names, for example, a stored 7 shows
        // the third.
        adapter.add(context.getString(R.string.high_lat_method), () -> highLatitude[Math.min(AppSettings.getHighLatitudeMethod(), highLatitude.length - 1)], () -> view.showHighLatitudeDialog());
        adapter.add(context.getString(R.string.set_imsak_time), () -> context.getString(R.string.imsak_dialog, AppSettings.getImsakMinutes()), () -> view.showImsakDialog());
        String[] mazab = context.getResources().getStringArray(R.array.mazab);
        // Capped in the same way as the high-latitude rule.
        adapter.add(context.getString(R.string.juristic), () -> mazab[Math.min(AppSettings.getMazab(), mazab.length - 1)], () -> view.showMazabDialog());
        adapter.add(context.getString(R.string.jumaah), null, () -> view.showJumaahDialog());
        adapter.add(context.getString(R.string.prayer_times_visible), null, () -> view.showVisibility());
    }

    public TextRowAdapter getAdapter() {
        return adapter;
    }

    public void refreshAdapter() {
        adapter.refresh();
    }

    public void release() {
        view = null;
    }
}
