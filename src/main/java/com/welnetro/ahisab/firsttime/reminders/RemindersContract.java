/*
 * Pairs a reminders view that declares no methods with a view model taking one callback per
 * reminder option.
 */
package com.welnetro.ahisab.firsttime.reminders;

public interface RemindersContract {
    interface IRemindersView {

    }

    interface IRemindersViewModel {
        void silentSelected();

        void beepSelected();

        void vibrateSelected();

        void notifSelected();

        void adhanSelected();
    }
}
