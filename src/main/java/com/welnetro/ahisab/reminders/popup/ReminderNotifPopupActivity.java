/*
 * Notification-style reminder popup built on AlarmPopupActivity. It reuses the alarm layout, packs
 * the intent's title and a time in milliseconds into the inherited dialogArgs, and shows a
 * NotifPopupDialog from them in onStart, once, guarded by the inherited dialogShown flag. A
 * DismissAlarmEvent of type 2 on the event bus closes it.
 */
package com.welnetro.ahisab.reminders.popup;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.alarm.events.DismissAlarmEvent;
import com.welnetro.ahisab.alarm.popup.AlarmPopupActivity;
import com.welnetro.ahisab.apps.ThemeSettings;
import com.welnetro.base.utils.ActivityStyler;

import org.greenrobot.eventbus.Subscribe;

public class ReminderNotifPopupActivity extends AlarmPopupActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_popup_alarm;
    }

    @Override
    protected void setupActivity() {
        // wake the screen and show above the lock screen
        getWindow().addFlags(2623448);

        int statusColor;
        // Same split as the alarm popup: black for full screen, transparent otherwise.
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            statusColor = androidx.core.content.ContextCompat.getColor(ReminderNotifPopupActivity.this, android.R.color.black);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            statusColor = androidx.core.content.ContextCompat.getColor(ReminderNotifPopupActivity.this, android.R.color.transparent);
        }

        // Only the "white" theme on API 23 and up applies the colour to the decor view.
        if (ThemeSettings.getThemeName().equals("white") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setBackgroundColor(statusColor);
        }

        ActivityStyler.apply(ReminderNotifPopupActivity.this);

        String title = getIntent().getStringExtra("title");
        // -1 marks a missing extra, so the dialog receives -1 rather than 0 when no time was sent.
        long timeinmillis = getIntent().getLongExtra("timeinmillis", -1L);


        dialogArgs = new Bundle();
        dialogArgs.putString("title", title);
        dialogArgs.putLong("timeinmillis", timeinmillis);
    }

    @Subscribe
    public void onEventMainThread(DismissAlarmEvent event) {
        // Type 2 targets this popup; type 1 events are left for ReminderAlarmPopupActivity.
        if (event.getType() == 2) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The tag differs from the alarm popup's, so the two dialogs can be told apart in the
        // fragment manager.
        if (!dialogShown) {
            NotifPopupDialog.newInstance(dialogArgs).show(getFragmentManager(), "popup_reminder_notif");
            dialogShown = true;
        }
    }
}
