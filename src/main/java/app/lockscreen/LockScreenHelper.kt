/*
 * Activity flags that let a full-screen alert appear over the lock screen. They are set on one
 * activity and apply to it alone.
 */
package app.lockscreen

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build

/** Activity-level lock screen flags of the full-screen alerts (API 27+). */
@TargetApi(Build.VERSION_CODES.O_MR1)
object LockScreenHelper {

    /** The screen shows on top of the lock screen. */
    @JvmStatic
    fun showOverLockScreen(activity: Activity) {
        // Affects only this activity's windows, and stays in effect until it is set back to false.
        activity.setShowWhenLocked(true)
    }

    /** The screen turns the display on when it comes up, so the keyguard can be dismissed over it. */
    @JvmStatic
    fun dismissKeyguard(activity: Activity) {
        // This only turns the screen on; dismissing the keyguard needs the separate request.
        activity.setTurnScreenOn(true)
    }
}
