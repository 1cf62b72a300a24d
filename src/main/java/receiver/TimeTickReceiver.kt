package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.welnetro.ahisab.main.MainActivity

/**
 * The minute tick (ACTION_TIME_TICK) of a screen that shows the time: [mode] tells which screen
 * [target] is and what it refreshes. 4: the main screen's home data (countdown, prayer list).
 */
class TimeTickReceiver(private val target: Any, private val mode: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (mode) {
            4 -> (target as MainActivity).refreshHomeData()
        }
    }
}
