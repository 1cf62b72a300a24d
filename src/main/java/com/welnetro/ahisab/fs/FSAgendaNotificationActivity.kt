package com.welnetro.ahisab.fs

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.databinding.ActivityFSBinding
import app.ui.view.BaseFullscreenActivity
import com.welnetro.ahisab.alarm.events.DismissAlarmEvent
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationService
import org.greenrobot.eventbus.Subscribe

/**
 * Lock-screen notice of a notification reminder (the full-screen intent of
 * [AgendaNotificationService]): stop dismisses the ringing notification, close only leaves.
 */
class FSAgendaNotificationActivity : BaseFullscreenActivity() {

    override fun setupActivity(savedInstanceState: Bundle?) {
        super.setupActivity(savedInstanceState)
        (binding as ActivityFSBinding).slideToAct.visibility = View.GONE
        DeviceUtils.register(this)
    }

    override fun onStopClicked() {
        if (!intent.getBooleanExtra("is_testing", false)) {
            if (AgendaNotificationService.wakeLock != null) {
                val serviceIntent = Intent(this, AgendaNotificationService::class.java)
                serviceIntent.putExtra("name", intent.getStringExtra("title"))
                serviceIntent.putExtra("alarm_time", intent.getLongExtra("time_in_millis", -1L))
                serviceIntent.action = "DISMISS"
                startService(serviceIntent)
            } else {
                // no service rings any more: the notification it left (id 100 + uid) is removed
                val uid = intent.getLongExtra("agenda_uid", -1L)
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel((uid + 100L).toInt())
            }
        }
        finish()
    }

    override fun onCloseClicked() {
        finish()
    }

    override fun onDestroy() {
        DeviceUtils.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEventMainThread(event: DismissAlarmEvent) {
        // 2: the notification reminder was dismissed elsewhere
        if (event.type == 2) finish()
    }
}
