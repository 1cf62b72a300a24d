package com.welnetro.ahisab.fs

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
import android.view.View
import app.databinding.ActivityFSBinding
import app.ui.view.BaseFullscreenActivity
import org.greenrobot.eventbus.Subscribe
import app.theme.ThemeManager

/**
 * Full-screen notice for an agenda item; unlike the alarm screen, closing it only finishes the
 * activity.
 */
class FSAgendaNotificationActivity:
    BaseFullscreenActivity() {

    companion object {
        fun createIntent(
            context: Context,
            title: String,
            alarmTime: Long,
            uid: Long,
            isTesting: Boolean
        ): Intent {
            val intent = Intent(context, FSAgendaNotificationActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("time_in_millis", alarmTime)
            // uid is used later to rebuild the notification id when the service is not running.
            intent.putExtra("agenda_uid", uid)
            intent.putExtra("is_testing", isTesting)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    override fun afterViewStubInflated() {
        super.afterViewStubInflated()
        val b = binding as ActivityFSBinding
        b.shimmerLayout.visibility = View.GONE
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
        b.stopButton.setTextColor(getViewModel().getPrimaryTextColor())
        b.closeButton.setTextColor(getViewModel().getSecondaryTextColor())

        // A pure black background gets black button tints so the buttons blend into it, and the
        // secondary button gets a top margin.
        if (getViewModel().getBackgroundColor() == Color.BLACK) {
            b.stopButton.setBackgroundTintList(ColorStateList.valueOf(Color.BLACK))
            b.closeButton.let {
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
            if (AgendaNotificationService.wakeLock != null) {
                val serviceIntent = Intent(this, AgendaNotificationService::class.java)
                serviceIntent.putExtra("name", intent.getStringExtra("title"))
                serviceIntent.action = "DISMISS"
                startService(serviceIntent)
            } else {
                // A missing uid gives -1, so the id cancelled becomes 99.
                val uid = intent.getLongExtra("agenda_uid", -1)
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager)
                    .cancel(uid.toInt() + 100)
            }
        }
        finish()
    }

    override fun onCloseClicked() {
        finish()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        getViewModel().title.value = intent.getStringExtra("title")
    }

    @Subscribe
    fun onEventMainThread(event: DismissAlarmEvent) {
        // Type 2 marks agenda notifications.
        if (event.type == 2)
            finish()
    }
}
