/*
 * Turns agenda items into exact system alarms and cancels them again. rescheduleAlarms walks a
 * list of items. It clears type-0 and inactive items and asks AlarmScheduler for the next time of
 * each active one. It also resends a reminder missed in the last ten minutes, then calls
 * scheduleAlarm. scheduleAlarm drops any earlier alarm of the item before setting the new one,
 * plus a notice two hours ahead for type-1 items. Alarms are found again only by request codes
 * built from the item uid (uid+100 for the reminder, uid+1000 for the notice), so scheduling and
 * cancelling must use the same offsets. Changed items are saved to the database off the main
 * thread.
 */
package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.agenda.AgendaItemCallback
import com.welnetro.ahisab.helpers.TimeFormatHelper
import app.model.AgendaItemUpdateTask
import com.google.android.material.fjym.BnfAvthENl
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmReceiver
import com.welnetro.ahisab.main.agenda.services.AgendaAlarmService
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationReceiver
import com.welnetro.ahisab.main.agenda.services.AgendaNotificationService
import com.welnetro.ahisab.main.agenda.services.UpcomingAlarmReceiver
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import model.AgendaItem
import prefs.PreferenceStore
import notifier.ReminderNotifier
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Calendar

/** Exact alarms of the reminders (moved out of app/support/AlarmCanceller.kt). */
object AlarmCanceller {

