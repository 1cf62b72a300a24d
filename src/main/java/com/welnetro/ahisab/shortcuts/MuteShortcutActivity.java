/*
 * Invisible shortcut target that mutes for the number of minutes given in its intent, then closes
 * at once.
 */
package com.welnetro.ahisab.shortcuts;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.home.HomeUtils;
import com.reworewo.prayertimes.R;

import java.util.Calendar;

public class MuteShortcutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.TransparentThemePopup);
        super.onCreate(savedInstanceState);
        int minutes = getIntent().getIntExtra("minutes", 0);
        // Does nothing if sound is already muted or if minutes is missing or not positive. The end
        // time is now plus minutes with the seconds set to 2; for example, 30 minutes at 10:15:40
        // ends at 10:45:02. Milliseconds are left as they were. The toast shows the resulting mute
        // time.
        if (!AppSettings.isMuted() && minutes > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, minutes);
            calendar.set(Calendar.SECOND, 2);
            AppSettings.setMuteEndTime(calendar.getTimeInMillis());
            Toast.makeText(this, getString(R.string.mute_info, HomeUtils.getDisplayMuteTime(this)), Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
