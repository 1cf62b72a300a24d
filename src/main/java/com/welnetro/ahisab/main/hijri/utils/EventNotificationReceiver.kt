package com.welnetro.ahisab.main.hijri.utils

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.calendar2.CalendarHelper
import app.calendar2.EventNotificationScheduler
import com.google.android.material.fjym.BnfAvthENl
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar

/**
 * Alarm of [EventNotificationScheduler]: posts the notification of the coming Hijri events (their
 * names, the Hijri and the Gregorian day) on the event channel, then sets the alarm of the next
 * ones.
 */
class EventNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val ids = intent.getIntegerArrayListExtra("event_real_ids") ?: return
        val hijri = CoolCalendar(
            CoolCalendar.HIJRI, intent.getIntExtra(BnfAvthENl.eventHijriYearKey, 0),
            intent.getIntExtra("event_hijri_month", 0), intent.getIntExtra(BnfAvthENl.eventHijriDateKey, 1),
        )
        val gregorian = CoolCalendar(
            CoolCalendar.GREGORIAN, intent.getIntExtra("event_gregorian_year", 0),
            intent.getIntExtra("event_gregorian_month", 0), intent.getIntExtra("event_gregorian_date", 1),
        )
        val title = ids.mapNotNull { CalendarHelper.getEventLabel(context, it) }.distinct().joinToString(", ")
        val text = hijri.printDate(context, true) + context.getString(R.string.dot) + gregorian.printDate(context, false)

        // a tap opens the app the way the launcher does
        val open = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val contentIntent = PendingIntent.getActivity(
            context, NOTIFICATION_ID, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, BnfAvthENl.eventNotifications)
            .setSmallIcon(R.drawable.ic_nav_calendar)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID + intent.getIntExtra("event_group_id", 0), notification)

        // the alarm just fired; the next events get theirs
        val pending = goAsync()
        EventNotificationScheduler.loadEventsSingle(context).subscribe({ pending.finish() }, { pending.finish() })
    }

    companion object {
        /** Notification id of group 0; each event group adds its number. */
        const val NOTIFICATION_ID = 2200
    }
}
