/*
 * A thin entry point that turns a location update into a call to AppStartupTasks.updateLocation.
 */
package com.welnetro.ahisab.apps

import android.content.Context

/**
 * After a location update: the prayers' alarms, the widgets, the ticker and the tile follow the new
 * place; when the prayer times may have moved, the reminders' alarms are set again too.
 */
object ReminderUpdater {
    suspend fun update(context: Context, timesChanged: Boolean) {
        // timesChanged false becomes skipReminder true, so the reminder alarms stay as set. The
        // prayers' alarms are rebuilt either way.
        AppStartupTasks.updateLocation(context, skipReminder = !timesChanged)
    }
}
