/*
 * Drives the alert's auto-dismiss only through the view model's live values; the screen reacts to
 * those values, not to the timer.
 */
package app.ui.view

import android.os.CountDownTimer

/**
 * Auto-dismiss countdown of a full-screen alert: each second stores the time left in the view
 * model (so a recreated screen resumes it); at the end the screen closes.
 */
class PopupCountDownTimer(private val activity: BaseFullscreenActivity, millis: Long) :
    CountDownTimer(millis, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        activity.getViewModel().countdownMillis.value = millisUntilFinished
    }

    /**
     * The stored time is reset before the screen is told to close.
     */
    override fun onFinish() {
        activity.getViewModel().countdownMillis.value = 0L
        activity.getViewModel().isPopupEnabled.value = false
    }
}
