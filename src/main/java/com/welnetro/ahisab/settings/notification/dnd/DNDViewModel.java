/*
 * Builds the auto-silent rows in a TextRowAdapter; each summary reads AppSettings when the adapter
 * runs it, and each click asks the screen for a dialog. loadData clears and rebuilds the rows, and
 * refreshAdapter passes a refresh on after a change. release clears the screen reference.
 */
package com.welnetro.ahisab.settings.notification.dnd;

import android.content.Context;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.base.TextRowAdapter;

/**
 * The rows of the auto-silent screen: the silent mode, the prayers it covers, when it starts and
 * how long it lasts (the settings of all prayers).
 */
public class DNDViewModel implements DNDContract.IDNDViewModel {

    private DNDContract.IDNDActivity view;
    private final TextRowAdapter adapter = new TextRowAdapter();

    public DNDViewModel(DNDContract.IDNDActivity view) {
        this.view = view;
    }

    public void loadData() {
        Context context = view.getContext();
        adapter.clear();
        String[] modes = context.getResources().getStringArray(R.array.auto_silent_mode);
        adapter.add(context.getString(R.string.silent_mode), () -> modes[AppSettings.getMode(null)], () -> view.showAutoSilentModeDialog(null));
        // Shows how many prayers are selected, counted again each time the summary runs.
        adapter.add(context.getString(R.string.select_time), () -> String.valueOf(selectedCount(context)), () -> view.showAutoSilentSelectedDialog());
        // The start and duration summaries both show the bare stored number, with no unit.
        adapter.add(context.getString(R.string.start_time), () -> String.valueOf(AppSettings.getDefaultStartOffset()), () -> view.showAutoSilentStartDialog(null, true));
        adapter.add(context.getString(R.string.duration), () -> String.valueOf(AppSettings.getDefaultDuration()), () -> view.showAutoSilentDurationDialog(null, true));
    }

    private static int selectedCount(Context context) {
        int count = 0;
        // Counts the names that AppSettings reports as selected; three of five selected shows 3,
        // and an empty name list shows 0.
        for (String prayer : AppSettings.getPrayerNames(context)) if (AppSettings.isPrayerSelected(prayer)) count++;
        return count;
    }

    public TextRowAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void refreshAdapter() {
        adapter.refresh();
    }

    public void release() {
        view = null;
    }
}
