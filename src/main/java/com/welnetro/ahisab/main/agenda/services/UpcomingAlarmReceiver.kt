/*
 * Receives the upcoming-alarm broadcast and forwards the same intent, with its extras intact, to
 * UpcomingAlarmServices as a foreground service under the ACTION_LOAD_ALARM action. The
 * companion's static functions are meant for callers outside Kotlin. Several of them are exact
 * duplicates of one another, differing only in name.
 */
package com.welnetro.ahisab.main.agenda.services

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.welnetro.ahisab.monthly.actions.AlarmActions
import java.util.Calendar

/**
 * Hands the two-hour notice of a reminder on to [UpcomingAlarmServices]; the companion only wraps
 * Intent, StringBuilder, Calendar and builder calls one-to-one.
 */
class UpcomingAlarmReceiver : BroadcastReceiver() {

    /**
     * The service must call startForeground after this start; UpcomingAlarmServices does so on
     * Oreo and later.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // setClass redirects the incoming intent itself, so extras such as alarm_uid reach the
        // service; any action the broadcast carried is overwritten.
        intent.setClass(context, UpcomingAlarmServices::class.java).action = AlarmActions.ACTION_LOAD_ALARM
        ContextCompat.startForegroundService(context, intent)
    }

    companion object {

        /**
         * Each call appends another action, so calling it twice gives two buttons.
         */
        @JvmStatic
        fun addNotificationAction(
            builder: NotificationCompat.Builder,
            icon: Int,
            title: String?,
            intent: PendingIntent?
        ) {
            builder.addAction(icon, title, intent)
        }

        @JvmStatic
        fun addCategory(intent: Intent, category: String?): Intent = intent.addCategory(category)

        @JvmStatic
        fun addFlags(intent: Intent, flags: Int): Intent = intent.addFlags(flags)

        /**
         * The builder is returned, so appends can be chained.
         */
        @JvmStatic
        fun appendValue(builder: StringBuilder, value: Long): StringBuilder = builder.append(value)

        @JvmStatic
        fun appendText(builder: StringBuilder, text: String?): StringBuilder = builder.append(text)

        /**
         * appendText, appendLabel and appendSuffix behave identically.
         */
        @JvmStatic
        fun appendLabel(builder: StringBuilder, text: String?): StringBuilder = builder.append(text)

        @JvmStatic
        fun appendSuffix(builder: StringBuilder, text: String?): StringBuilder = builder.append(text)

        /**
         * Each call builds a new Notification from the builder's current state.
         */
        @JvmStatic
        fun buildNotification(builder: NotificationCompat.Builder): Notification = builder.build()

        @JvmStatic
        fun setNotificationContentText(builder: NotificationCompat.Builder, text: CharSequence?) {
            builder.setContentText(text)
        }

        @JvmStatic
        fun setNotificationTitle(builder: NotificationCompat.Builder, title: String?) {
            builder.setContentTitle(title)
        }

        /**
         * Returns defaultValue when the extra is missing or has another type.
         */
        @JvmStatic
        fun getBooleanExtra(intent: Intent, name: String?, defaultValue: Boolean): Boolean =
            intent.getBooleanExtra(name, defaultValue)

        @JvmStatic
        fun getLongExtra(intent: Intent, name: String?, defaultValue: Long): Long =
            intent.getLongExtra(name, defaultValue)

        /**
         * This is identical to getLongExtra.
         */
        @JvmStatic
        fun readLongExtra(intent: Intent, name: String?, defaultValue: Long): Long =
            intent.getLongExtra(name, defaultValue)

        @JvmStatic
        fun getStringResource(context: Context, resId: Int): String = context.getString(resId)

        /**
         * This is identical to getStringResource and throws if the resource id does not exist.
         */
        @JvmStatic
        fun loadString(context: Context, resId: Int): String = context.getString(resId)

        @JvmStatic
        fun getStringExtra(intent: Intent, name: String?): String? = intent.getStringExtra(name)

        @JvmStatic
        fun getTimeInMillis(calendar: Calendar): Long = calendar.timeInMillis

        /**
         * This is identical to getTimeInMillis.
         */
        @JvmStatic
        fun readTimeInMillis(calendar: Calendar): Long = calendar.timeInMillis

        /**
         * The only default applied is making the notification silent.
         */
        @JvmStatic
        fun applyNotificationDefaults(builder: NotificationCompat.Builder) {
            builder.setSilent(true)
        }

        @JvmStatic
        fun putExtra(intent: Intent, name: String?, value: Int): Intent = intent.putExtra(name, value)

        @JvmStatic
        fun putExtra(intent: Intent, name: String?, value: Long): Intent = intent.putExtra(name, value)

        /**
         * This is identical to the Long overload of putExtra; an existing extra with the same name
         * is replaced.
         */
        @JvmStatic
        fun putLongExtra(intent: Intent, name: String?, value: Long): Intent = intent.putExtra(name, value)

        @JvmStatic
        fun setAction(intent: Intent, action: String?): Intent = intent.setAction(action)

        /**
         * This is identical to setAction; a null action clears it.
         */
        @JvmStatic
        fun applyAction(intent: Intent, action: String?): Intent = intent.setAction(action)

        /**
         * Unlike addFlags, which ORs flags in, this replaces every flag already set.
         */
        @JvmStatic
        fun setFlags(intent: Intent, flags: Int): Intent = intent.setFlags(flags)

        @JvmStatic
        fun setTimeInMillis(calendar: Calendar, millis: Long) {
            calendar.timeInMillis = millis
        }

        @JvmStatic
        fun toStringOf(builder: StringBuilder): String = builder.toString()

        /**
         * This is identical to toStringOf.
         */
        @JvmStatic
        fun asString(builder: StringBuilder): String = builder.toString()
    }
}
