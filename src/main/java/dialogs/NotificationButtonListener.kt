/*
 * On click, each group's button builds its text from CalendarHelper with the view's context and
 * anchors the dialog's balloon to the pressed button.
 */
package dialogs

import android.view.View
import app.calendar2.CalendarHelper
import com.welnetro.ahisab.main.hijridialog.HijriNotificationDialog

/**
 * Information button of event group [variant] + 1 of the Hijri notification dialog: a balloon
 * names the events of the group (0 the yearly fasts, 1 the monthly fast, 2 the Monday/Thursday
 * fasts, 3 the holidays).
 */
class NotificationButtonListener(private val dialog: HijriNotificationDialog, private val variant: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        // Any variant from 3 up falls to the short-names text.
        val message = when (variant) {
            0 -> CalendarHelper.getWeekdayNamesText(context)
            // When label 16 is null, the click shows nothing.
            1 -> CalendarHelper.getEventLabel(context, 16) ?: return
            2 -> CalendarHelper.getHeaderText(context)
            else -> CalendarHelper.getShortNamesText(context)
        }
        dialog.showBalloon(view, message)
    }
}
