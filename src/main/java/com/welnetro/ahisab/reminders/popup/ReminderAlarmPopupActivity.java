/*
 * Reminder popup on top of AlarmPopupActivity. setupActivity sets window flags and colours, then
 * packs the intent's title and message into the inherited dialogArgs. onStart shows a
 * ReminderPopupDialog built from those args, and the inherited dialogShown flag keeps that to one
 * showing. The activity finishes itself when a DismissAlarmEvent of type 1 arrives on the event
 * bus.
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

public class ReminderAlarmPopupActivity extends AlarmPopupActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_popup_reminder;
    }

    @Override
    protected void setupActivity() {
        // wake the screen and show above the lock screen
        getWindow().addFlags(2623448);

        int statusColor;
        // fullScreen is inherited: full-screen popups get a black colour, others a transparent
        // one.
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            statusColor = androidx.core.content.ContextCompat.getColor(ReminderAlarmPopupActivity.this, android.R.color.black);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            statusColor = androidx.core.content.ContextCompat.getColor(ReminderAlarmPopupActivity.this, android.R.color.transparent);
        }

        // The colour is applied to the decor view only for the "white" theme on API 23 and up; in
        // every other case it is computed but not applied.
        if (ThemeSettings.getThemeName().equals("white") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setBackgroundColor(statusColor);
        }

        ActivityStyler.apply(ReminderAlarmPopupActivity.this);

        // A missing extra comes back as null and is stored in the Bundle as null.
        String title = getIntent().getStringExtra("title");
        String message = getIntent().getStringExtra("message");

        dialogArgs = new Bundle();
        dialogArgs.putString("title", title);
        dialogArgs.putString("message", message);
    }

    @Subscribe
    public void onEventMainThread(DismissAlarmEvent event) {
        // This activity answers only to type 1 and the notification popup only to type 2, so one
        // event closes just one kind of popup.
        if (event.getType() == 1) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the activity comes back to the foreground, so the flag
        // stops a second dialog being stacked on the first.
        if (!dialogShown) {
            ReminderPopupDialog.newInstance(dialogArgs).show(getFragmentManager(), "popup_reminder");
            dialogShown = true;
        }
    }
}
