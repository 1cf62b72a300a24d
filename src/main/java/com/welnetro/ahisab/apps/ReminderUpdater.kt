package com.welnetro.ahisab.apps

import android.content.Context
import update.AgendaUpdater

/** After a location update: when the prayer times may have moved, the reminders' alarms are set again. */
object ReminderUpdater {
    fun update(context: Context, timesChanged: Boolean) {
        if (timesChanged) AgendaUpdater.update(context)
    }
}
