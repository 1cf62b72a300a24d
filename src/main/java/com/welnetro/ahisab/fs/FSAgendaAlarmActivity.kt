package com.welnetro.ahisab.fs

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import androidx.databinding.ViewStubProxy
import com.welnetro.ahisab.R
import com.welnetro.ahisab.alarm.events.DismissAlarmEvent
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmService
import com.ncorti.slidetoact.SlideToActView
import app.databinding.ActivityFSBinding
import app.ui.view.AlarmSlideListener
import app.ui.view.BaseFullscreenActivity
import org.greenrobot.eventbus.Subscribe
import app.theme.ColorUtil
import app.theme.ThemeManager

/**
 * Full-screen alarm screen for an agenda item; stop and snooze are sent to AgendaAlarmService.
 */
class FSAgendaAlarmActivity:
    BaseFullscreenActivity() {

    companion object {
        fun createIntent(
            context: Context,
            title: String,
            alarmTime: Long,
            isTesting: Boolean
        ): Intent {
            val intent = Intent(context, FSAgendaAlarmActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("time_in_millis", alarmTime)
            intent.putExtra("is_testing", isTesting)
            // CLEAR_TOP brings back a running instance instead of stacking another one, and
            // NEW_TASK lets this start from a non-activity context such as a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    override fun afterViewStubInflated() {
        // The screen's views are those of activity_fs, bound by the base class.
        val b = binding as ActivityFSBinding
        if (SessionManager.getNotificationStyle() == "classic") {
            val margin = resources.getDimensionPixelSize(R.dimen.layout_margin_view)
            b.timeView.setPadding(margin, margin, margin, margin)
            b.titleView.setPadding(0, margin, 0, margin)
        } else {
            val temp = resources.getDimensionPixelSize(R.dimen.text_button_padding)
            b.titleView.setPadding(0, temp, 0, temp)
        }

        b.rootLayout.setBackgroundColor(getViewModel().getBackgroundColor())
        b.timeView.setTypeface(ThemeManager.getInstance().boldTypeface)
        b.timeView.setBackgroundColor(getViewModel().getHoursBackgroundColor())
        b.timeView.setTextColor(getViewModel().getHoursTextColor())
        b.titleView.setTextColor(getViewModel().getTextColor())
        b.closeButton.setTextColor(getViewModel().getSecondaryTextColor())

        // In the just_black style the primary button uses the night drawable even when night mode
        // is off.
        val justBlack = SessionManager.getNotificationStyle() == "just_black"
        if (ThemeManager.getInstance().isNightTheme() || justBlack)
            b.stopButton.setBackgroundResource(R.drawable.btn_screen_notification_primary_night)
        else
            b.stopButton.setBackgroundResource(R.drawable.btn_screen_notification_primary)

        if (justBlack) {
            b.closeButton
                .setBackgroundTintList(ColorStateList.valueOf(Color.BLACK))
        }

        b.slideToAct.let {
            it.textColor = getViewModel().getTextColor()
            it.innerColor = getViewModel().getAccentColor()
            // The outer track uses the accent colour with an alpha of 25, so it is a faint version
            // of the inner colour.
            it.outerColor = ColorUtil.withAlpha(this@FSAgendaAlarmActivity,
                getViewModel().getAccentColor(), 25)
            it.onSlideCompleteListener = AlarmSlideListener(this@FSAgendaAlarmActivity)
        }

        b.closeButton.text = getViewModel().snoozeLabel.value
        b.shimmerLayout.startShimmer()
    }

    /**
     * In testing mode no service is started and the screen only closes.
     */
    override fun onStopClicked() {
        if (!isTesting()) {
            val serviceIntent  = Intent(this, AgendaAlarmService::class.java)
            serviceIntent.action = "STOP"
            startService(serviceIntent)
        }
        finish()
    }

    override fun onCloseClicked() {
        if (!isTesting()) {
            val serviceIntent  = Intent(this, AgendaAlarmService::class.java)
            // Closing snoozes the alarm for the session snooze duration, which is the same value
            // shown in the snooze label.
            serviceIntent.action = "SNOOZE"
            startService(serviceIntent)
        }
        finish()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        getViewModel().title.value = intent.getStringExtra("title")
        getViewModel().snoozeLabel.value = getString(R.string.snooze) + " " +
                AdhanHelper.formatMinutes(this, SessionManager.getSnoozeLength())
    }

    override fun onDestroy() {
        (binding as ActivityFSBinding?)?.let {
            // The shimmer started at inflate time is stopped here, before super.onDestroy releases
            // the views.
            it.shimmerLayout?.stopShimmer()
        }

        super.onDestroy()
    }

    @Subscribe
    fun onEventMainThread(event: DismissAlarmEvent) {
        // Type 1 marks agenda alarms; other dismiss types belong to the other full-screen screens.
        if (event.type == 1)
            finish()
    }
}
