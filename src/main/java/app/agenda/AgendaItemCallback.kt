/*
 * Reports the result of writing back a rescheduled reminder. On success it posts
 * DisableReminderEvent with the reminder's uid, but only when the reminder was switched off.
 * Errors are ignored.
 */
package app.agenda

import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.agenda.DisableReminderEvent
import model.AgendaItem
import rx.SingleSubscriber

/**
 * Result of writing back a rescheduled reminder; a reminder that was just switched off
 * ([disabled]) is announced so the reminders list shows it off.
 */
class AgendaItemCallback(
    private val disabled: Boolean,
    private val item: AgendaItem,
) : SingleSubscriber<Int>() {

    override fun onSuccess(rows: Int?) {
        if (disabled) DeviceUtils.post(DisableReminderEvent(item.uid))
    }

    override fun onError(error: Throwable?) {
    }
}
