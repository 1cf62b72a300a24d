/*
 * Pairs the DND settings screen with its view model: the screen opens the editing dialogs and
 * requests DND access, and the view model refreshes the list.
 */
package com.welnetro.ahisab.settings.notification.dnd;

import android.content.Context;

public interface DNDContract {
    interface IDNDActivity {
        Context getContext();

        void showAutoSilentDurationDialog(String label, boolean isGeneralTarget);

        void showAutoSilentModeDialog(String label);

        void showAutoSilentSelectedDialog();

        void showAutoSilentStartDialog(String label, boolean isGeneralTarget);

        void askDonotDisturbPermission();
    }

    interface IDNDViewModel {
        void refreshAdapter();
    }
}
