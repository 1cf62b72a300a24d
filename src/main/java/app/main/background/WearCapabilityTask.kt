/*
 * Re-checks whether the watch app is reachable after a capability change.
 */
package app.main.background

import com.welnetro.ahisab.main.MainActivity

/** A watch's capability changed: checks again whether the watch app is reachable. */
class WearCapabilityTask(private val activity: MainActivity) {
    suspend operator fun invoke() {
        // A static call that receives this activity.
        MainActivity.checkWearCapability(activity)
    }
}
