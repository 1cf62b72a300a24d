/*
 * Subclasses supply the layout id and a setup step. onCreate applies the theme, reads the intent
 * and saved state, sets the layout, runs setupActivity and then registers on the event bus, which
 * onDestroy undoes.
 */
package com.welnetro.ahisab.alarm.popup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welnetro.ahisab.helpers.EventBusHelper;
import com.welnetro.ahisab.theme.ThemeManager;

/**
 * Base of the older reminder popups: the screen's layout, then the screen's own setup
 * ({@link #setupActivity}), which fills {@link #dialogArgs} for the popup dialog it shows. The
 * popup covers the whole screen when the intent asks so ("full_screen").
 */
public abstract class AlarmPopupActivity extends AppCompatActivity {

    protected boolean fullScreen;
    protected Bundle dialogArgs;
    protected boolean dialogShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is bound before super.onCreate so the window is created with it.
        new ThemeManager.ThemeBinder().bind(this);
        super.onCreate(savedInstanceState);
        fullScreen = getIntent().getBooleanExtra("full_screen", false);
        // The flag survives a recreation through the saved state, so setupActivity can tell
        // whether the dialog was already shown.
        dialogShown = savedInstanceState != null && savedInstanceState.getBoolean("dialog_shown");
        setContentView(getLayoutId());
        setupActivity();
        // Registering last means bus events arrive only once setupActivity has built the screen.
        EventBusHelper.register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("dialog_shown", dialogShown);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void setupActivity();
}
