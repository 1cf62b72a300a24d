/*
 * Calls a refresh method on target each time a broadcast arrives, choosing the cast by mode. Other
 * modes ignore it, and a target that does not match its mode throws ClassCastException.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.welnetro.ahisab.location.LocationActivity
import com.welnetro.ahisab.main.MainActivity

/**
 * The minute tick (ACTION_TIME_TICK) of a screen that shows the time: [mode] tells which screen
 * [target] is and what it refreshes. 1: the location list's dates and times; 4: the main screen's
 * home data (countdown, prayer list).
 */
class TimeTickReceiver(private val target: Any, private val mode: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (mode) {
            1 -> (target as LocationActivity).refreshDates()
            4 -> (target as MainActivity).refreshHomeData()
        }
    }
}