    /**
     * Schedules an agenda reminder. Type 0 is delivered to the notification receiver, any other type to the alarm receiver.
     */
    fun scheduleAlarm(context: Context, agendaItem: AgendaItem, type: Int, calendar: Calendar) {
        // The reminder's request code is uid+100; uid 7 gives 107, and toInt() keeps only the low
        // 32 bits of the sum. cancelAlarms removes any earlier alarm under that code for either
        // receiver, so a rebuild never leaves the old one set.
        val requestCode = (agendaItem.uid + 100L).toInt()
        cancelAlarms(context, requestCode)
        val intent = if (type == 0) Intent(context, AgendaNotificationReceiver::class.java) else Intent(context, AgendaAlarmReceiver::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("alarm_time", calendar.timeInMillis)
        intent.putExtra(BnfAvthENl.uidKey, agendaItem.uid)
        // The "type" extra comes from the item, while the receiver was chosen by the type
        // parameter; rescheduleAlarms passes item.type for both.
        intent.putExtra("type", agendaItem.type)
        intent.putExtra("name", agendaItem.name)
        intent.putExtra("is_silent", agendaItem.isSilent)
        intent.putExtra("is_tone_default", agendaItem.isToneDefault)
        intent.putExtra("tone_uri", agendaItem.toneUri)
        intent.putExtra("is_keep_ringing", agendaItem.isKeepRinging)
        intent.putExtra("is_vibrate", agendaItem.isVibrate)
        intent.putExtra("is_custom_volume", agendaItem.isCustomVolume())
        intent.putExtra("volume", agendaItem.volume)
        intent.putExtra("is_popup", agendaItem.isPopup)
        // Only type 1 gets repeat_value, and it is always 0 here.
        if (type == 1) {
            intent.putExtra("repeat_value", 0)
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // receiver and request code, so the receiver sees this call's values; FLAG_IMMUTABLE stops
        // the receiving side from changing them.
        val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (alarmManager != null) {
            // Type-1 alarms always use setAlarmClock, and so do other types while the
            // wake_up_device preference is on (default true); otherwise a plain RTC_WAKEUP exact
            // alarm is set.
            if (type == 1 || PreferenceStore.getBoolean("wake_up_device", true)) {
                // uid+99999 gives the activity PendingIntent its own request code; its show intent
                // opens MainActivity as a launcher start.
                val pendingShowIntent = PendingIntent.getActivity(context, agendaItem.uid.toInt() + 99999, Intent(context, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    action = Intent.ACTION_MAIN
                    addCategory(Intent.CATEGORY_LAUNCHER)
                }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                val alarmClockInfo = AlarmManager.AlarmClockInfo(calendar.timeInMillis, pendingShowIntent)
                // Without exact-alarm permission no reminder is set at all, though the cancel
                // above has already removed the old one.
                if (TimeFormatHelper.canScheduleExactAlarms(alarmManager)) {
                    alarmManager.setAlarmClock(alarmClockInfo, pendingIntent)
                }
            } else if (TimeFormatHelper.canScheduleExactAlarms(alarmManager)) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
            }

            // Schedule upcoming notification (2 hours before)
            if (TimeFormatHelper.canScheduleExactAlarms(alarmManager) && agendaItem.type == 1) {
                // Notice code uid+1000, e.g. uid 7 gives 1007; rescheduleAlarms cancels it with
                // the same formula.
                val uanRequestCode = (agendaItem.uid + 1000L).toInt()
                cancelUpcomingAlarm(context, uanRequestCode)

                // A clone is shifted so that calendar, whose time also goes into both intents,
                // keeps the reminder time; a 09:00 reminder gives a 07:00 notice.
                val uan2HoursBefore = calendar.clone() as Calendar
                uan2HoursBefore.add(Calendar.HOUR, -2)

                val uanIntent = Intent(context, UpcomingAlarmReceiver::class.java)
                uanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                uanIntent.putExtra("alarm_uid", agendaItem.uid)
                uanIntent.putExtra("alarm_name", agendaItem.name)
                uanIntent.putExtra("alarm_time_in_millis", calendar.timeInMillis)
                // is_repeat is true for every schedule type that doesn't start with "once".
                uanIntent.putExtra("is_repeat", !agendaItem.getScheduleTypeSafe().startsWith("once"))

                // While the notice time is still ahead, a posted notification for the uid is
                // removed and a non-waking RTC alarm is set for the notice.
                if (uan2HoursBefore.timeInMillis > Calendar.getInstance().timeInMillis) {
                    // Clearing the uan_<uid> marker lets a later run inside the two-hour window
                    // send the notice once for the new time.
                    PreferenceStore.remove("uan_${agendaItem.uid}")
                    ReminderNotifier.cancelNotification(context, agendaItem.uid)
                    val pendingUanIntent = PendingIntent.getBroadcast(context, uanRequestCode, uanIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    val uanAlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                    uanAlarmManager?.setExact(AlarmManager.RTC, uan2HoursBefore.timeInMillis, pendingUanIntent)
                } else if (PreferenceStore.getLong(0L, "uan_${agendaItem.uid}") != calendar.timeInMillis) {
                    // Event is less than 2 hours away, send immediately
                    // (once for this alarm time: the rebuilds of every save set the same alarm again)
                    PreferenceStore.putLong(calendar.timeInMillis, "uan_${agendaItem.uid}")
                    // The broadcast goes straight to UpcomingAlarmReceiver with the same extras
                    // the scheduled notice would carry.
                    context.sendBroadcast(uanIntent)
                }
            }
        }
    }

    /**
     * Reschedule all agenda alarms
     */
    fun rescheduleAlarms(context: Context, items: List<AgendaItem>?) {
        // A null or empty list still stamps last_build_alarm before returning.
        if (items.isNullOrEmpty()) {
            PreferenceStore.putLong(Calendar.getInstance().timeInMillis, "last_build_alarm")
            return
        }
        for (item in items) {
            // Type-0 and inactive items lose their posted notification, session alarm data and
            // notice alarm. Only inactive ones also lose their daily alarm data and reminder
            // alarm, and they are skipped after that.
            if (item.type == 0 || !item.isActive) {
                ReminderNotifier.cancelNotification(context, item.uid)
                SessionManager.clearAlarmData(item.uid)
                if (!item.isActive) {
                    SessionManager.clearDailyAlarm(item.uid)
                }
                cancelUpcomingAlarm(context, (item.uid + 1000L).toInt())
            }
            if (!item.isActive) {
                val requestCodeOnce = (item.uid + 100L).toInt()
                cancelAlarms(context, requestCodeOnce)
                continue
            }
            // A null next time leaves the item unscheduled and unsaved in this run.
            val calendar = AlarmScheduler.getNextCalendar(context, item)
            if (calendar != null) {
                val now = Calendar.getInstance().timeInMillis
                // A held wake lock in the matching service is taken to mean the reminder is
                // already going off, so it isn't resent.
                var isFiring = if (item.type == 1) AgendaAlarmService.wakeLock != null else AgendaNotificationService.wakeLock != null
                // Deliver a reminder missed within the last ten minutes
                if (now > item.alarmTime && !isFiring && now - item.alarmTime < 600000) {
                    // Example: alarmTime 09:00 and now 09:04 gives 240000 ms, under 600000, so the
                    // reminder is broadcast now with its stored alarmTime.
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    if (TimeFormatHelper.canScheduleExactAlarms(alarmManager)) {
                        val alarmIntent = if (item.type == 0) Intent(context, AgendaNotificationReceiver::class.java) else Intent(context, AgendaAlarmReceiver::class.java)
                        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        alarmIntent.putExtra("alarm_time", item.alarmTime)
                        alarmIntent.putExtra("uid", item.uid)
                        alarmIntent.putExtra("type", item.type)
                        alarmIntent.putExtra("name", item.name)
                        alarmIntent.putExtra("is_silent", item.isSilent)
                        alarmIntent.putExtra("is_tone_default", item.isToneDefault)
                        alarmIntent.putExtra("tone_uri", item.toneUri)
                        alarmIntent.putExtra("is_keep_ringing", item.isKeepRinging)
                        alarmIntent.putExtra("is_vibrate", item.isVibrate)
                        alarmIntent.putExtra("is_custom_volume", item.isCustomVolume())
                        alarmIntent.putExtra("volume", item.volume)
                        alarmIntent.putExtra("is_popup", item.isPopup)

                        if (item.type == 1) {
                            alarmIntent.putExtra("repeat_value", 0)
                        }
                        context.sendBroadcast(alarmIntent)
                    }
                }
                // Handle one-time alarms
                var shouldUpdate = false
                var shouldCancel = false
                if (item.getScheduleTypeSafe().startsWith("once")) {
                    // A once item is finished when it has no time (-1), its stored time has
                    // passed, or its next computed time isn't in the future. Its alarms are then
                    // cancelled, it is deactivated with alarmTime -1, and shouldCancel is handed
                    // to the callback.
                    if (item.alarmTime == -1L || now >= item.alarmTime || now >= calendar.timeInMillis) {
                        cancelAlarms(context, (item.uid + 100L).toInt())
                        val uanRequestCode = (item.uid + 1000L).toInt()
                        cancelUpcomingAlarm(context, uanRequestCode)

                        shouldUpdate = true
                        shouldCancel = true
                        item.alarmTime = -1
                        item.isActive = false
                    } else {
                        // A once item still ahead is scheduled, and its new time is stored only
                        // when it differs, so an unchanged item causes no database write.
                        scheduleAlarm(context, item, item.type, calendar).also {
                            if (calendar.timeInMillis != item.alarmTime) {
                                item.alarmTime = calendar.timeInMillis
                                shouldUpdate = true
                            }
                        }
                    }
                } else {
                    // Repeating items always get rescheduled; only a changed time marks them for
                    // saving.
                    if (calendar.timeInMillis != item.alarmTime) {
                        item.alarmTime = calendar.timeInMillis
                        shouldUpdate = true
                    }
                    scheduleAlarm(context, item, item.type, calendar)
                }

                if (shouldUpdate) {
                    // The changed item is saved on the io scheduler, and AgendaItemCallback gets
                    // the result on the main thread.
                    val task = AgendaItemUpdateTask(ReminderDatabase.getInstance(context), arrayOf(item))
                    Single.fromCallable(task)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(AgendaItemCallback(shouldCancel, item))
                }
            }
        }
        // Stamped when the loop ends; the database saves started above may still be running.
        PreferenceStore.putLong(Calendar.getInstance().timeInMillis, "last_build_alarm")
    }

    /**
     * scheduleAlarm may have used either receiver for this code, so both are cancelled. Intent
     * matching ignores extras, so a bare Intent of the same class and code finds the scheduled
     * PendingIntent. If none exists, FLAG_UPDATE_CURRENT creates one, and it is cancelled at once.
     */
    fun cancelAlarms(context: Context, requestCode: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val intent = Intent(context, AgendaAlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        if (pendingIntent != null) {
            pendingIntent.cancel()
            alarmManager?.cancel(pendingIntent)
        }
        val silentIntent = Intent(context, AgendaNotificationReceiver::class.java)
        val silentPendingIntent = PendingIntent.getBroadcast(context, requestCode, silentIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        if (silentPendingIntent != null) {
            silentPendingIntent.cancel()
            alarmManager?.cancel(silentPendingIntent)
        }
    }

    /**
     * Cancels only the alarm-receiver broadcast whose request code is agendaId+9999, e.g. id 7
     * gives 10006, an offset not used by the scheduling code in this object.
     */
    fun cancelAgendaAlarm(context: Context, agendaId: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val intent = Intent(context, AgendaAlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(context, agendaId.toInt() + 9999, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        if (pendingIntent != null) {
            pendingIntent.cancel()
            alarmManager?.cancel(pendingIntent)
        }
    }

    /**
     * Cancels the UpcomingAlarmReceiver alarm for a code; callers here pass uid+1000. A
     * notification that is already posted stays until ReminderNotifier removes it.
     */
    fun cancelUpcomingAlarm(context: Context, requestCode: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val intent = Intent(context, UpcomingAlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        if (pendingIntent != null) {
            pendingIntent.cancel()
            alarmManager?.cancel(pendingIntent)
        }
    }
}
