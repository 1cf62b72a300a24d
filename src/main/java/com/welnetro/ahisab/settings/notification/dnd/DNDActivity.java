/*
 * Settings screen for automatic silencing and Do Not Disturb around prayer times. setupViews
 * creates a DNDViewModel with this activity, binds it and puts its adapter on the list. The
 * show…Dialog methods implement DNDContract.IDNDActivity. Each dialog writes every change straight
 * into AppSettings and then has the view model refresh the list. On API 23 and above the dialog
 * texts use the Do Not Disturb strings, and below it they use the silent-mode strings.
 */
package com.welnetro.ahisab.settings.notification.dnd;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.base.BaseBindingActivity;
import app.prayer2.PrayerNames;
import com.welnetro.ahisab.databinding.ActivityDndBinding;
import com.welnetro.ahisab.dialogs.ConfirmDialog;
import com.welnetro.ahisab.dialogs.SeekBarDialog;
import com.welnetro.ahisab.helpers.PermissionHelper;
import com.welnetro.ahisab.helpers.DndSupportHelper;
import com.welnetro.ahisab.settings.singlechoicedialog.SingleChoiceDialog;
import com.welnetro.ahisab.settings.singlechoicedialog.SingleChoiceItem;
import com.reworewo.prayertimes.R;

import java.util.ArrayList;
import java.util.List;

public class DNDActivity extends BaseBindingActivity<ActivityDndBinding> implements DNDContract.IDNDActivity {
    /**
     * Created only in setupViews and left null when the DND flow is disabled, which is why
     * onDestroy checks it before release.
     */
    private DNDViewModel viewModel;

