package com.welnetro.ahisab.fs

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewStubProxy
import com.welnetro.ahisab.R
import com.welnetro.ahisab.alarm.events.DismissAlarmEvent
import com.welnetro.ahisab.alarm.services.AlarmService
import android.view.View
import app.databinding.ActivityFSBinding
import app.ui.view.BaseFullscreenActivity
import org.greenrobot.eventbus.Subscribe
import app.prayer2.PrayerNames
import app.theme.ThemeManager

/**
 * Full-screen prayer-time alarm; Stop forwards the prayer, alarm time and before-flag so
 * AlarmService can find the alarm.
 */
class FSPrayerTimesActivity:
    BaseFullscreenActivity() {

    companion object {
        fun createIntent(
            context: Context,
            prayerId: String,
            alarmTime: Long,
            isBefore: Boolean,
            isTesting: Boolean
        ): Intent {
            val intent = Intent(context, FSPrayerTimesActivity::class.java)
            intent.putExtra("prayer_name", prayerId)
            intent.putExtra("alarm_time", alarmTime)
            intent.putExtra("time_in_millis", alarmTime)
            // is_before tells apart the reminder given before a prayer from the alarm at prayer
            // time, and it is passed back unchanged when stopping.
            intent.putExtra("is_before", isBefore)
            intent.putExtra("is_testing", isTesting)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    override fun afterViewStubInflated() {
        super.afterViewStubInflated()
        val b = binding as ActivityFSBinding
        b.shimmerLayout.visibility = View.GONE
        b.rootLayout.setBackgroundColor(getViewModel().getBackgroundColor())
        b.timeView.setTypeface(ThemeManager.getInstance().boldTypeface)
        b.timeView.setBackgroundColor(getViewModel().getHoursBackgroundColor())
        b.timeView.setTextColor(getViewModel().getHoursTextColor())
        b.titleView.setTextColor(getViewModel().getTextColor())
        b.dateView.setTextColor(getViewModel().getTextColor())
        b.stopButton.setTextColor(getViewModel().getPrimaryTextColor())
        b.closeButton.setTextColor(getViewModel().getSecondaryTextColor())

        // Same black-background adjustment as the agenda notification screen.
        if (getViewModel().getBackgroundColor() == Color.BLACK) {
            b.stopButton.setBackgroundTintList(ColorStateList.valueOf(Color.BLACK))
            b.closeButton.let {
                it.setBackgroundTintList(ColorStateList.valueOf(Color.BLACK))
                val params = (it.layoutParams as ConstraintLayout.LayoutParams)
                params.setMargins(params.marginStart,
                    it.resources.getDimensionPixelSize(R.dimen.layout_margin_view),
                    params.marginEnd, (it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                it.layoutParams = params
            }
        }
    }

    override fun onStopClicked() {
        if (!isTesting()) {
            val serviceIntent = Intent(this, AlarmService::class.java)
            serviceIntent.putExtra("prayer_name", intent.getStringExtra("prayer_name"))
            // A missing extra is sent on as 0 for the time and false for is_before.
            serviceIntent.putExtra("alarm_time", intent.getLongExtra("alarm_time", 0))
            serviceIntent.putExtra("is_before", intent.getBooleanExtra("is_before", false))
            serviceIntent.action = "STOP"
            startService(serviceIntent)
        }
        finish()
    }

    override fun onCloseClicked() {
        finish()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        val prayerName = intent.getStringExtra("prayer_name")
        getViewModel().date.value = getString(R.string.its_time)
        // prayer_name holds the prayer id from createIntent and is turned into a display name
        // here.
        getViewModel().title.value = PrayerNames.getDisplayName(this, prayerName ?: "")
    }

    @Subscribe
    fun onEventMainThread(event: DismissAlarmEvent) {
        // Type 0 marks prayer-time alarms.
        if (event.type == 0)
            finish()
    }
}
