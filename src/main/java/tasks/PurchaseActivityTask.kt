/*
 * The target is cast according to kind: a purchase screen for 3, a reminder notification service
 * for 19, any service for 20. Other kinds do nothing, and a target of the wrong class throws
 * ClassCastException.
 */
package tasks

import android.app.Service
import androidx.core.app.ServiceCompat
import com.welnetro.ahisab.entities.events.PurchaseEvent
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationService
import com.welnetro.ahisab.preference.paid.PurchaseActivity

/**
 * A task run later on the main thread, [kind] telling which: 3 shows the purchase screen's
 * purchase as confirmed (once Play billing has acknowledged it), 19 ends a ringing notification
 * reminder when its time is up, 20 ends the "upcoming alarms" service once its notices are
 * posted.
 */
class PurchaseActivityTask(private val target: Any, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                val viewModel = (target as PurchaseActivity).viewModel
                // The other states are hidden before purchased is shown, so the screen ends with
                // only the confirmed state visible.
                viewModel.loadingVisible.set(false)
                viewModel.retryVisible.set(false)
                viewModel.buyButtonVisible.set(false)
                viewModel.purchasedVisible.set(true)
                DeviceUtils.post(PurchaseEvent())
            }
            19 -> {
                val service = target as AgendaNotificationService
                service.handleDismiss(true, service.currentRoom?.name, service.alarmTime3)
            }
            20 -> {
                val service = target as Service
                // DETACH keeps the notification shown after the service leaves the foreground;
                // stopSelf then ends the service.
                ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_DETACH)
                service.stopSelf()
            }
        }
    }
}
