package com.welnetro.ahisab.fs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.view.BaseFullscreenActivity
import com.welnetro.ahisab.alarm.events.DismissAlarmEvent
import com.welnetro.ahisab.alarm.services.AlarmService
import com.welnetro.ahisab.helpers.DeviceUtils
import org.greenrobot.eventbus.Subscribe

/**
 * Lock-screen screen of a prayer-time alarm: stop ends the adhan ([AlarmService] action "STOP"
 * with the prayer, its time and the before-flag), close only leaves.
 */
class FSPrayerTimesActivity : BaseFullscreenActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, title: String, prayerId: String, alarmTime: Long, isBefore: Boolean, isTesting: Boolean): Intent =
            Intent(context, FSPrayerTimesActivity::class.java).apply {
                putExtra("title", title)
                putExtra("time_in_millis", alarmTime)
                putExtra("prayer_name", prayerId)
                putExtra("alarm_time", alarmTime)
                putExtra("is_before", isBefore)
                putExtra("is_testing", isTesting)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }

    override fun setupActivity(savedInstanceState: Bundle?) {
        super.setupActivity(savedInstanceState)
        DeviceUtils.register(this)
    }

    override fun onStopClicked() {
        if (!intent.getBooleanExtra("is_testing", false)) {
            val serviceIntent = Intent(this, AlarmService::class.java)
            serviceIntent.putExtra("prayer_name", intent.getStringExtra("prayer_name"))
            serviceIntent.putExtra("alarm_time", intent.getLongExtra("alarm_time", 0L))
            serviceIntent.putExtra("is_before", intent.getBooleanExtra("is_before", false))
            serviceIntent.action = "STOP"
            startService(serviceIntent)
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
        // 0: the prayer-time alarm was stopped elsewhere
        if (event.type == 0) finish()
    }
}
