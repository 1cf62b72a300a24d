/*
 * Runs the prayer alarms end to end under Robolectric with a saved place: a fixed default time
 * zone, a location name, coordinates and a zone id. Tests launch MainActivity or call
 * AlarmRebuilder, then read the shadow AlarmManager. They fire alarms by hand and start any
 * recorded service intent themselves. Expected times come from PrayerTimes for the same day, so
 * the tests compare against what the app computes rather than fixed clock values. settle pumps the
 * main looper while work elsewhere finishes. @After restores the zone and closes both databases,
 * because their singletons outlive a test.
 */
package adhan

import alarms.AlarmRebuilder
import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Looper
import app.prayer2.PrayerTimes
import com.welnetro.ahisab.alarm.services.AlarmService
import com.welnetro.ahisab.fs.FSPrayerTimesActivity
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.shortcuts.MuteShortcutActivity
import org.xmlpull.v1.XmlPullParser
import com.welnetro.ahisab.room.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import prefs.PreferenceStore
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone
import testutil.closeReminderDatabase

/**
 * The prayers' alarms as the app sets them: the next adhan and the reminder before a prayer at
 * the start, the adhan ringing when its alarm fires, and the auto-silent window of a chosen prayer.
 */
@RunWith(RobolectricTestRunner::class)
class PrayerAlarmTest {

