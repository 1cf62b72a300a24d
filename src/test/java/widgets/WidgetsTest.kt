/*
 * Drives the widget providers, WidgetRenderer, the ticker notification and the quick-settings tile
 * at a chosen local time. It checks what they show and when they schedule their next update.
 * atLocalTime sets the time, times and clock compute the expected prayer times and their text
 * independently of the widgets, place binds and draws a widget, and scheduledUpdate finds the
 * update alarm in the shadow AlarmManager.
 */
package widgets

import android.app.AlarmManager
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.prayer2.PrayerTimes
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.preference.PreferenceActivity
import com.welnetro.ahisab.tiles.UpcomingPrayerTileService
import com.welnetro.ahisab.widget.WidgetDigitalClockProvider
import com.welnetro.ahisab.widget.WidgetHorizontalMinimalistProvider
import com.welnetro.ahisab.widget.WidgetHorizontalProvider
import com.welnetro.ahisab.widget.WidgetMiniProvider
import com.welnetro.ahisab.widget.WidgetReceiver
import com.welnetro.ahisab.widget.WidgetRenderer
import com.welnetro.ahisab.widget.WidgetVerticalProvider
import org.junit.After
import org.junit.Assert.assertEquals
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
import prefs.PreferenceStore
import java.util.Calendar
import java.util.TimeZone

