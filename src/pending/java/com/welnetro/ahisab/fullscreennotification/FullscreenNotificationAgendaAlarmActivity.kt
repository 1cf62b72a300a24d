package com.welnetro.ahisab.fullscreennotification

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import androidx.databinding.ViewStubProxy
import com.welnetro.ahisab.R
import com.welnetro.ahisab.alarm.events.DismissAlarmEvent
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.VolumeHelper
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmService
import com.ncorti.slidetoact.SlideToActView
import databinding.ActivityFullscreenNotificationBinding
import databinding.LayoutFullscreenAgendaAlarmBinding
import org.greenrobot.eventbus.Subscribe
import utils.ColorHelper
import app.theme.ThemeManager

/**
 * Full-screen alarm screen for an agenda item; stop and snooze are sent to AgendaAlarmService.
 */
class FullscreenNotificationAgendaAlarmActivity:
    BaseFullscreenNotificationActivity() {

    companion object {
        fun createIntent(
            context: Context,
            title: String,
            alarmTime: Long,
            isTesting: Boolean
        ): Intent {
            val intent = Intent(context, FullscreenNotificationAgendaAlarmActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("alarm_time", alarmTime)
            intent.putExtra("is_testing", isTesting)
            // CLEAR_TOP brings back a running instance instead of stacking another one, and
            // NEW_TASK lets this start from a non-activity context such as a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    override fun afterViewStubInflated() {
        // Returns early when the stub has not produced this layout's binding.
        val b = getStubBinding() as LayoutFullscreenAgendaAlarmBinding? ?: return
        if (SessionManager.getNotificationStyle() == "classic") {
            val margin = resources.getDimensionPixelSize(R.dimen.layout_margin_view)
            b.tvHours.setPadding(margin, margin, margin, margin)
            b.tvTitle.setPadding(0, margin, 0, margin)
        } else {
            val temp = resources.getDimensionPixelSize(R.dimen.text_button_padding)
            b.tvTitle.setPadding(0, temp, 0, temp)
        }

        b.layoutRoot.setBackgroundColor(getViewModel().getBackgroundColor())
        b.tvHours.setTypeface(ThemeManager.getInstance().getHoursTypeface())
        b.tvHours.setBackgroundColor(getViewModel().getHoursBackgroundColor())
        b.tvHours.setTextColor(getViewModel().getHoursTextColor())
        b.tvTitle.setTextColor(getViewModel().getTextColor())
        b.btnSecondary.setTextColor(getViewModel().getSecondaryTextColor())

        // In the just_black style the primary button uses the night drawable even when night mode
        // is off.
        val justBlack = SessionManager.getNotificationStyle() == "just_black"
        if (ThemeManager.isNightMode() || justBlack)
            b.btnPrimary.setBackgroundResource(R.drawable.btn_screen_notification_primary_night)
        else
            b.btnPrimary.setBackgroundResource(R.drawable.btn_screen_notification_primary)

        if (justBlack) {
            b.btnSecondary
                .setBackgroundTintList(ColorStateList.valueOf(Color.BLACK))
        }

        b.slideToAct.let {
            it.setTextColor(getViewModel().getTextColor())
            it.innerColor = getViewModel().getAccentColor()
            // The outer track uses the accent colour with an alpha of 25, so it is a faint version
            // of the inner colour.
            it.outerColor = ColorHelper.withAlpha(this@FullscreenNotificationAgendaAlarmActivity,
                getViewModel().getAccentColor(), 25)
            it.onSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
                override fun onSlideComplete(view: SlideToActView) {
                    onStopClicked() }
            }
        }

        b.shimmerLayout.d()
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

    override fun getViewStub(): ViewStubProxy {
        return (getBinding() as ActivityFullscreenNotificationBinding).stubAgendaAlarm
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        getViewModel().getTitle().m(intent.getStringExtra("title"))
        getViewModel().getSnoozeLabel().m(getString(R.string.snooze) + " " +
                VolumeHelper.formatMinutes(this, SessionManager.getSnoozeLength()))
    }

    override fun onDestroy() {
        (getStubBinding() as LayoutFullscreenAgendaAlarmBinding?)?.let {
            // The shimmer started at inflate time is stopped here, before super.onDestroy releases
            // the views.
            it.shimmerLayout?.e()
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
