/*
 * Handles the two results the upcoming-alarms service waits for, picked by which constructor built
 * the subscriber. One is a single reminder, turned into a silent notice with a skip button. The
 * other is the full reminder list, whose alarms are set again after a skip. Both paths first leave
 * the foreground and finally stop the service.
 */
package app.alarm

import alarm.AlarmCanceller
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.main.agenda.services.UpcomingAlarmServices
import foreground.ForegroundHelper
import model.AgendaItem
import rx.SingleSubscriber

/**
 * Results of the "upcoming alarms" service. With a reminder ([service], [uid]): posts its notice
 * (id 300 + uid) with a button that skips this time. With all reminders ([uid], [service]), after
 * a skip: sets their alarms again, removes the notice and ends the service.
 */
class AlarmSubscriber private constructor(
    private val service: UpcomingAlarmServices,
    private val uid: Long,
    private val rebuild: Boolean,
) : SingleSubscriber<Any?>() {

    /**
     * The argument order picks the mode: service first posts a notice, uid first rebuilds.
     */
    constructor(service: UpcomingAlarmServices, uid: Long) : this(service, uid, false)

    constructor(uid: Long, service: UpcomingAlarmServices) : this(service, uid, true)

    override fun onSuccess(value: Any?) {
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        // The service's own foreground notice has the same id (300 + uid): it goes first, so the
        // notice posted below stays.
        ForegroundHelper.stopForegroundService(service)
        if (rebuild) {
            // In rebuild mode the result has to be the reminder list, or null, for
            // rescheduleAlarms.
            @Suppress("UNCHECKED_CAST")
            AlarmCanceller.rescheduleAlarms(service, value as List<AgendaItem>?)
            // The notice id is 300 + uid; for example, uid 7 gives 307.
            manager?.cancel((300L + uid).toInt())
        } else {
            // Only an active reminder with a set time gets a notice. Otherwise nothing is posted
            // and the service just stops.
            val item = value as AgendaItem?
            if (item != null && item.isActive && item.alarmTime > 0) {
                // The skip button starts this service again with rebuild_alarm, the reminder's uid
                // and the time to skip.
                val skip = Intent(service, UpcomingAlarmServices::class.java).apply {
                    action = "rebuild_alarm"
                    putExtra("alarm_uid", uid)
                    putExtra("alarm_time_in_millis", item.alarmTime)
                }
                // The button's request code is uid + 1000 (1007 for uid 7). Each reminder
                // therefore keeps its own PendingIntent, and UPDATE_CURRENT does not overwrite
                // another notice's extras.
                val notice = NotificationCompat.Builder(service, "upcoming_alarms_v2")
                    .setSmallIcon(R.drawable.ic_stat_ahisab)
                    .setContentTitle(item.name)
                    .setContentText(service.getString(R.string.upcoming_alarm_at, TimeFormatter.formatTime(service, item.alarmTime)))
                    .setSilent(true)
                    .addAction(
                        0, service.getString(R.string.da_dismiss),
                        PendingIntent.getService(service, (uid + 1000L).toInt(), skip, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    )
                    .build()
                manager?.notify((300L + uid).toInt(), notice)
            }
        }
        service.stopSelf()
    }

    /**
     * On failure nothing is posted, but the service still leaves the foreground and stops.
     */
    override fun onError(error: Throwable?) {
        ForegroundHelper.stopForegroundService(service)
        service.stopSelf()
    }
}
