/*
 * Single static call that asks the system to lift the keyguard over a full-screen alert.
 */
package app.keyguard

import android.annotation.TargetApi
import android.app.Activity
import android.app.KeyguardManager
import android.os.Build

/** Keyguard requests of the full-screen alerts (API 27+). */
@TargetApi(Build.VERSION_CODES.O_MR1)
object KeyguardHelper {

    /** Asks the system to dismiss the keyguard over [activity] (a secure one asks for credentials); the outcome needs no action. */
    @JvmStatic
    fun requestDismiss(keyguardManager: KeyguardManager, activity: Activity) {
        // The anonymous callback overrides nothing, so success, error and cancel are all ignored.
        keyguardManager.requestDismissKeyguard(activity, object : KeyguardManager.KeyguardDismissCallback() {})
    }
}
