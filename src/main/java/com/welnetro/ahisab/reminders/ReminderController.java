package com.welnetro.ahisab.reminders;

import android.content.Context;

import update.AgendaUpdater;

/** The older code's reminder actions, on the current reminders ({@link AgendaUpdater}). */
public final class ReminderController {

    private ReminderController() {
    }

    /** Sets the alarms of all stored reminders again (after a setting they read changed). */
    public static void refresh(Context context) {
        AgendaUpdater.update(context);
    }
}
