/*
 * Works out the upcoming Hijri calendar event notifications and sets an exact alarm for the
 * earliest one. rescheduleAll first cancels any alarm it set before. It then reads the events that
 * have notifications enabled and walks month by month, turning each event date into an alarm 30
 * minutes before isha on that Gregorian day. Entries whose alarm times match are merged.
 * scheduleEventAlarm arms the first entry, and the rest are saved as JSON under "next_event".
 * loadEventsSingle runs EventLoadTask on the io scheduler and delivers its result on the main
 * thread.
 */
package app.calendar2

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import app.tasks.EventLoadTask
import rx.schedulers.Schedulers
import app.prayer2.PrayerTimes
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import calendar.events.CalendarEvent
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.helpers.TimeFormatHelper
import com.google.android.material.fjym.BnfAvthENl
import com.welnetro.ahisab.main.hijri.calculation.CoolCalendar
import com.welnetro.ahisab.main.hijri.utils.EventNotificationEntity
import com.welnetro.ahisab.main.hijri.utils.EventNotificationReceiver
import com.welnetro.ahisab.room.AppDatabase
import com.welnetro.ahisab.room.event.EventDate
import prefs.PreferenceStore
import hijridate.HijriDateUtils
import java.util.Calendar

object EventNotificationScheduler {

