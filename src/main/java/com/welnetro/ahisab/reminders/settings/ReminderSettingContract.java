/*
 * Contract for the reminder settings screen: the activity side opens two dialogs and supplies a
 * context, while IViewModel declares nothing.
 */
package com.welnetro.ahisab.reminders.settings;

import android.content.Context;

public interface ReminderSettingContract {

    interface IReminderSettingActivity {

        void showSilenceAfterDialog();

        void showSnoozeLengthDialog();

        Context getContext();
    }

    interface IViewModel {


    }
}
