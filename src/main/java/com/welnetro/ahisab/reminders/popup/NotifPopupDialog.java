/*
 * Shows a notification reminder's title and formatted time in an AlertDialog whose close button
 * sends the dismiss action, with the title and time, to ReminderNotificationService. Any
 * dismissal, by the button or otherwise, also finishes the hosting activity, so the popup and its
 * screen close together.
 */
package com.welnetro.ahisab.reminders.popup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.helpers.TimeFormatHelper;
import com.welnetro.ahisab.reminders.services.ReminderNotificationService;
import com.welnetro.ahisab.reminders.services.ReminderService;

/** The popup of a sounding notification reminder: its title and time, and dismiss. Closing it closes its screen. */
public class NotifPopupDialog extends DialogFragment {

    /**
     * The bundle is kept as the fragment's arguments, so it survives the fragment being recreated.
     */
    public static NotifPopupDialog newInstance(Bundle arguments) {
        NotifPopupDialog dialog = new NotifPopupDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        // -1 marks a missing time: the dialog then has no message, and the dismiss intent carries
        // -1 as alarm_time.
        long time = arguments.getLong("timeinmillis", -1L);
        return new AlertDialog.Builder(getActivity())
                .setTitle(arguments.getString("title"))
                .setMessage(time == -1L ? null : TimeFormatHelper.formatTime(getActivity(), time))
                .setPositiveButton(R.string.close, (dialog, which) -> getActivity().startService(
                        new Intent(getActivity(), ReminderNotificationService.class).setAction(ReminderService.ACTION.DISSMIS_ACTION)
                                .putExtra("name", arguments.getString("title")).putExtra("alarm_time", time)))
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Once the fragment is detached, getActivity is null and there is nothing to finish.
        if (getActivity() != null) getActivity().finish();
    }
}