    @Override
    public void askDonotDisturbPermission() {
        PermissionHelper.requestDndAccess(this);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The theme or layout may provide no action bar, and then there is nothing to set.
        if (getSupportActionBar() == null) return;

        getSupportActionBar().setTitle(R.string.auto_silent_dnd);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The view model is released before the activity's own teardown runs.
        if (viewModel != null) viewModel.release();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The Up arrow closes the screen, but the item still goes to super so the base class can
        // handle it too.
        if (itemId == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAutoSilentDurationDialog(String label, boolean isGeneralTarget) {
        // A general target with a null label edits the shared default duration, and anything else
        // edits the duration stored for that label. Progress runs from 15 to 120 for a general
        // target and from 15 to 60 otherwise. For example, with a default of 30 the dialog opens
        // at 30, and dragging to 45 stores 45 at once and shows 45 in the message.
        SeekBarDialog seekBarDialog = SeekBarDialog.newInstance();
        seekBarDialog.setTitle(getString(R.string.set_minutes));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            seekBarDialog.setMessage(getString(R.string.do_not_disturb_duration_dialog, (isGeneralTarget && label == null
                    ? AppSettings.getDefaultDuration() : AppSettings.getDuration(label))));
        else
            seekBarDialog.setMessage(getString(R.string.auto_silent_duration_dialog_info, (isGeneralTarget && label == null
                    ? AppSettings.getDefaultDuration() : AppSettings.getDuration(label))));

        seekBarDialog.setMin(15);
        seekBarDialog.setMax(isGeneralTarget ? 120 : 60);
        seekBarDialog.setProgress(isGeneralTarget && label == null ? AppSettings.getDefaultDuration() : AppSettings.getDuration(label));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            seekBarDialog.setOnProgressChanged((seekBar, textView) -> {
                if (isGeneralTarget && label == null) AppSettings.setDefaultDuration(seekBar.getProgress());
                else AppSettings.setDuration(label, seekBar.getProgress());
                textView.setText(getString(R.string.do_not_disturb_duration_dialog, seekBar.getProgress()));
            });
        else seekBarDialog.setOnProgressChanged((seekBar, textView) -> {
            if (isGeneralTarget && label == null) AppSettings.setDefaultDuration(seekBar.getProgress());
            else AppSettings.setDuration(label, seekBar.getProgress());
            textView.setText(getString(R.string.auto_silent_duration_dialog_info, seekBar.getProgress()));
        });

        // Values are already stored by this point, so Close only redraws the list.
        seekBarDialog.setPositiveButton(getString(R.string.close), ((dialog, which) -> viewModel.refreshAdapter()));
        seekBarDialog.show(getSupportFragmentManager(), "auto_clear_time_dialog");
    }

    @Override
    public void showAutoSilentModeDialog(String label) {
        // The rows come from the auto_silent_mode array, and the checked row is the index stored
        // for this label. A row click stores its index, closes the dialog and refreshes the list.
        SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog();
        singleChoiceDialog.setTitle(getString(R.string.silent_mode));
        singleChoiceDialog.setCancelText(getString(R.string.cancel));
        singleChoiceDialog.setStringItems(getResources().getStringArray(R.array.auto_silent_mode), AppSettings.getMode(label),
                new SingleChoiceDialog.SingleChoiceDialogI() {
                    @Override
                    public void onItemClicked(SingleChoiceItem singleChoiceItem, int currentPosition) {
                        AppSettings.setMode(label, currentPosition);
                        singleChoiceDialog.dismiss();
                        viewModel.refreshAdapter();
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        // The cancel text is the dialog's only button, so this just closes the
                        // dialog without changing the mode.
                        singleChoiceDialog.dismiss();
                    }

                    @Override
                    public void onNeutralButtonClicked() {

                    }
                });
        singleChoiceDialog.show(getSupportFragmentManager(), "dialog-auto-silent-mode");
    }

    @Override
    public void showAutoSilentSelectedDialog() {
        // The raw names are used as storage keys, and the localized names are only for display.
        List<String> times = AppSettings.getPrayerNames(this);
        List<CharSequence> time_names = new ArrayList<>();
        List<Boolean> time_values = new ArrayList<>();

        for (String name : times) {
            // Both lists are filled in the same order as times, so the index "which" in the click
            // callback maps back to times.get(which).
            time_names.add(PrayerNames.getName(this, name));
            time_values.add(AppSettings.isPrayerSelected(name));
        }

        CharSequence[] times_arrays = time_names.toArray(new CharSequence[0]);
        // The multi-choice dialog takes a primitive boolean[], so the boxed values are unboxed one
        // by one.
        boolean[] times_values_arrays = new boolean[time_values.size()];

        int counter = 0;
        for (Boolean time_value : time_values) {
            times_values_arrays[counter++] = time_value;
        }

        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setTitle(R.string.select_time);
        dialog.setMultiChoiceItems(times_arrays, times_values_arrays, (dialog1, which, isChecked) -> {
            // Each toggle is stored and reflected in the list immediately, with no batch commit on
            // close.
            AppSettings.setPrayerSelected(times.get(which), isChecked);
            viewModel.refreshAdapter();
        });

        dialog.setPositiveButton(R.string.close, ((dialog1, which) -> dialog1.dismiss()));
        dialog.show(getSupportFragmentManager(), "dialog-select-dnd-prayer-times");
    }

    @Override
    public void showAutoSilentStartDialog(String label, boolean isGeneralTarget) {
        // A null label with a general target edits the default start offset, and anything else
        // edits this label's offset. The sign picks the message: 10 uses the first text with 10,
        // -10 uses the second text with 10, and 0 uses the third text.
        int start = isGeneralTarget && label == null ? AppSettings.getDefaultStartOffset() : AppSettings.getStartOffset(label);
        String info;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (start > 0) info = getString(R.string.do_not_disturb_dialog_info, start);
            else if (start < 0) info = getString(R.string.do_not_disturb_dialog_info_2, Math.abs(start));
            else info = getString(R.string.do_not_disturb_dialog_info_3);
        } else {
            if (start > 0) info = getString(R.string.silent_dialog_info, start);
            else if (start < 0) info = getString(R.string.silent_dialog_info_2, Math.abs(start));
            else info = getString(R.string.silent_dialog_info_3);
        }
        SeekBarDialog seekBarDialog = SeekBarDialog.newInstance();
        seekBarDialog.setTitle(getString(R.string.set_minutes));
        seekBarDialog.setMessage(info);
        // The offset ranges from -30 to 20 minutes for a general target and from -20 to 20
        // otherwise.
        seekBarDialog.setMin(isGeneralTarget ? -30 : -20);
        seekBarDialog.setMax(20);
        seekBarDialog.setProgress(isGeneralTarget && label == null ? AppSettings.getDefaultStartOffset() : AppSettings.getStartOffset(label));
        seekBarDialog.setOnProgressChanged((seekBar, textView) -> {
            if (isGeneralTarget && label == null) AppSettings.setDefaultStartOffset(seekBar.getProgress());
            else AppSettings.setStartOffset(label, seekBar.getProgress());

            // The value is read back from storage after saving, so the message shows exactly what
            // was stored.
            int _start = isGeneralTarget && label == null ? AppSettings.getDefaultStartOffset() : AppSettings.getStartOffset(label);
            String _info;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (_start > 0) _info = getString(R.string.do_not_disturb_dialog_info, _start);
                else if (_start < 0) _info = getString(R.string.do_not_disturb_dialog_info_2, Math.abs(_start));
                else _info = getString(R.string.do_not_disturb_dialog_info_3);
            } else {
                if (_start > 0) _info = getString(R.string.silent_dialog_info, _start);
                else if (_start < 0) _info = getString(R.string.silent_dialog_info_2, Math.abs(_start));
                else _info = getString(R.string.silent_dialog_info_3);
            }
            textView.setText(_info);
        });
        seekBarDialog.setPositiveButton(getString(R.string.close), ((dialog, which) -> viewModel.refreshAdapter()));
        seekBarDialog.show(getSupportFragmentManager(), "auto_silent_start_dialog");
    }

    @Override
    protected void setupViews() {
        // When the flow is disabled the screen stays empty, with no view model or adapter.
        if (AppSettings.isDndFlowDisabled()) return;

        viewModel = new DNDViewModel(this);
        binding.setViewModel(viewModel);
        // Data is loaded before the adapter is attached to the list.
        viewModel.loadData();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(viewModel.getAdapter());

        // Ask for Do Not Disturb access when it has not been granted yet
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && DndSupportHelper.isSupported(this)) {
            // Access is requested only when the device supports DND, access is not yet granted and
            // the settings still allow asking.
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null && !notificationManager.isNotificationPolicyAccessGranted() && AppSettings.shouldAskDndPermission())
                askDonotDisturbPermission();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dnd;
    }
}
