/*
 * Shows the reminder settings list and opens the dialogs that edit silence-after and snooze
 * length. initComponents creates the presenter, binds it to the layout, initialises it, registers
 * it with EventBusHelper and hands its adapter to the recycler view. onDestroy undoes the
 * registration and destroys the presenter. Each dialog writes its choice straight into AppSettings
 * and then asks the presenter to refresh its summary, so the list shows the new value.
 */
package com.welnetro.ahisab.reminders.settings;

import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.base.BaseBindingActivity;
import com.welnetro.ahisab.databinding.ActivityReminderSettingsBinding;
import com.welnetro.ahisab.dialogs.SeekBarDialog;
import com.welnetro.ahisab.helpers.EventBusHelper;
import com.welnetro.ahisab.reminders.ReminderController;
import com.welnetro.ahisab.settings.singlechoicedialog.SingleChoiceDialog;
import com.welnetro.ahisab.settings.singlechoicedialog.SingleChoiceItem;
import com.reworewo.prayertimes.R;

public class ReminderSettingActivity extends BaseBindingActivity<ActivityReminderSettingsBinding> implements ReminderSettingContract.IReminderSettingActivity {

    private ReminderSettingPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reminder_settings;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The base class may leave no support action bar, so the up button and title are set only
        // when one exists.
        if (getSupportActionBar() == null) {
            return;
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.alarm_settings);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the event bus before the presenter is destroyed, mirroring the
        // registration in initComponents.
        EventBusHelper.unregister(presenter);
        presenter.destroy();
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow acts like Back, but the call still falls through to the superclass, which
        // receives every item, handled or not.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showSilenceAfterDialog() {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setTitle(getString(R.string.silence_after));
        dialog.setCancelText(getString(R.string.cancel));
        // The stored silence-after value is used as the index of the preselected row, so it has to
        // stay within the silence_after array.
        dialog.setStringItems(
                getResources().getStringArray(R.array.silence_after), AppSettings.getSilenceAfter(),
                new SingleChoiceDialog.SingleChoiceDialogI() {
                    @Override
                    public void onItemClicked(SingleChoiceItem item, int position) {
                        // The clicked position itself is saved, not the row text; the summary
                        // refresh comes after the save so it reads the new value.
                        AppSettings.setSilenceAfter(position);
                        presenter.refreshSummary();
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNeutralButtonClicked() {

                    }
                });
        dialog.show(
                getSupportFragmentManager(), "dialog-silence-after");
    }

    @Override
    public void showSnoozeLengthDialog() {
        SeekBarDialog dialog = SeekBarDialog.newInstance();
        dialog.setTitle(getString(R.string.snooze_length));
        dialog.setSummary(
                getString(R.string.snooze_length_sum_minutes, AppSettings.getSnoozeLength()));
        // The seek bar runs from 1 to 30 and starts at the saved snooze length, which the summary
        // formats as minutes.
        dialog.setMin(1);
        dialog.setMax(30);
        dialog.setProgress(AppSettings.getSnoozeLength());
        // Each progress change is saved at once, e.g. dragging to 10 stores 10 and the summary
        // reads back the stored 10, so the value is kept even before the dialog is closed.
        dialog.setOnProgressChangeListener((seekBar, summary) -> {
            AppSettings.setSnoozeLength(seekBar.getProgress());
            summary.setText(
                    getString(R.string.snooze_length_sum_minutes, AppSettings.getSnoozeLength()));
        });
        // Only on close are reminders refreshed through ReminderController and the settings
        // summary updated, so both pick up the final length together.
        dialog.setNegativeButton(getString(R.string.close), (dialogInterface, i) -> {
            ReminderController.refresh(ReminderSettingActivity.this);
            presenter.refreshSummary();
        });
        dialog.show(
                getSupportFragmentManager(), "snooze_length_dialog");
    }

    @Override
    protected void initComponents() {
        // The presenter is bound to the layout and initialised before it is registered for events
        // and before its adapter is attached; onDestroy relies on it having been created here.
        presenter = new ReminderSettingPresenter(this);
        binding.setPresenter(presenter);
        presenter.init();
        EventBusHelper.register(presenter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(presenter.getAdapter());

    }

}
