/*
 * Hands a finished slide on a SlideToActView straight to the alarm activity's onStopClicked.
 */
package app.ui.view

import com.welnetro.ahisab.fs.FSAgendaAlarmActivity
import com.ncorti.slidetoact.SlideToActView

class AlarmSlideListener(private val activity: FSAgendaAlarmActivity) :
    SlideToActView.OnSlideCompleteListener {
    override fun onSlideComplete(view: SlideToActView) {
        activity.onStopClicked()
    }
}
