/*
 * Builds the two rows of the alarm settings list into a TextRowAdapter. Each row pairs a label
 * with a summary supplier and a tap action that asks the view to show its dialog. init must run
 * before the adapter is shown, refreshSummary redraws the summaries after a setting changes, and
 * destroy drops the view.
 */
package com.welnetro.ahisab.reminders.settings;

import android.content.Context;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.base.TextRowAdapter;

/** The rows of the alarm settings screen: when a ringing alarm stops and the snooze length. */
public class ReminderSettingPresenter implements ReminderSettingContract.IViewModel {

    private ReminderSettingContract.IReminderSettingActivity view;
    private final TextRowAdapter adapter = new TextRowAdapter();

    public ReminderSettingPresenter(ReminderSettingContract.IReminderSettingActivity view) {
        this.view = view;
    }

    public void init() {
        Context context = view.getContext();
        // Cleared first, so calling init again does not add the rows twice.
        adapter.clear();
        String[] silenceAfter = context.getResources().getStringArray(R.array.silence_after);
        // The stored index is capped at the last entry: with four entries, a setting of 7 shows
        // entry 3.
        adapter.add(context.getString(R.string.silence_after), () -> silenceAfter[Math.min(AppSettings.getSilenceAfter(), silenceAfter.length - 1)], () -> view.showSilenceAfterDialog());
        adapter.add(context.getString(R.string.snooze_length), () -> context.getString(R.string.snooze_length_sum_minutes, AppSettings.getSnoozeLength()), () -> view.showSnoozeLengthDialog());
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
