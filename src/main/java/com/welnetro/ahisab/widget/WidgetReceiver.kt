/*
 * Redraws every widget when the widget update alarm fires with "action_update"; an intent with any
 * other action is ignored.
 */
package com.welnetro.ahisab.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** The widget update alarm (WidgetRenderer.scheduleNextAlarm): refreshes widgets, notification bar and tile. */
class WidgetReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if ("action_update" == intent.action) {
            WidgetRenderer.updateAllWidgets(context)
        }
    }
}
