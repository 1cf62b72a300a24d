package com.welnetro.ahisab.fullscreennotification

import android.app.NotificationManager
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
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationService
import databinding.ActivityFullscreenNotificationBinding
import databinding.LayoutFullscreenAgendaNotificationBinding
import org.greenrobot.eventbus.Subscribe
import app.theme.ThemeManager

/**
 * Full-screen notice for an agenda item; unlike the alarm screen, closing it only finishes the
 * activity.
 */
class FullscreenNotificationAgendaNotificationActivity:
    BaseFullscreenNotificationActivity() {

    companion object {
        fun createIntent(
            context: Context,
            title: String,
            alarmTime: Long,
            uid: Long,
            isTesting: Boolean
        ): Intent {
            val intent = Intent(context, FullscreenNotificationAgendaNotificationActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("alarm_time", alarmTime)
            // uid is used later to rebuild the notification id when the service is not running.
            intent.putExtra("uid", uid)
            intent.putExtra("is_testing", isTesting)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    override fun afterViewStubInflated() {
        super.afterViewStubInflated()
        val b = getStubBinding() as LayoutFullscreenAgendaNotificationBinding? ?: return
        initViews()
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
        b.btnPrimary.setTextColor(getViewModel().getPrimaryTextColor())
        b.btnSecondary.setTextColor(getViewModel().getSecondaryTextColor())

        // A pure black background gets black button tints so the buttons blend into it, and the
        // secondary button gets a top margin.
        if (getViewModel().getBackgroundColor() == Color.BLACK) {
            b.btnPrimary.setBackgroundTintList(ColorStateList.valueOf(Color.BLACK))
            b.btnSecondary.let {
                it.setBackgroundTintList(ColorStateList.valueOf(Color.BLACK))
                val params = (it.layoutParams as ConstraintLayout.LayoutParams)
                // The bottom margin is kept as it was; only the top margin changes.
                params.setMargins(params.marginStart,
                    it.resources.getDimensionPixelSize(R.dimen.layout_margin_view),
                    params.marginEnd, (it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                it.layoutParams = params
            }
        }
    }

    override fun onStopClicked() {
        if (!isTesting()) {
            // With no running service there is nothing to send to, so the notification is removed
            // directly.
            if (AgendaNotificationService.getInstance() != null) {
                val serviceIntent = Intent(this, AgendaNotificationService::class.java)
                serviceIntent.putExtra("name", intent.getStringExtra("title"))
                serviceIntent.action = "DISMISS"
                startService(serviceIntent)
            } else {
                // A missing uid gives -1, so the id cancelled becomes 99.
                val uid = intent.getLongExtra("uid", -1)
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                    .cancel(uid.toInt() + 100)
            }
        }
        finish()
    }

    override fun onCloseClicked() {
        finish()
    }

    override fun getViewStub(): ViewStubProxy {
        return (getBinding() as ActivityFullscreenNotificationBinding).stubAgendaNotification
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        getViewModel().getTitle().m(intent.getStringExtra("title"))
    }

    @Subscribe
    fun onEventMainThread(event: DismissAlarmEvent) {
        // Type 2 marks agenda notifications.
        if (event.type == 2)
            finish()
    }
}
