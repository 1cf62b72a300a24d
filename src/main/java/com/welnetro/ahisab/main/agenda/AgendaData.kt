/*
 * Wraps an AgendaItem as a menu list item and derives observable display state from it for data
 * binding. refreshSummary first switches off a one-off item whose alarm time has passed. It then
 * asks AlarmScheduler for the next alarm calendar and fills the repeat, summary, next-date and
 * countdown texts. Last, it syncs the checked flag and the next-text colour. All changes are made
 * in place on reminderRoom, so the caller must persist whatever refreshSummary returns.
 */
package com.welnetro.ahisab.main.agenda

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.adapter2.BaseMenuItem
import app.theme.ThemeManager
import tint.DrawableTinter
import alarm.AlarmScheduler
import model.AgendaItem
import com.google.android.material.fjym.BnfAvthENl
import java.util.Calendar

data class AgendaData(
    val id: String,
    var title: String,
    var isChecked: ObservableBoolean = ObservableBoolean(),
    var repeatText: ObservableField<String> = ObservableField(),
    var relevantText: ObservableField<String> = ObservableField(),
    var nextText: ObservableField<String> = ObservableField(),
    var nextTextColor: ObservableInt = ObservableInt(),
    var countDown: ObservableField<String> = ObservableField(),
    var isDismiss: ObservableBoolean = ObservableBoolean(),
    var reminderRoom: AgendaItem? = null,
    var nextAlarmTimeInMillis: Long = 0
): BaseMenuItem() {
    /**
     * Returns the item only when a passed alarm was cleared here; otherwise it returns null,
     * including when reminderRoom is null.
     */
    fun refreshSummary(context: Context): AgendaItem? {
        val reminderItem = reminderRoom?:return null
        var reminderUpdate: AgendaItem?=null
        if (reminderItem.scheduleTypeSafe.startsWith(BnfAvthENl.once)) {
            // a reminder whose date has already passed gets switched off
            if (reminderItem.isActive && reminderItem.alarmTime != -1L) {
                val prayDateCal = Calendar.getInstance()
                    .apply { timeInMillis = reminderItem.alarmTime }
                val currentDateCal = Calendar.getInstance()
                // Equal times count as passed: an alarmTime equal to now is switched off and reset
                // to -1.
                if (prayDateCal.timeInMillis <= currentDateCal.timeInMillis){
                    reminderItem.isActive = false
                    reminderItem.alarmTime = -1
                    reminderUpdate = reminderItem
                }
            } else {
                // This change is not reported through the return value.
                reminderItem.isActive = false
            }
        }
        val calendar = AlarmScheduler.getNextCalendar(context, reminderItem)
        // With no next calendar, the texts and nextAlarmTimeInMillis keep their previous values.
        if (calendar != null) {
            nextAlarmTimeInMillis = calendar.timeInMillis
            repeatText.set(
                AlarmScheduler.getScheduleDaysText(context, reminderItem)
            )
            relevantText.set(
                AlarmScheduler.getScheduleSummary(context, reminderItem)
            )
            nextText.set(
                AlarmScheduler.getReminderDateText(context, calendar, false)
            )
            if (reminderItem.isActive) {
                countDown.set(
                    DrawableTinter.format(context, calendar, true)
                )
                // The countdown is formatted before the calendar is shifted, so moving this block
                // earlier would put the countdown two hours off.
                if (reminderItem.type == 1) {
                    // dismissable from two hours before the alarm
                    calendar.add(Calendar.HOUR, -2)
                    // For example, with an alarm at 10:00 the threshold is 8:00, so at 8:30 this
                    // is true; for other types isDismiss stays unchanged.
                    isDismiss.set(Calendar.getInstance() > calendar)
                }
            } else {
                countDown.set("")
                isDismiss.set(false)
            }
        }
        isChecked.set(reminderItem.isActive)
        generateNextTextColor()
        return reminderUpdate
    }

    /**
     * Returns null when reminderRoom is null; only active items whose type is not 0 get the
     * primary colour.
     */
    fun generateNextTextColor(): Unit? =
        reminderRoom?.let {
            if (it.type != 0 && it.isActive) {
                nextTextColor.set(
                    ThemeManager.getInstance().colors.primaryColor
                )
            } else {
                nextTextColor.set(
                    ThemeManager.getInstance().colors.textColors
                        .defaultColor
                )
            }
        }
}
