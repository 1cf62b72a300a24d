/*
 * Declares what a notification screen's view offers: a way to close itself and a Context.
 */
package com.welnetro.ahisab.notifscreen;

import android.content.Context;

public interface NotifScreenContract {

    interface INotifScreenView {

        void closeNotifScreen();

        Context getContext();
    }
}
