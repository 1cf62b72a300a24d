/*
 * Runs as a foreground service behind an ongoing "upcoming alarms" notification and dispatches on
 * the intent's action. ACTION_LOAD_ALARM with a uid loads that reminder on an io thread and hands
 * it to AlarmSubscriber on the main thread. ACTION_LOAD_ALARM without a uid, and any unknown
 * action, schedule checkRunnable. "rebuild_alarm" stores a shifted time in PreferenceStore and
 * reloads all reminders. handler and checkRunnable are shared, so repeated check requests collapse
 * into one pending run.
 */
package com.welnetro.ahisab.main.agenda.services

import tasks.PurchaseActivityTask
import prefs.PreferenceStore
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.monthly.actions.AlarmActions
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import com.welnetro.ahisab.room.reminder.ReminderQueries
import app.alarm.AlarmSubscriber
import foreground.ForegroundHelper
import app.handlers.NotificationChannels
import app.location2.LocaleHelper
import rx.Single
import agenda.ReminderQuery
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import app.text.StringFormatter

class UpcomingAlarmServices : Service() {

    /**
     * The handler is bound to the looper of the thread that creates the service.
     */
    @JvmField
    val handler = Handler(Looper.myLooper()!!)

    @JvmField
    val checkRunnable = PurchaseActivityTask(this, 20)

    override fun onBind(i: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // The base onStartCommand returns START_STICKY, so the system may restart the service with
        // a null intent; in that case it stops.
        if (intent == null) {
            ForegroundHelper.stopForegroundService(this)

            stopSelf()
            return Service.START_NOT_STICKY
        }

        // -99 marks that no single reminder was requested.
        val alarmUid =
            intent.getLongExtra("alarm_uid", -99)

        // On Oreo and later, the foreground notification goes up before any work. The channel uses
        // default importance on Q and later and none before. The id is 300 plus the uid, so uid 5
        // gives 305 and the -99 marker gives 201.
        if (DeviceUtils.isOreoOrLater()) {
            NotificationChannels.createNotificationChannel(
                NotificationManagerCompat.from(this), "upcoming_alarms_v2", "Upcoming alarms", if (DeviceUtils.isQOrLater()) {
                    NotificationManagerCompat.IMPORTANCE_DEFAULT
                } else {
                    NotificationManagerCompat.IMPORTANCE_NONE
                }, false)

            val b = NotificationCompat.Builder(this, "upcoming_alarms_v2")
            b.setSmallIcon(R.drawable.ic_stat_ahisab)
            b.setContentText(getString(R.string.upcoming_alarms))
            b.setOngoing(true)
            b.setSilent(true)
            b.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            startForeground((300 + alarmUid).toInt(), b.build())
        }

        val action = intent.action

        when (action) {
            AlarmActions.ACTION_LOAD_ALARM -> {
                when (alarmUid) {
                    -99L -> {
                        checkUpcomingAlarms()
                    }
                    else -> {
                        val database = ReminderDatabase.getInstance(this)
                        Single
                            .fromCallable(ReminderQuery(database, alarmUid))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(AlarmSubscriber(this, alarmUid))
                    }
                }
            }
            "rebuild_alarm" -> {
                // One hour is added: a time of 1000 becomes 3601000 ms, and a missing time becomes
                // 3600000.
                val alarmTime = intent.getLongExtra("alarm_time_in_millis",  DEFAULT_FLAG.toLong()) + 3600000
                PreferenceStore.putLong(alarmTime, StringFormatter.concat(alarmUid, "da_"))
                ReminderQueries.loadAll(ReminderDatabase.getInstance(this)).subscribe(AlarmSubscriber(alarmUid, this))
            }
            else -> {
                checkUpcomingAlarms()
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Removing before posting keeps at most one check pending, with a delay of 0 or 3000 ms;
     * before Oreo, no check runs and the service stops.
     */
    fun checkUpcomingAlarms() {
        if (DeviceUtils.isOreoOrLater()) {
            val delay =  if (DeviceUtils.shouldCheckImmediately()) DEFAULT_FLAG.toLong() else 3000.toLong()
            handler.removeCallbacks(checkRunnable)
            handler.postDelayed(checkRunnable, delay)
        } else {
            ForegroundHelper.stopForegroundService(this)
            stopSelf()
        }
    }

    companion object {
        /**
         * This value is used both as the zero delay and as the default alarm time.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * The base context is wrapped so that string resources, such as the notification text, use the
     * locale from LocaleHelper.
     */
    override fun attachBaseContext(base: Context) {
        val c = LocaleHelper.wrapContext(base)
        super.attachBaseContext(c)
    }
}
