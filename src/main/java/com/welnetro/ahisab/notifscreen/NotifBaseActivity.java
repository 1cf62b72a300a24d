/*
 * Base activity for the alarm popups. onCreate applies the theme, lets the window show over the
 * lock screen and turn the screen on, and inflates the shared popup layout. It then registers on
 * the event bus and asks the subclass for its popup part, on first creation only. The bus
 * registration lasts until onDestroy. closeNotifScreen just finishes the activity, and the popup
 * part calls it after stopping the sound.
 */
package com.welnetro.ahisab.notifscreen;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.helpers.EventBusHelper;
import com.welnetro.ahisab.theme.ThemeManager;

/**
 * The older popup screens of a ringing prayer alarm or reminder: shown over the lock screen, they
 * hold one popup part ({@link NotifPopupFragment}) and close on the bus event of their kind.
 */
public abstract class NotifBaseActivity extends AppCompatActivity implements NotifScreenContract.INotifScreenView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new ThemeManager.ThemeBinder().bind(this);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            // Before API 27 the same effect needs these window flags.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(R.layout.activity_notif_popup);
        EventBusHelper.register(this);
        // Only on a fresh start: after a recreation the fragment manager restores the popup part
        // itself, and adding it again would stack a second one.
        if (savedInstanceState == null) addPopupFragment();
    }

    /** Puts the screen's popup part into {@code R.id.container_popup}. */
    protected void addPopupFragment() {
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void closeNotifScreen() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
