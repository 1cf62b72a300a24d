/*
 * Shows the prayer-time alarm popup. It copies the alarm extras from the launching intent into a
 * bundle, passes them to NotifPopupFragment's prayer factory, and puts the fragment into the popup
 * container. The screen finishes when it receives a DismissAlarmEvent of type 0.
 */
package com.welnetro.ahisab.notifscreen;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.welnetro.ahisab.alarm.events.DismissAlarmEvent;
import com.reworewo.prayertimes.R;

import org.greenrobot.eventbus.Subscribe;

public class NotifPrayerTimesActivity extends NotifBaseActivity {

    @Override
    protected void addPopupFragment() {
        super.addPopupFragment();
        boolean isBefore = getIntent().getBooleanExtra("is_before", false);
        String prayerName = getIntent().getStringExtra("prayer_name");
        // A missing alarm_time reaches the fragment as 0 and a missing type as -1.
        long timeInMillis = getIntent().getLongExtra("alarm_time", 0L);
        int type = getIntent().getIntExtra("type", -1);

        Bundle bundle = new Bundle();
        bundle.putString("prayer_name", prayerName);
        bundle.putBoolean("is_before",isBefore);
        bundle.putLong("alarm_time", timeInMillis);
        bundle.putInt("type", type);

        NotifPopupFragment fragment = NotifPopupFragment.createPrayerInstance(bundle);
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        // The popup is replaced rather than added, so a repeat call swaps out the current popup
        // instead of stacking a second one.
        fragmentManager.replace(R.id.container_popup, fragment);
        fragmentManager.commit();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(DismissAlarmEvent event) {
        // Type 0 is this screen's dismissal. The reminder screens react to types 2 and 1 instead,
        // so their events leave this one open.
        if (event.getType() == 0)
            finish();
    }
}