    /**
     * The cancel runs before both early returns, so a version of zero or less, or an empty event
     * list, leaves no alarm and leaves "next_event" untouched.
     */
    fun rescheduleAll(context: Context) {
        val intent = Intent(context, EventNotificationReceiver::class.java)
        // Request code 22 and the receiver class match scheduleEventAlarm, and intent matching
        // ignores extras, so this refers to the alarm set there.
        val pi = PendingIntent.getBroadcast(
            context, 22, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        if (pi != null) {
            pi.cancel()
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            am.cancel(pi)
        }

        val version = PreferenceStore.getInt(0, "create_event_version")
        if (version <= 0) return

        val nextEvents = ArrayList<EventNotificationEntity>()
        val prayerTimes = PrayerTimes()
        // start is the Hijri cursor for the month scan and is changed in place on later passes.
        var start: CoolCalendar = HijriDateUtils.toHijriFromGregorian(Calendar.getInstance())
        val dayList: List<CalendarEvent>? = AppDatabase.getInstance(context).eventDao().allNotificationEnable

        if (dayList.isNullOrEmpty()) return

        loop@ for (i in 1..12) {
            // From the second month on, the scan begins at day 1 rather than at today's day.
            if (i > 1) start.dayOfMonth = 1
            val eventList = CalendarHelper.buildEventList(dayList, start, null)
            // Only the first element's status is used, to skip typeCode 15 entries that share that
            // status.
            val lastNotifyEvents = eventList
                .filter { it.sortOrder == 1 || it.sortOrder == 5 || it.sortOrder == 9 }
                .toMutableList()
            for (day in eventList) {
                val hijriDate = day.calendar ?: continue
                if (lastNotifyEvents.isNotEmpty() && day.typeCode == 15 && day.status == lastNotifyEvents[0].status) continue
                val hijri = HijriDateUtils.toGregorian(hijriDate).toCalendar()
                // Example: an event on the 10th with status notification_2 gets an alarm on the
                // 8th.
                if (day.status == "notification_1") hijri.add(Calendar.DATE, -1)
                else if (day.status == "notification_2") hijri.add(Calendar.DATE, -2)

                prayerTimes.loadDefaultTimes(context, hijri)
                val ishaTime = prayerTimes.getPrayerCalendar("isha", hijri)
                // Example: isha at 19:40 gives an alarm at 19:10; alarm times already past are
                // dropped below.
                ishaTime.add(Calendar.MINUTE, -30)

                if (ishaTime > Calendar.getInstance()) {
                    val lastIndex: EventNotificationEntity? =
                        if (nextEvents.isEmpty()) null else nextEvents[nextEvents.size - 1]

                    // Merging compares only against the last element of the sorted list, so an
                    // equal time merges only when that element holds it.
                    if (lastIndex != null && lastIndex.alarmTimeInMillis == ishaTime.timeInMillis) {
                        lastIndex.realIds.add(day.sortOrder)
                        // Only groups 1 to 3 replace the group of the merged notification
                        val groupId = when (day.typeCode) {
                            1, 5, 7, 8, 9, 13 -> 4
                            // Example: typeCode 33 falls in 32..45 and maps to 1, so it replaces
                            // the group; typeCode 15 maps to 5 and leaves the group as it was.
                            2, 3, 10, 11, 12, in 32..45 -> 1
                            15 -> 5
                            16, 17, 46, 47, 48 -> 2
                            18, 19 -> 3
                            49, 50, 51 -> 14
                            else -> 0
                        }
                        if (groupId == 1 || groupId == 2 || groupId == 3) {
                            lastIndex.groupId = groupId
                        }
                    } else {
                        // The stored Gregorian date is the event day itself, not the shifted alarm
                        // day.
                        val gCal = HijriDateUtils.toGregorian(hijriDate)
                        nextEvents.add(
                            EventNotificationEntity(
                                arrayListOf(day.sortOrder),
                                when (day.typeCode) {
                                    1, 5, 7, 8, 9, 13 -> 4
                                    2, 3, 10, 11, 12, in 32..45 -> 1
                                    15 -> 5
                                    16, 17, 46, 47, 48 -> 2
                                    18, 19 -> 3
                                    49, 50, 51 -> 14
                                    else -> 0
                                },
                                EventDate(hijriDate.dayOfMonth, hijriDate.monthOfYear, hijriDate.year),
                                EventDate(gCal.dayOfMonth, gCal.monthOfYear, gCal.year, 1),
                                ishaTime.timeInMillis
                            )
                        )
                        nextEvents.sort()
                        // The labelled break leaves both loops once a sixth entry exists.
                        if (nextEvents.size > 5) break@loop
                    }
                }
            }
            start.plusMonths(1)
        }

        // The first entry after sorting gets the alarm and is removed; the rest wait in
        // preferences.
        if (nextEvents.isNotEmpty()) {
            val ne = nextEvents[0]
            scheduleEventAlarm(context, ne)
            nextEvents.removeAt(0)
        }
        // Written even when empty, which replaces any earlier list.
        PreferenceStore.putString("next_event", DeviceUtils.toJson(nextEvents))
    }

    fun loadEventsSingle(context: Context): Single<*> {
        // Nothing runs until the Single is subscribed.
        return Single.fromCallable(EventLoadTask(context, 3))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The extras carry the merged ids, the group and both dates to the receiver; the shared
     * request code means this replaces any earlier alarm.
     */
    fun scheduleEventAlarm(context: Context, ne: EventNotificationEntity) {
        val intent = Intent(context, EventNotificationReceiver::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putIntegerArrayListExtra("event_real_ids", ne.realIds)
        intent.putExtra("event_group_id", ne.groupId)
        intent.putExtra(BnfAvthENl.eventHijriDateKey, ne.hijriDate.date)
        intent.putExtra("event_hijri_month", ne.hijriDate.month)
        intent.putExtra(BnfAvthENl.eventHijriYearKey, ne.hijriDate.year)
        intent.putExtra("event_gregorian_date", ne.gregorianDate.date)
        intent.putExtra("event_gregorian_month", ne.gregorianDate.month)
        intent.putExtra("event_gregorian_year", ne.gregorianDate.year)
        val pi = PendingIntent.getBroadcast(
            context, 22, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Without permission to set exact alarms, nothing is scheduled and no error is raised.
        if (TimeFormatHelper.canScheduleExactAlarms(context))
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, ne.alarmTimeInMillis, pi)
    }
}
