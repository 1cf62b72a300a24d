/*
 * Computes the next prayer alarms and the next auto-silent change from saved preferences, and
 * registers each as one exact AlarmManager alarm. prayerTimes lists every prayer's time over a
 * span of days. schedulePrayerAlarms picks the earliest future adhan and pre-prayer reminder from
 * that list. scheduleAutoSilent turns it into silent windows, switches the ringer now and sets one
 * alarm for the next change. Fixed request codes make each run replace what the previous run set.
 */
package alarms

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import app.calendar2.EventNotificationScheduler
import app.prayer2.PrayerNames
import app.prayer2.PrayerTimes
import com.welnetro.ahisab.alarm.services.AlarmService
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.TimeFormatHelper
import com.welnetro.ahisab.helpers.TimeFormatter
import prefs.PreferenceStore
import rx.Observable
import java.util.Calendar

/**
 * The prayers' own alarms, set from the saved settings: the next adhan ("is_alarm_" + prayer id)
 * and the next reminder before a prayer ("before_reminder_" + prayer id) start [AlarmService] at
 * their times, and the auto-silent windows of the chosen prayers put the phone into the chosen
 * mode and back ([AutoSilentReceiver]). Set again at the start, when a setting or the location
 * changes, after each alarm and after a reboot or a clock change (BootService), with the next
 * Hijri event notice. On Fridays dhuhr is Jumu'ah.
 */
object AlarmRebuilder {

    /**
     * The adhan and the pre-prayer reminder target the same service, so they need distinct codes
     * or one would replace the other.
     */
    private const val ADHAN_CODE = 30
    private const val BEFORE_CODE = 31
    private const val SILENT_CODE = 32

    /** Sets the prayers' alarms, the auto-silent window and the next Hijri event notice again; true when done. */
    @JvmStatic
    fun rebuildAll(context: Context): Boolean {
        schedulePrayerAlarms(context)
        scheduleAutoSilent(context)
        EventNotificationScheduler.rescheduleAll(context)
        return true
    }

    /** The next Hijri event notice again, when subscribed. */
    @JvmStatic
    fun rebuildEvents(context: Context): Observable<Boolean> = Observable.fromCallable {
        EventNotificationScheduler.rescheduleAll(context)
        true
    }

    /** Each prayer time from yesterday to a week ahead (a week finds the next Jumu'ah), in order. */
    private fun prayerTimes(context: Context, days: Int): List<Pair<String, Long>> {
        val result = ArrayList<Pair<String, Long>>()
        val times = PrayerTimes()
        // offset runs from -1 to days, so 7 covers nine days and 1 covers yesterday, today and
        // tomorrow; yesterday lets a window opened late the day before still count.
        for (offset in -1..days) {
            val day = Calendar.getInstance().apply { add(Calendar.DATE, offset) }
            times.loadDefaultTimes(context, day)
            for (id in PrayerNames.all()) {
                // On a Friday dhuhr is listed under the id jumaah, which the jumaah checks below
                // look for.
                val prayer = if (id == "dhuhr" && TimeFormatter.isFriday(day)) "jumaah" else id
                result.add(prayer to times.getPrayerCalendar(prayer, day).timeInMillis)
            }
        }
        return result
    }

    /**
     * The next adhan and the next reminder before a prayer, each under its own request code; each
     * is the prayer, when it rings and the prayer's own time.
     */
    fun schedulePrayerAlarms(context: Context) {
        val now = System.currentTimeMillis()
        var adhan: Triple<String, Long, Long>? = null
        var before: Triple<String, Long, Long>? = null
        for ((prayer, time) in prayerTimes(context, 7)) {
            // A prayer whose adhan switch is off is skipped entirely, so its pre-prayer reminder
            // is never set either.
            if (!PreferenceStore.getBoolean("is_alarm_$prayer", false)) continue
            if (time > now && (adhan == null || time < adhan.second)) adhan = Triple(prayer, time, time)
            if (PrayerNames.supportsPreReminder(prayer) && PreferenceStore.getBoolean("before_reminder_$prayer", false)) {
                // The lead in minutes becomes milliseconds: a Jumu'ah at 12:30 with the 20-minute
                // default rings at 12:10, and a maghrib at 18:40 with 5 minutes rings at 18:35.
                val at = time - PreferenceStore.getInt(if (prayer == "jumaah") 20 else 5, "before_reminder_minutes_$prayer") * 60_000L
                // The third value keeps the prayer's own time, which the service receives as
                // alarm_time although the alarm rings earlier.
                if (at > now && (before == null || at < before.second)) before = Triple(prayer, at, time)
            }
        }
        setPrayerAlarm(context, ADHAN_CODE, adhan, false)
        setPrayerAlarm(context, BEFORE_CODE, before, true)
    }

