/*
 * Whatever broadcast arrives, the intent, even a null one, is ignored and the work passes to
 * AlarmRebuilder.scheduleAutoSilent with the receiving context.
 */
package alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Alarm of an auto-silent window's start or end: the phone's mode follows the saved windows. */
class AutoSilentReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        AlarmRebuilder.scheduleAutoSilent(context)
    }
}
