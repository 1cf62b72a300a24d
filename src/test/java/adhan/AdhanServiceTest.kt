/*
 * Drives AlarmService directly under Robolectric. Each test builds an intent with prayer_name,
 * alarm_time and is_before, then creates the service and runs one start command. It then reads the
 * posted notification from the shadow NotificationManager and checks the service's media player.
 * The @Before step runs before each test and lets notifications post. It also registers the
 * default alarm and notification tones with ShadowMediaPlayer so that playback can start. A STOP
 * intent is fed back into onStartCommand by hand with a second start id, because a PendingIntent
 * is recorded rather than delivered.
 */
package adhan

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import app.preference.PreferencePage
import app.preference.loadPreferenceList
import kotlinx.coroutines.runBlocking
import android.os.Looper
import com.welnetro.ahisab.alarm.services.AlarmService
import com.welnetro.ahisab.helpers.DeviceUtils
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import prefs.PreferenceStore
import java.time.Duration

/** The adhan service started for a prayer posts that prayer's notification and rings or not by its reminder type. */
@RunWith(RobolectricTestRunner::class)
class AdhanServiceTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun allowNotificationsAndTones() {
        // POST_NOTIFICATIONS is granted so the service's notifications can post and posted() finds
        // them.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        for (type in listOf(RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION)) {
            // ShadowMediaPlayer only plays data sources it has media info for. Each default tone
            // is given 60 000 ms of length and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource(context, RingtoneManager.getDefaultUri(type)),
                ShadowMediaPlayer.MediaInfo(60_000, 0)
            )
        }
    }

    private fun start(prayer: String, isBefore: Boolean, time: Long): AlarmService {
        val intent = Intent(context, AlarmService::class.java)
            .putExtra("prayer_name", prayer)
            .putExtra("alarm_time", time)
            .putExtra("is_before", isBefore)
        // create() then startCommand(flags 0, startId 1) runs the service's first start. get()
        // returns the live instance for the assertions.
        return Robolectric.buildService(AlarmService::class.java, intent).create().startCommand(0, 1).get()
    }

    /**
     * Returns null when no notification with that id is posted, including after one was cancelled.
     */
    private fun posted(id: Int): Notification? =
        shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(id)

    @Test
    fun adhanAtPrayerTimeRingsUnderItsNotification() {
        // The same millisecond value is checked later as the notification's when.
        val time = System.currentTimeMillis()
        val service = start("maghrib", false, time)

        val notification = posted(1)
        assertNotNull(notification)
        assertEquals("prayer_alerts", notification!!.channelId)
        assertEquals("Maghrib", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(context.getString(com.welnetro.ahisab.R.string.its_time), notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(time, notification.`when`)
        // single() fails unless the notification has exactly one action.
        assertEquals("STOP", notification.actions.single().title.toString())
        assertTrue(service.isRinging)
        assertTrue(service.mediaPlayer!!.isPlaying)

        // The notification's stop action ends the sound and takes the notification away.
        shadowOf(notification.actions.single().actionIntent).savedIntent.let { stop ->
            assertEquals("STOP", stop.action)
            // The saved STOP intent is delivered by hand as start id 2, standing in for the user
            // tapping the action.
            service.onStartCommand(stop, 0, 2)
        }
        assertNull(service.mediaPlayer)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(posted(1))
    }

    /** Adhan as the first run saves it: the prayer's Sound row shows no error, and the bundled adhan rings. */
    @Test
    fun adhanChosenAtTheFirstRunRingsWithTheBundledSound() {
        // Points at the app's raw azan resource; its string form is what the test saves as
        // Maghrib's tone.
        val azan = Uri.parse("android.resource://${context.packageName}/raw/azan")
        PreferenceStore.putString("ringtone_uri_maghrib", azan.toString())
        // Loads the Maghrib preferences page the way the settings screen does, blocking until the
        // list is built.
        val page = runBlocking { loadPreferenceList(PreferencePage.MAGHRIB, context) }
        assertFalse(page.first { it.id == "PRAYER_TIMES_NOTIFICATION_TONE" }.isError)

        // A 3 000 ms length is registered for the azan, so the shadow player accepts that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, azan), ShadowMediaPlayer.MediaInfo(3_000, 0))
        val service = start("maghrib", false, System.currentTimeMillis())
        // Checks that the service played the saved azan rather than a default tone.
        assertEquals(DataSource.toDataSource(context, azan), shadowOf(service.mediaPlayer!!).dataSource)
        assertTrue(service.mediaPlayer!!.isPlaying)
    }

    @Test
    fun adhanKeepsRingingPastItsEndWhereThePrayerSaysSo() {
        // "Keep ringing" is a premium row that an unpaid user cannot turn on: this runs from the setting as saved.
        assertTrue(DeviceUtils.isFeatureLocked(context))
        // The premium flag is written directly to the store, since the locked row cannot set it.
        PreferenceStore.putBoolean("keep_azan_maghrib", true)
        val service = start("maghrib", false, System.currentTimeMillis())

        // The tone lasts a minute; it starts again until STOP instead of ending the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90))
        // At 90 s the 60 000 ms tone has ended once. It is still playing only if the service
        // started it again. A null player would compare as null, not true, and fail.
        assertEquals(true, service.mediaPlayer?.isPlaying)
        assertNotNull(posted(1))
    }

    @Test
    fun silentReminderBeforeThePrayerOnlyNotifies() {
        // The reminder type for Fajr's before-reminder is saved as 2. The assertions below expect
        // it to post on the silent channel with no sound.
        PreferenceStore.putInt("before_reminder_type_fajr", 2)
        // is_before true with a time 600 000 ms (ten minutes) ahead makes this the reminder before
        // Fajr, not the adhan.
        val service = start("fajr", true, System.currentTimeMillis() + 600_000L)

        // The before-reminder is read under id 2. The last assertion checks that nothing was
        // posted under the adhan's id 1.
        val notification = posted(2)
        assertNotNull(notification)
        assertEquals("prayer_info_silent", notification!!.channelId)
        assertEquals("Fajr", notification.extras.getString(Notification.EXTRA_TITLE))
        assertNull(notification.actions)
        assertNull(service.mediaPlayer)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertNull(posted(1))
    }
}