    /** Starts [AlarmService] at its time with the extras it reads; without a next one, cancels. */
    private fun setPrayerAlarm(context: Context, code: Int, next: Triple<String, Long, Long>?, isBefore: Boolean) {
        val intent = Intent(context, AlarmService::class.java)
        // Extras are added only for a real alarm; cancelling still matches without them because
        // pending intents are compared by code and target, not by extras.
        if (next != null) {
            intent.putExtra("prayer_name", next.first)
            intent.putExtra("alarm_time", next.third)
            intent.putExtra("is_before", isBefore)
        }
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // From Android O a service started from the background must be a foreground service.
        val operation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(context, code, intent, flags)
        } else {
            PendingIntent.getService(context, code, intent, flags)
        }
        setOrCancel(context, next?.second, operation)
    }

    private fun setOrCancel(context: Context, time: Long?, operation: PendingIntent) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager? ?: return
        // The old alarm is always cleared first, so a null time or a missing exact-alarm
        // permission leaves no alarm rather than a stale one.
        alarmManager.cancel(operation)
        if (time != null && TimeFormatHelper.canScheduleExactAlarms(alarmManager)) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, operation)
        }
    }

    /**
     * The auto-silent windows from yesterday to tomorrow, as start and end times. With "dnd_separate"
     * each prayer and Jumu'ah has its own switch, start and duration; otherwise the general switch
     * ("pref_auto_silent") covers the chosen prayers with the general start and duration, and
     * Jumu'ah has its own switch and values. A Friday's dhuhr without Jumu'ah's values is a dhuhr.
     */
    private fun silentWindows(context: Context): List<Pair<Long, Long>> {
        val separate = SessionManager.isDndSeparate()
        val windows = ArrayList<Pair<Long, Long>>()
        for ((prayer, time) in prayerTimes(context, 1)) {
            // jumaah is true only for Friday's dhuhr with the Jumu'ah switch on; which switch is
            // read depends on per-prayer settings.
            val jumaah = prayer == "jumaah" && if (separate) SessionManager.isPrayerAutoSilentFor("jumaah") else SessionManager.isJumaahAutoSilent()
            // A Friday dhuhr whose Jumu'ah switch is off falls back to the dhuhr id and its
            // settings.
            val id = if (prayer == "jumaah" && !jumaah) "dhuhr" else prayer
            // Jumu'ah skips these checks, so with shared settings it is silenced even when the
            // general switch is off; other prayers need a known id, their own switch and, without
            // per-prayer settings, the general switch.
            if (!jumaah && (id !in PrayerNames.getPrayerIds() || !SessionManager.isPrayerAutoSilentFor(id) ||
                        !separate && !SessionManager.isPrayerAutoSilent())) continue
            val start: Int
            val duration: Int
            if (jumaah && !separate) {
                start = SessionManager.getJumaahAutoSilentStart()
                duration = PreferenceStore.getInt(90, "pref_jumaah_auto_silent_duration")
            } else {
                start = SessionManager.getAutoSilentStart(if (separate) id else null)
                duration = SessionManager.getAutoSilentDuration(if (separate) id else null)
            }
            // start shifts the window from the prayer time in minutes: dhuhr at 13:00 with start
            // 10 and duration 30 gives 13:10 to 13:40.
            val from = time + start * 60_000L
            windows.add(from to from + duration * 60_000L)
        }
        return windows
    }

    /**
     * Inside a window the phone is put into the chosen mode ("silent_mode") and the mode it had is
     * kept; outside every window that mode is put back. The alarm is set for the window's end, or
     * for the next window's start.
     */
    fun scheduleAutoSilent(context: Context) {
        val now = System.currentTimeMillis()
        val windows = silentWindows(context)
        // With overlapping windows the latest end among those containing now wins, so the phone
        // stays silent until the last one closes.
        val end = windows.filter { it.first <= now && now < it.second }.maxOfOrNull { it.second }
        if (end != null) {
            silence(context)
            PreferenceStore.putLong(end, "auto_silent_end_timeinmillis")
        } else {
            restore(context)
            PreferenceStore.putLong(0L, "auto_silent_end_timeinmillis")
        }
        // Inside a window the alarm fires at its end, otherwise at the earliest start still ahead;
        // with neither, next is null and the alarm is only cancelled.
        val next = end ?: windows.map { it.first }.filter { it > now }.minOrNull()
        val intent = Intent(context, AutoSilentReceiver::class.java)
        val operation = PendingIntent.getBroadcast(context, SILENT_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        setOrCancel(context, next, operation)
    }

    /** Puts the phone into the chosen mode once per window, keeping the mode it had. */
    private fun silence(context: Context) {
        // A saved mode means the phone is already silenced; returning keeps later runs from
        // overwriting it with the silent mode.
        if (PreferenceStore.getInt(-1, "auto_silent_ringer_mode") != -1) return
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return
        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        PreferenceStore.putInt(audio.ringerMode, "auto_silent_ringer_mode")
        try {
            when (SessionManager.getSilentModeValue(context)) {
                "vibrate" -> audio.ringerMode = AudioManager.RINGER_MODE_VIBRATE
                "dnd" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notifications?.isNotificationPolicyAccessGranted == true) {
                    PreferenceStore.putInt(notifications.currentInterruptionFilter, "auto_silent_filter")
                    notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
                } else {
                    audio.ringerMode = AudioManager.RINGER_MODE_SILENT
                }
                else -> audio.ringerMode = AudioManager.RINGER_MODE_SILENT
            }
        } catch (e: SecurityException) {
            // Without Do Not Disturb access the system keeps its mode
        }
    }

    /** Puts back the mode the phone had before the window, if a window changed it. */
    private fun restore(context: Context) {
        val mode = PreferenceStore.getInt(-1, "auto_silent_ringer_mode")
        if (mode == -1) return
        val filter = PreferenceStore.getInt(0, "auto_silent_filter")
        // The saved values are cleared before being applied, so a refused change cannot leave the
        // next window thinking the phone is still silenced.
        PreferenceStore.putInt(-1, "auto_silent_ringer_mode")
        PreferenceStore.putInt(0, "auto_silent_filter")
        try {
            if (filter != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.setInterruptionFilter(filter)
            }
            (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.ringerMode = mode
        } catch (e: SecurityException) {
            // Without Do Not Disturb access the system keeps its mode
        }
    }
}
