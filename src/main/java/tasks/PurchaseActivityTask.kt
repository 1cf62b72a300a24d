package tasks

import android.app.Service
import androidx.core.app.ServiceCompat
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationService

/**
 * Delayed task of a reminder service, [kind] telling which: 19 ends a ringing notification
 * reminder when its time is up, 20 ends the "upcoming alarms" service once its notices are
 * posted.
 */
class PurchaseActivityTask(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            19 -> {
                val service = target as AgendaNotificationService
                service.handleDismiss(true, service.currentRoom?.name, service.alarmTime3)
            }
            20 -> {
                val service = target as Service
                ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_DETACH)
                service.stopSelf()
            }
        }
    }
}
