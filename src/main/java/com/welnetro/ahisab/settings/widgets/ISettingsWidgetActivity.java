/*
 * Callbacks through which widget-settings logic reaches its screen to open editors and choice
 * dialogs.
 */
package com.welnetro.ahisab.settings.widgets;

import android.content.Context;

public interface ISettingsWidgetActivity {

    Context getContext();

    void openWidgetEditor(int appWidgetId);

    void showNotifBarHighlightDialog(boolean forBg);

    void showNotifBarStyleDialog();

    void showVisibilityDialog();

}
