/*
 * Builds the popup part from a copy of the screen's extras plus a kind tag. The tag decides both
 * what the title and message show and which service gets the stop intent on close. The three
 * factory methods differ only in that tag. Closing first starts the matching service with its stop
 * or dismiss action. It then finishes the hosting activity, but only when that activity implements
 * the screen view contract.
 */
package com.welnetro.ahisab.notifscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.alarm.services.AlarmService;
import com.welnetro.ahisab.helpers.TimeFormatHelper;
import com.welnetro.ahisab.reminders.services.ReminderAlarmService;
import com.welnetro.ahisab.reminders.services.ReminderNotificationService;
import com.welnetro.ahisab.reminders.services.ReminderService;

import app.prayer2.PrayerNames;

/**
 * The popup part of the older alarm screens: what rings (a prayer, a reminder or a reminder alarm),
 * its time or message, and a button that stops the sound and closes the screen.
 */
public class NotifPopupFragment extends Fragment {

    private static final String KIND = "popup_kind";
    private static final int PRAYER = 0, REMINDER = 1, REMINDER_ALARM = 2;

    public static NotifPopupFragment createPrayerInstance(Bundle bundle) {
        return create(bundle, PRAYER);
    }

    public static NotifPopupFragment createReminderInstance(Bundle bundle) {
        return create(bundle, REMINDER);
    }

    public static NotifPopupFragment createReminderAlarmInstance(Bundle bundle) {
        return create(bundle, REMINDER_ALARM);
    }

    /**
     * The caller's bundle is copied, so adding the kind key leaves it unchanged; the copy keeps
     * every extra, for both the view and the stop intent.
     */
    private static NotifPopupFragment create(Bundle bundle, int kind) {
        NotifPopupFragment fragment = new NotifPopupFragment();
        Bundle arguments = new Bundle(bundle);
        arguments.putInt(KIND, kind);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notif_popup, container, false);
        Bundle arguments = requireArguments();
        TextView title = view.findViewById(R.id.tv_popup_title);
        TextView message = view.findViewById(R.id.tv_popup_message);
        // A kind missing from the arguments reads as 0 and shows as a prayer; any value other than
        // 0 or 1 takes the reminder-alarm branch.
        switch (arguments.getInt(KIND)) {
            case PRAYER:
                String prayer = arguments.getString("prayer_name");
                // A missing prayer name leaves the title empty instead of passing null to
                // PrayerNames.
                title.setText(prayer == null ? "" : PrayerNames.getName(requireContext(), prayer));
                // A missing alarm_time reads as 0 and is formatted like any other time.
                message.setText(TimeFormatHelper.formatTime(requireContext(), arguments.getLong("alarm_time")));
                break;
            case REMINDER:
                title.setText(arguments.getString("title"));
                // -1 marks a missing time, so the message stays blank instead of showing the time
                // of epoch 0.
                long time = arguments.getLong("timeinmillis", -1);
                message.setText(time == -1 ? "" : TimeFormatHelper.formatTime(requireContext(), time));
                break;
            default:
                title.setText(arguments.getString("title"));
                message.setText(arguments.getString("message"));
                break;
        }
        view.findViewById(R.id.btn_popup_close).setOnClickListener(v -> close());
        return view;
    }

    /** Stops what rings, as its notification's stop action does, and closes the screen. */
    private void close() {
        Bundle arguments = requireArguments();
        Intent stop;
        switch (arguments.getInt(KIND)) {
            case PRAYER:
                // is_before is copied through from the arguments, false when absent.
                stop = new Intent(requireContext(), AlarmService.class).setAction("STOP")
                        .putExtra("is_before", arguments.getBoolean("is_before"));
                break;
            case REMINDER:
                // The dismiss intent carries the reminder's title as name and its time, or -1 when
                // the arguments have none.
                stop = new Intent(requireContext(), ReminderNotificationService.class).setAction(ReminderService.ACTION.DISSMIS_ACTION)
                        .putExtra("name", arguments.getString("title"))
                        .putExtra("alarm_time", arguments.getLong("timeinmillis", -1));
                break;
            default:
                stop = new Intent(requireContext(), ReminderAlarmService.class).setAction(ReminderService.ACTION.STOP_ACTION);
                break;
        }
        // The stop intent goes out before the screen closes, so it is sent even though the
        // fragment is about to go away.
        requireContext().startService(stop);
        // A host that does not implement the view contract stays open, and so does a detached
        // fragment whose activity is null, since instanceof is false for null.
        if (getActivity() instanceof NotifScreenContract.INotifScreenView) ((NotifScreenContract.INotifScreenView) getActivity()).closeNotifScreen();
    }
}
