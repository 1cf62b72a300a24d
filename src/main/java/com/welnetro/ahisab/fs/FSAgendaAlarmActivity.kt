package com.welnetro.ahisab.fs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.databinding.ActivityFSBinding
import app.ui.view.AlarmSlideListener
import app.ui.view.BaseFullscreenActivity
import com.welnetro.ahisab.alarm.events.DismissAlarmEvent
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmService
import org.greenrobot.eventbus.Subscribe

/**
 * Lock-screen screen of a ringing alarm reminder: sliding or stop ends the alarm, close snoozes
 * it ([AgendaAlarmService] actions "STOP" and "SNOOZE").
 */
class FSAgendaAlarmActivity : BaseFullscreenActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, title: String, alarmTime: Long, isTesting: Boolean): Intent =
            Intent(context, FSAgendaAlarmActivity::class.java).apply {
                putExtra("title", title)
                putExtra("time_in_millis", alarmTime)
                putExtra("is_testing", isTesting)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }

    override fun setupActivity(savedInstanceState: Bundle?) {
        super.setupActivity(savedInstanceState)
        (binding as ActivityFSBinding).slideToAct.onSlideCompleteListener = AlarmSlideListener(this)
        DeviceUtils.register(this)
    }

    override fun onStopClicked() {
        if (!intent.getBooleanExtra("is_testing", false)) {
            startService(Intent(this, AgendaAlarmService::class.java).setAction("STOP"))
        }
        finish()
    }

    override fun onCloseClicked() {
        if (!intent.getBooleanExtra("is_testing", false)) {
            startService(Intent(this, AgendaAlarmService::class.java).setAction("SNOOZE"))
        }
        finish()
    }

    override fun onDestroy() {
        DeviceUtils.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEventMainThread(event: DismissAlarmEvent) {
        // 1: the alarm was stopped or snoozed elsewhere
        if (event.type == 1) finish()
    }
}
