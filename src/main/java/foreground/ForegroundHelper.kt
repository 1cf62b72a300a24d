/*
 * Wraps ServiceCompat.stopForeground in a static call, so Java services can leave the foreground
 * on any platform version.
 */
package foreground

import android.app.Service
import androidx.core.app.ServiceCompat

object ForegroundHelper {

    /** Leaves the foreground and removes its notification. */
    @JvmStatic
    fun stopForegroundService(service: Service) {
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
    }
}
