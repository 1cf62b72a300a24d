/*
 * Shows a reminder-alarm popup built from the intent's title and message. The screen finishes on a
 * DismissAlarmEvent of type 1.
 */
package com.welnetro.ahisab.notifscreen;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.welnetro.ahisab.alarm.events.DismissAlarmEvent;
import com.reworewo.prayertimes.R;

import org.greenrobot.eventbus.Subscribe;

public class NotifReminderAlarmActivity extends NotifBaseActivity {

    @Override
    protected void addPopupFragment() {
        super.addPopupFragment();

        String description = getIntent().getStringExtra("title");
        String eventName = getIntent().getStringExtra("message");

        // The intent's "title" extra is stored under "message" and its "message" extra under
        // "title", so the fragment receives the two values exchanged.
        Bundle bundle = new Bundle();
        bundle.putString("title", eventName);
        bundle.putString("message", description);
        NotifPopupFragment fragment = NotifPopupFragment.createReminderAlarmInstance(bundle);
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.container_popup, fragment);
        fragmentManager.commit();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(DismissAlarmEvent event) {
        // Only type 1 finishes this screen.
        if (event.getType() == 1)
            finish();
    }
}