    private val context = RuntimeEnvironment.getApplication()
    private val defaultZone: TimeZone = TimeZone.getDefault()
    /**
     * A getter, so every read wraps the current AlarmManager service in its shadow again.
     */
    private val alarmManager get() = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val audio get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    @Before
    fun savedPlace() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        for (type in listOf(RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION)) {
            ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource(context, RingtoneManager.getDefaultUri(type)),
                ShadowMediaPlayer.MediaInfo(60_000, 0)
            )
        }
        // The default zone is changed here and put back in restore(); without that, later tests in
        // the same run would see it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"))
        // first_time false makes the app treat setup as done, so these saved values are used
        // instead of a first-run flow.
        PreferenceStore.putBoolean("first_time", false)
        PreferenceStore.putString("nama_lokasi", "Bandung")
        PreferenceStore.putDouble("latitude", -6.9)
        PreferenceStore.putDouble("longitude", 107.6)
        PreferenceStore.putString("time_zone_id", "Asia/Jakarta")
    }

    @After
    fun restore() {
        TimeZone.setDefault(defaultZone)
        // Both database singletons are closed here; otherwise the next test would reuse instances
        // tied to this test's application.
        AppDatabase.destroyInstance()
        closeReminderDatabase(context)
    }

    /**
     * Pumps the main looper 50 ms at a time and sleeps 20 ms between checks, so work running off
     * the main thread can finish. It stops as soon as the condition holds. Once
     * System.currentTimeMillis passes the 20 000 ms deadline, check throws IllegalStateException
     * naming what was awaited.
     */
    private fun settle(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The alarm that starts the adhan service, or the reminder before a prayer. */
    private fun prayerAlarm(isBefore: Boolean): ShadowAlarmManager.ScheduledAlarm? = alarmManager.scheduledAlarms.firstOrNull {
        // An alarm set with a listener has no PendingIntent, so a null operation counts as no
        // match.
        val intent = it.operation?.let { operation -> shadowOf(operation).savedIntent }
        // A missing is_before extra reads as false, so an adhan alarm without it still matches
        // prayerAlarm(false).
        intent?.component?.className == AlarmService::class.java.name && intent.getBooleanExtra("is_before", false) == isBefore
    }

    /** [prayer]'s times today and tomorrow that are still ahead. */
    private fun comingTimes(prayer: String): List<Long> = (0..1).map { offset ->
        val day = Calendar.getInstance().apply { add(Calendar.DATE, offset) }
        // Offset 0 is today and 1 is tomorrow. Both times are returned whether past or not, and
        // callers filter them against now. Each day gets its own PrayerTimes loaded for the saved
        // place.
        PrayerTimes().apply { loadDefaultTimes(context, day) }.getPrayerCalendar(prayer, day).timeInMillis
    }

    private fun posted(id: Int): Notification? =
        shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(id)

    @Test
    fun theStartSetsTheNextAdhanWhichRingsWithItsFullScreenScreenUntilStopped() {
        // What the first run saves: an adhan for each of the five prayers (and Jumu'ah on Fridays)
        for (prayer in listOf("fajr", "dhuhr", "jumaah", "asr", "maghrib", "isha")) PreferenceStore.putBoolean("is_alarm_$prayer", true)
        PreferenceStore.putBoolean("before_reminder_asr", true)
        PreferenceStore.putInt("before_reminder_minutes_asr", 10)

        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java)
        // setup() runs the launcher activity through create, start and resume; the alarms it
        // schedules appear later, off the main thread.
        Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        // Waits until both the adhan alarm and the before-reminder alarm exist.
        settle("the prayer alarms") { prayerAlarm(false) != null && prayerAlarm(true) != null }

        val now = System.currentTimeMillis()
        // Takes the earliest future time among the five prayers over today and tomorrow. For
        // example, after tonight's Isha every time today is past, so next is tomorrow's Fajr.
        // Jumu'ah is not listed here; it is handled below as a Friday Dhuhr.
        val next = listOf("fajr", "dhuhr", "asr", "maghrib", "isha").flatMap { p -> comingTimes(p).map { p to it } }
            .filter { it.second > now }.minBy { it.second }
        val adhan = prayerAlarm(false)!!
        assertEquals(next.second, adhan.triggerAtTime)
        val fired = shadowOf(adhan.operation).savedIntent
        val friday = Calendar.getInstance().apply { timeInMillis = next.second }[Calendar.DAY_OF_WEEK] == Calendar.FRIDAY
        // The fired intent names jumaah only when the next prayer is Dhuhr on a Friday; otherwise
        // it names the prayer itself.
        assertEquals(if (next.first == "dhuhr" && friday) "jumaah" else next.first, fired.getStringExtra("prayer_name"))
        assertEquals(next.second, fired.getLongExtra("alarm_time", 0))
        // the reminder ten minutes before the next Asr that is still ahead, with Asr's own time
        val asr = comingTimes("asr").first { it - 600_000L > now }
        assertEquals(asr - 600_000L, prayerAlarm(true)!!.triggerAtTime)
        assertEquals(asr, shadowOf(prayerAlarm(true)!!.operation).savedIntent.getLongExtra("alarm_time", 0))

        // The alarm fires: it starts the adhan service, which rings under its notification and
        // opens the full-screen prayer screen; the next adhan is set again.
        alarmManager.fireAlarm(adhan)
        // fireAlarm removes the alarm and sends its PendingIntent. That only records the service
        // start, so the service is built by hand below.
        val started = shadowOf(context).nextStartedService
        assertEquals(AlarmService::class.java.name, started.component!!.className)
        // The fired adhan alarm is gone, and no new one exists before the service runs.
        assertNull(prayerAlarm(false))
        val service = Robolectric.buildService(AlarmService::class.java, started).create().startCommand(0, 1).get()
        assertTrue(service.isRinging)
        val notification = posted(1)!!
        // The full-screen intent must open FSPrayerTimesActivity for the same prayer that the
        // alarm fired.
        val screen = shadowOf(notification.fullScreenIntent).savedIntent
        assertEquals(FSPrayerTimesActivity::class.java.name, screen.component!!.className)
        assertEquals(fired.getStringExtra("prayer_name"), screen.getStringExtra("prayer_name"))
        // Once the service has started, an adhan alarm exists again for the following prayer.
        assertNotNull(prayerAlarm(false))

        // STOP from the screen ends the sound and takes the notification away
        val stop = Robolectric.buildActivity(FSPrayerTimesActivity::class.java, screen).setup().get()
        // onStopClicked starts the service with a STOP intent. It is read back from the recorded
        // starts and delivered by hand with start id 2.
        stop.onStopClicked()
        val stopIntent = shadowOf(context).nextStartedService
        assertEquals("STOP", stopIntent.action)
        service.onStartCommand(stopIntent, 0, 2)
        assertNull(service.mediaPlayer)
        assertNull(posted(1))
    }

    @Test
    fun aChosenPrayersWindowSilencesThePhoneAndPutsItsModeBack() {
        // The auto-silent switch is a premium row: an unpaid user cannot turn it on, so the
        // window below runs from settings saved as they stand.
        assertTrue(DeviceUtils.isFeatureLocked(context))
        // Asr's time today comes from PrayerTimes, so the window's start can be set relative to
        // it.
        val today = Calendar.getInstance()
        val asr = PrayerTimes().apply { loadDefaultTimes(context, today) }.getPrayerCalendar("asr", today).timeInMillis
        // Gives the saved start, in whole minutes after Asr, that places the window's start
        // minutesAgo before now. For example, 30 minutes after Asr, startOffset(2) gives 28.
        fun startOffset(minutesAgo: Int) = ((System.currentTimeMillis() - asr) / 60_000L).toInt() - minutesAgo
        PreferenceStore.putBoolean("pref_auto_silent", true)
        // Only Asr is chosen. The other prayers are turned off so that no other window can decide
        // the ringer mode.
        for (prayer in listOf("dhuhr", "maghrib", "isha")) PreferenceStore.putBoolean("is_prayer_auto_silent_$prayer", false)
        PreferenceStore.putBoolean("is_prayer_auto_silent_asr", true)
        PreferenceStore.putString("silent_mode", "vibrate")
        // With a 10-minute window starting 2 minutes ago, now falls inside it.
        PreferenceStore.putInt("pref_auto_silent_duration", 10)
        PreferenceStore.putInt("pref_auto_silent_start", startOffset(2))
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL

        AlarmRebuilder.rebuildAll(context)
        // rebuildAll applies the window at once, so the ringer mode changes without any alarm
        // firing.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.ringerMode)
        // the alarm at the window's end
        val end = alarmManager.scheduledAlarms.single { shadowOf(it.operation).isBroadcastIntent }
        // The stored end time, read with 0 as the default, must match the alarm's trigger time.
        assertEquals(PreferenceStore.getLong(0L, "auto_silent_end_timeinmillis"), end.triggerAtTime)

        // When it fires after the window, the phone's mode comes back
        PreferenceStore.putInt("pref_auto_silent_start", startOffset(20))
        alarmManager.fireAlarm(end)
        // Runs the work the broadcast posted to the main looper before the ringer mode is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.ringerMode)
        // It is read with -1 as the default, so a key that was removed rather than reset to 0
        // fails the check.
        assertEquals(0L, PreferenceStore.getLong(-1L, "auto_silent_end_timeinmillis"))
    }

    @Test
    fun doNotDisturbIsTakenWhereAllowedAndItsFilterPutBack() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // With policy access granted, the app may change the interruption filter; the test starts
        // from ALL.
        shadowOf(manager).setNotificationPolicyAccessGranted(true)
        manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
        val today = Calendar.getInstance()
        val maghrib = PrayerTimes().apply { loadDefaultTimes(context, today) }.getPrayerCalendar("maghrib", today).timeInMillis
        // Each prayer with its own values; Maghrib's window holds now
        PreferenceStore.putBoolean("dnd_separate", true)
        for (prayer in listOf("dhuhr", "asr", "isha")) PreferenceStore.putBoolean("is_prayer_auto_silent_$prayer", false)
        PreferenceStore.putString("silent_mode", "dnd")
        // Places Maghrib's start one minute before now, counted in minutes after Maghrib.
        PreferenceStore.putInt("pref_auto_silent_start_maghrib", ((System.currentTimeMillis() - maghrib) / 60_000L).toInt() - 1)

        AlarmRebuilder.scheduleAutoSilent(context)
        // scheduleAutoSilent applies the window at once, taking Do Not Disturb to the priority
        // filter.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, manager.currentInterruptionFilter)

        PreferenceStore.putBoolean("is_prayer_auto_silent_maghrib", false)
        // With Maghrib turned off and scheduleAutoSilent run again, the filter is expected back at
        // ALL.
        AlarmRebuilder.scheduleAutoSilent(context)
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, manager.currentInterruptionFilter)
    }

    /** The launcher shortcut to [target], with its int extras, as the shortcuts XML declares it. */
    private fun shortcut(target: String): Intent {
        // Walks the shortcuts XML resource. Each intent tag resets the match to the target class
        // or to null. The first extra tag after a matching intent is returned as an int extra,
        // defaulting to 0. An AssertionError is thrown when the document ends with no such extra.
        val xml = context.resources.getXml(com.welnetro.ahisab.R.xml.shortcuts)
        val android = "http://schemas.android.com/apk/res/android"
        var intent: Intent? = null
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.eventType != XmlPullParser.START_TAG) continue
            if (xml.name == "intent") intent = if (xml.getAttributeValue(android, "targetClass") == target) Intent().setClassName(context, target) else null
            if (xml.name == "extra" && intent != null) return intent.putExtra(xml.getAttributeValue(android, "name"), xml.getAttributeIntValue(android, "value", 0))
        }
        throw AssertionError("no shortcut to $target")
    }

    @Test
    fun theMuteShortcutsMinutesHoldBackAnAdhanInsideThem() {
        // The activity is launched with the intent the shortcut declares and is expected to finish
        // at once.
        val mute = Robolectric.buildActivity(MuteShortcutActivity::class.java, shortcut(MuteShortcutActivity::class.java.name)).setup().get()
        assertTrue(mute.isFinishing)
        val end = PreferenceStore.getLong(0L, "silence_temp")
        // The silence end must be about 30 minutes ahead, with a tolerance of one minute either
        // way.
        assertEquals(30.0, (end - System.currentTimeMillis()) / 60_000.0, 1.0)
        // The toast must show mute_info formatted with the end time, using the app's
        // TimeFormatter.
        assertEquals(context.getString(com.welnetro.ahisab.R.string.mute_info, com.welnetro.ahisab.helpers.TimeFormatter.formatTime(context, end)), ShadowToast.getTextOfLatestToast())

        // an adhan due now, inside the muted minutes: its notification without the sound
        val adhan = Intent(context, AlarmService::class.java).putExtra("prayer_name", "asr")
            .putExtra("alarm_time", System.currentTimeMillis()).putExtra("is_before", false)
        // An Asr adhan due now, inside the muted minutes, posts under id 1 on the silent channel
        // with no player.
        val service = Robolectric.buildService(AlarmService::class.java, adhan).create().startCommand(0, 1).get()
        assertFalse(service.isRinging)
        assertNull(service.mediaPlayer)
        assertEquals("prayer_info_silent", posted(1)!!.channelId)
    }
}
