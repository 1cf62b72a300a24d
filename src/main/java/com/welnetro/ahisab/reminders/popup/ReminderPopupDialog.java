/*
 * Shows a ringing alarm's title and message with three buttons that map onto the popup contract:
 * snooze and stop send their action to ReminderAlarmService, and settings opens
 * ReminderSettingActivity. Dismissing the dialog in any way finishes the hosting activity.
 */
package com.welnetro.ahisab.reminders.popup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.reminders.services.ReminderAlarmService;
import com.welnetro.ahisab.reminders.services.ReminderService;
import com.welnetro.ahisab.reminders.settings.ReminderSettingActivity;

/**
 * The popup of a ringing reminder alarm: its title and message, snooze, stop, and the alarm
 * settings. Closing it closes its screen.
 */
public class ReminderPopupDialog extends DialogFragment implements ReminderAlarmPopupContract.IReminderPopup {

    public static ReminderPopupDialog newInstance(Bundle arguments) {
        ReminderPopupDialog dialog = new ReminderPopupDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments an empty bundle is used, so title and message come back null and the
        // dialog shows neither.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(arguments.getString("title"))
                .setMessage(arguments.getString("message"))
                .setPositiveButton(R.string.snooze, (dialog, which) -> doSnooze())
                .setNegativeButton(R.string.stop, (dialog, which) -> doDismiss())
                .setNeutralButton(R.string.alarm_settings, (dialog, which) -> dialogSettings())
                .create();
    }

    @Override
    public void dialogSettings() {
        // An AlertDialog button also dismisses the dialog, so onDismiss finishes this popup's
        // activity as the settings screen opens.
        startActivity(new Intent(getActivity(), ReminderSettingActivity.class));
    }

    @Override
    public void doSnooze() {
        // The intent carries only the action; which alarm to snooze or stop is left to
        // ReminderAlarmService.
        getActivity().startService(new Intent(getActivity(), ReminderAlarmService.class).setAction(ReminderService.ACTION.SNOOZE_ACTION));
    }

    @Override
    public void doDismiss() {
        getActivity().startService(new Intent(getActivity(), ReminderAlarmService.class).setAction(ReminderService.ACTION.STOP_ACTION));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // getActivity is null once detached; otherwise finishing closes the popup screen after
        // snooze, stop, settings or a dismissal by other means.
        super.onDismiss(dialog);
        if (getActivity() != null) getActivity().finish();
    }
}
