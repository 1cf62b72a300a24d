/*
 * Declares an empty view-model interface and a popup interface with settings, snooze and dismiss
 * callbacks.
 */
package com.welnetro.ahisab.reminders.popup;

public interface ReminderAlarmPopupContract {

    interface IReminderPopupVM {

    }

    interface IReminderPopup {

        void dialogSettings();

        void doSnooze();

        void doDismiss();
    }
}
