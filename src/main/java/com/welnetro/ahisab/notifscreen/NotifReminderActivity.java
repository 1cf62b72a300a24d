/*
 * Shows a reminder popup: the reminder's title and time come from the intent and go through
 * NotifPopupFragment's reminder factory. The screen closes on a DismissAlarmEvent of type 2.
 */
package com.welnetro.ahisab.notifscreen;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.welnetro.ahisab.alarm.events.DismissAlarmEvent;
import com.reworewo.prayertimes.R;

import org.greenrobot.eventbus.Subscribe;

public class NotifReminderActivity extends NotifBaseActivity {

    @Override
    protected void addPopupFragment() {
        super.addPopupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", getIntent().getStringExtra("title"));
        // A missing time is passed on as -1. The prayer screen uses 0 for its time instead.
        bundle.putLong("timeinmillis", getIntent().getLongExtra("timeinmillis", -1));
        NotifPopupFragment fragment = NotifPopupFragment.createReminderInstance(bundle);
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.container_popup, fragment);
        fragmentManager.commit();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(DismissAlarmEvent event) {
        // Only type 2 finishes this screen.
        if (event.getType() == 2)
            finish();
    }
}