/**
 * Widgets, their update alarm, the ticker notification and the quick-settings tile. Each test puts
 * "now" at a chosen local clock time: the default time zone is shifted so that the wall clock reads
 * that time, and the location's longitude follows the zone, so prayers fall at their usual hours.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val appWidgetManager = AppWidgetManager.getInstance(context)
    private val alarmManager = context.getSystemService(AlarmManager::class.java)
    private val notificationManager = context.getSystemService(NotificationManager::class.java)
    private val defaultZone = TimeZone.getDefault()
    /**
     * Gives every widget placed within a test its own id.
     */
    private var nextWidgetId = 1

    @Before
    fun setUp() {
        PreferenceStore.putBoolean("first_time", false)
        PreferenceStore.putInt("hours_format", 2)
        PreferenceStore.putString("pref_method", "mwl")
    }

    @After
    fun restoreZone() {
        // TimeZone.setDefault is JVM-wide, so without this the shifted zone would leak into later
        // tests.
        TimeZone.setDefault(defaultZone)
    }

    /** Makes the local time now [hour]:[minute] at latitude 21.42 in a zone that matches the longitude. */
    private fun atLocalTime(hour: Int, minute: Int) {
        val dayMillis = 86_400_000L
        val now = System.currentTimeMillis()
        // The offset runs from now's place in the UTC day to the wanted time of day. For example,
        // now 10:00 UTC with 13:30 wanted gives +3.5 hours.
        var offset = ((hour * 60 + minute) * 60_000L - now % dayMillis) % dayMillis
        // The difference can lie anywhere between -24 and +24 hours, so it is brought into ±12
        // hours. Now 23:00 UTC with 01:00 wanted gives -22 hours, which becomes +2.
        if (offset > dayMillis / 2) offset -= dayMillis
        if (offset < -dayMillis / 2) offset += dayMillis
        // Rounds to whole minutes for the GMT±hh:mm zone id, so the wall clock reads the wanted
        // time to within 30 seconds.
        val minutes = Math.round(offset / 60_000.0).toInt()
        offset = minutes * 60_000L
        // A custom GMT zone has no daylight saving, so the offset holds for the whole test.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", if (minutes < 0) "-" else "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60)))
        // the platform's clock (DateUtils.isToday) runs on Robolectric's time: set it to now
        SystemClock.setCurrentTimeMillis(now)
        PreferenceStore.putLong(21.4225.toBits(), "latitude")
        // 15 degrees per hour of offset: +3.5 hours puts the place at 52.5 degrees east, with
        // solar noon near 12:00 on the wall clock.
        PreferenceStore.putLong((offset / 3_600_000.0 * 15).toBits(), "longitude")
    }

    private fun times(daysFromToday: Int = 0): Pair<PrayerTimes, Calendar> {
        // getInstance uses the shifted default zone, so the day is the local one.
        val day = Calendar.getInstance().apply { add(Calendar.DATE, daysFromToday) }
        return PrayerTimes().apply { loadDefaultTimes(context, day) } to day
    }

    /**
     * Formats a decimal-hour time the way the widget texts are expected to show it.
     */
    private fun clock(times: PrayerTimes, id: String) = TimeFormatter.format(context, times.getPrayerTime(id), false)

    private fun place(provider: Class<out AppWidgetProvider>): Int {
        val id = nextWidgetId++
        shadowOf(appWidgetManager).addBoundWidget(id, AppWidgetProviderInfo().apply { this.provider = ComponentName(context, provider) })
        // onUpdate is called directly, as the host would on placement, so the shadow manager
        // already holds the drawn views.
        provider.getDeclaredConstructor().newInstance().onUpdate(context, appWidgetManager, intArrayOf(id))
        return id
    }

    private fun shownTexts(view: View): List<String> {
        val texts = ArrayList<String>()
        fun walk(v: View) {
            // Hidden views and everything under them are skipped.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return texts
    }

    /**
     * Returns null when no alarm carries action_update, and also when more than one does.
     */
    private fun scheduledUpdate() = shadowOf(alarmManager).scheduledAlarms.singleOrNull {
        shadowOf(it.operation).savedIntent.action == "action_update"
    }

    @Test
    fun placedWidgetShowsTodaysPrayerTimesAndWakesAtTheNextPrayer() {
        atLocalTime(13, 30)
        val (today, day) = times()
        val id = place(WidgetHorizontalProvider::class.java)

        val texts = shownTexts(shadowOf(appWidgetManager).getViewFor(id))
        for (prayer in listOf("fajr", "dhuhr", "asr", "maghrib", "isha")) {
            // On failure the message lists the shown texts.
            assertTrue("$prayer ${clock(today, prayer)} in $texts", texts.contains(clock(today, prayer)))
        }

        val alarm = scheduledUpdate()
        assertNotNull(alarm)
        // At 13:30 dhuhr has passed and asr comes next, so the update alarm is set for asr's exact
        // moment and goes to WidgetReceiver.
        assertEquals(today.getPrayerCalendar("asr", day).timeInMillis, alarm!!.triggerAtMs)
        assertEquals(WidgetReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun afterIshaTheWidgetLeadsWithTomorrowsFajrAndTheUpdateWaitsForMidnight() {
        atLocalTime(23, 30)
        val (today, _) = times()
        val (tomorrow, _) = times(1)
        val items = WidgetRenderer.buildPrayerItems(context)
        // After isha the list leads with tomorrow's fajr, flagged both as the next checkpoint and
        // as tomorrow, and ends with today's isha.
        assertEquals("fajr", items[0].prayerId)
        assertTrue(items[0].isCheckpoint && items[0].isTomorrow)
        assertEquals(tomorrow.getPrayerCalendar("fajr", Calendar.getInstance().apply { add(Calendar.DATE, 1) }).timeInMillis, items[0].timeInMillis)
        assertEquals(clock(today, "isha"), items.last().prayerTimeNoSuffix)

        place(WidgetHorizontalProvider::class.java)
        // The expected trigger is one second past the next local midnight.
        val midnight = Calendar.getInstance().apply {
            add(Calendar.DATE, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 1); set(Calendar.MILLISECOND, 0)
        }
        assertEquals(midnight.timeInMillis, scheduledUpdate()!!.triggerAtMs)
    }

    @Test
    fun everyWidgetTypeShowsTheUpcomingPrayer() {
        atLocalTime(16, 45)
        val (today, _) = times()
        // Takes whichever of maghrib and isha is still ahead when the test runs.
        val upcoming = if (today.getPrayerCalendar("maghrib", Calendar.getInstance()).timeInMillis > System.currentTimeMillis()) "maghrib" else "isha"
        for (provider in listOf(
            WidgetHorizontalProvider::class.java, WidgetVerticalProvider::class.java, WidgetHorizontalMinimalistProvider::class.java,
            WidgetMiniProvider::class.java, WidgetDigitalClockProvider::class.java
        )) {
            val texts = shownTexts(shadowOf(appWidgetManager).getViewFor(place(provider)))
            // A substring match, since a widget may add text around the time.
            assertTrue("${provider.simpleName}: $texts", texts.any { it.contains(clock(today, upcoming)) })
        }
    }

    @Test
    fun tickerNotificationIsPostedOnlyWhileItsSettingIsOn() {
        atLocalTime(13, 30)
        val (today, _) = times()
        WidgetRenderer.updateAllWidgets(context)
        // Without notif_bar_enable, no notification with id 5 is posted.
        assertNull(shadowOf(notificationManager).getNotification(5))

        PreferenceStore.putBoolean("notif_bar_enable", true)
        WidgetRenderer.updateAllWidgets(context)
        val notification = shadowOf(notificationManager).getNotification(5)
        assertNotNull(notification)
        assertEquals("pt_channel_05", notification.channelId)
        // The big RemoteViews is applied into a FrameLayout parent so its texts can be read.
        val texts = shownTexts(notification.bigContentView.apply(context, FrameLayout(context)))
        assertTrue(texts.toString(), texts.contains(clock(today, "asr")))
        // Posting the ticker also leaves the update alarm scheduled.
        assertNotNull(scheduledUpdate())
    }

    @Test
    fun cancellingTheUpdateAlarmRemovesTheScheduledOne() {
        atLocalTime(13, 30)
        place(WidgetVerticalProvider::class.java)
        assertNotNull(scheduledUpdate())
        WidgetRenderer.cancelUpdateAlarm(context)
        assertNull(scheduledUpdate())
    }

    @Test
    fun quickSettingsTileKeepsTheUpdateAlarmAndShowsTheUpcomingPrayer() {
        atLocalTime(13, 30)
        val service = Robolectric.setupService(UpcomingPrayerTileService::class.java)
        // Adding the tile alone, with no widget placed, schedules the update alarm.
        service.onTileAdded()
        assertNotNull(scheduledUpdate())

        service.onStartListening()
        // Only the subtitle's first word, the time, is compared.
        assertEquals(clock(times().first, "asr"), service.qsTile.subtitle.toString().substringBefore(' '))
    }

    /**
     * The place's clock, not the phone's: the place is at 13:48 while the phone, three hours
     * behind, reads 10:48. The widgets list the place's times, so dhuhr has gone and asr is next,
     * counted down to its real moment; the tile says the same.
     */
    @Test
    fun nextPrayerAndCountdownFollowThePlacesClockWhenThePhoneIsInAnotherZone() {
        atLocalTime(13, 48)
        val place = TimeZone.getDefault()
        PreferenceStore.putString("time_zone_id", place.id)
        // The phone's zone is three hours behind the place. A place at GMT+03:30 gives 210 - 180 =
        // 30 minutes, so the phone is at GMT+00:30.
        val phoneMinutes = place.rawOffset / 60_000 - 180
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", if (phoneMinutes < 0) "-" else "+", Math.abs(phoneMinutes) / 60, Math.abs(phoneMinutes) % 60)))
        // The expected times are computed on a calendar in the place's zone, while the default
        // zone is now the phone's.
        val there = Calendar.getInstance(place)
        val times = PrayerTimes().apply { loadDefaultTimes(context, there) }

        // Exactly one item is the checkpoint; single fails otherwise.
        val next = WidgetRenderer.buildPrayerItems(context).single { it.isCheckpoint }
        assertEquals("asr", next.prayerId)
        assertEquals(times.getPrayerCalendar("asr", there).timeInMillis, next.timeInMillis)

        val tile = Robolectric.setupService(UpcomingPrayerTileService::class.java)
        tile.onStartListening()
        assertEquals(clock(times, "asr"), tile.qsTile.subtitle.toString().substringBefore(' '))
    }

    /** With every prayer's adhan on (as the first run leaves them), the update still wakes at the next prayer. */
    @Test
    fun updateWakesAtTheNextPrayerWhenThePrayersHaveTheirAlarms() {
        atLocalTime(13, 30)
        for (prayer in listOf("fajr", "dhuhr", "asr", "maghrib", "isha")) PreferenceStore.putBoolean("is_alarm_$prayer", true)
        val (today, day) = times()
        place(WidgetHorizontalProvider::class.java)
        assertEquals(today.getPrayerCalendar("asr", day).timeInMillis, scheduledUpdate()!!.triggerAtMs)
    }

    /** The settings' ticker switch shows the ticker at once, with today's times; switched off, it leaves the bar at once. */
    @Test
    fun tickerSwitchedOnInTheSettingsShowsAtOnceAndLeavesWhenSwitchedOff() {
        atLocalTime(13, 30)
        // The ticker is a notification, so the permission is granted first.
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val settings = Robolectric.buildActivity(PreferenceActivity::class.java).setup().get()
        // Called as the switch's own callback would be, with the ticker's key.
        settings.onSwitchCheckedChanged("WIDGET_NOTIFICATION_BAR", true)
        fun settleTicker(shown: Boolean) {
            val end = System.currentTimeMillis() + 10_000
            // Polls until the notification's presence matches shown, or until ten seconds of
            // System.currentTimeMillis have passed. It never fails by itself; the assertions after
            // it do.
            while ((shadowOf(notificationManager).getNotification(5) != null) != shown && System.currentTimeMillis() < end) {
                // Each round moves the main looper's clock forward 100 ms and runs what is due. It
                // then sleeps 20 ms of real time so work on other threads can post back.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                Thread.sleep(20)
            }
        }
        settleTicker(true)
        val ticker = shadowOf(notificationManager).getNotification(5)
        assertNotNull(ticker)
        assertTrue(shownTexts(ticker.bigContentView.apply(context, FrameLayout(context))).contains(clock(times().first, "asr")))

        // Switching off must remove the ticker the same way.
        settings.onSwitchCheckedChanged("WIDGET_NOTIFICATION_BAR", false)
        settleTicker(false)
        assertNull(shadowOf(notificationManager).getNotification(5))
    }
}
