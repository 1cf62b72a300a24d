/*
 * Pairs a view that initialises itself with a view model enabling by integer id.
 */
package com.welnetro.ahisab.firsttime.notifications;

public interface NotificationsContract {
    interface INotificationsView {
        void initViews();
    }

    interface INotificationsViewModel {
        void enable(int id);
    }
}
