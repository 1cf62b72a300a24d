/*
 * Three separate start-up checks. The first matches the language rows' checked state against the
 * app locales kept by AppCompat. The second covers which notification channels keep a sound, and
 * the removal of an old channel id. The third runs a geocoding job and catches its EventBus result
 * with the Details subscriber.
 */
package start

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.introduce.language.LanguageSelectionViewModel
import com.welnetro.ahisab.R
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceViewModel
import com.welnetro.ahisab.location.network.LocationDetail
import geocoding.LocationRequestJob
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import app.handlers.NotificationChannels
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Records each LocationDetail it gets and the thread that delivered it.
     */
    class Details {
        val received = ArrayList<LocationDetail>()
        // Kept so the test can compare it with the main looper's thread.
        var thread: Thread? = null
        // With the default EventBus thread mode, the handler runs on the poster's thread, so the
        // recorded thread shows where the job posted.
        @Subscribe fun onEvent(detail: LocationDetail) {
            received.add(detail)
            thread = Thread.currentThread()
        }
    }

    /**
     * Clears the app locales so later tests start with the system default language.
     */
    @After
    fun clearLanguage() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    /** The language rows as the introduction lists them: a header, then one row per code. */
    private fun languageRows() = LanguageSelectionViewModel().apply {
        // Row 0 is a header of type 0; every code in LANGUAGE_CODES adds a type 1 row, in the same
        // order.
        models.value = arrayListOf(IntroduceSingleChoiceViewModel(0, R.string.title_language, "header")).apply {
            LanguageSelectionViewModel.LANGUAGE_CODES.forEach { add(IntroduceSingleChoiceViewModel(1, 0, it)) }
        }
    }

    /**
     * The codes of the rows whose isChecked is set, in row order.
     */
    private fun checkedCodes(viewModel: LanguageSelectionViewModel) =
        viewModel.models.value!!.filter { it.isChecked.get() }.map { it.code }

    @Test
    fun theRowOfTheAppLanguageIsChecked() {
        // App languages are kept by the platform through a live AppCompat screen.
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val viewModel = languageRows()
        // Reads the current app locales and sets isChecked on the matching row only.
        viewModel.updateCheckedModels(context)
        assertEquals(listOf("default"), checkedCodes(viewModel))
        // Row 1 is the first code's row; its title is filled in from the string resource.
        assertEquals(context.getString(R.string.introduce_locale_default), viewModel.models.value!![1].titleText)

        // Moroccan Arabic is its own row; plain Arabic must not be checked with it.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("ar-MA"))
        // Exactly one row, the ar-MA one, may be checked.
        viewModel.updateCheckedModels(context)
        assertEquals(listOf("ar-MA"), checkedCodes(viewModel))

        // Indonesian is stored as "in" and reported as "id".
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags("in"))
        viewModel.updateCheckedModels(context)
        // The checked row must be the one stored as in.
        assertEquals(listOf("in"), checkedCodes(viewModel))
    }

    @Test
    fun onlyTheGeneralAndEventChannelsKeepTheirSound() {
        val manager = NotificationManagerCompat.from(context)
        // An old channel id is created first, so the test can see that creating the current
        // channels removes it.
        manager.createNotificationChannel(NotificationChannelCompat.Builder("pt_channel_01", NotificationManagerCompat.IMPORTANCE_DEFAULT).setName("old").build())
        NotificationChannels.createNotificationChannel(manager, "prayer_alerts", "Prayer alerts", NotificationManagerCompat.IMPORTANCE_MAX, true)
        NotificationChannels.createNotificationChannel(manager, "event_notifications", "Event notifications", NotificationManagerCompat.IMPORTANCE_MAX, true)
        NotificationChannels.createNotificationChannel(manager, "general_notifications", "General notifications", NotificationManagerCompat.IMPORTANCE_DEFAULT, false)

        // Creating the new channels deleted the old one.
        assertNull(manager.getNotificationChannel("pt_channel_01"))
        val alerts = manager.getNotificationChannel("prayer_alerts")!!
        // The prayer alerts channel keeps no sound of its own, but has lights on and maximum
        // importance.
        assertNull(alerts.sound)
        assertTrue(alerts.shouldShowLights())
        // The event and general channels both keep a sound, whatever their last argument.
        assertNotNull(manager.getNotificationChannel("event_notifications")!!.sound)
        assertNotNull(manager.getNotificationChannel("general_notifications")!!.sound)
        assertEquals(NotificationManagerCompat.IMPORTANCE_MAX, alerts.importance)
    }

    /** The geocoder has no address here (Robolectric's answers nothing unless fed per instance). */
    @Test
    fun aFoundLocationIsPostedOnTheMainThreadUnnamedWhenTheGeocoderFindsNothing() {
        val details = Details()
        EventBus.getDefault().register(details)
        try {
            // Request code 104 must be echoed back in the result; start runs the lookup away from
            // the calling thread.
            LocationRequestJob(context, 104, -6.9175, 107.6191, 768.0, "default_time_zone").start()
            val deadline = System.currentTimeMillis() + 5000
            // Sleeps and idles the main looper in turns, so a result posted to the main thread is
            // delivered; after 5 seconds single below fails.
            while (details.received.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // Exactly one result may arrive per request.
            val detail = details.received.single()
            assertEquals(104, detail.reqCode)
            assertEquals("", detail.name)
            // The result is delivered on the main thread.
            assertEquals(Looper.getMainLooper().thread, details.thread)
            assertEquals(-6.9175, detail.latitude, 0.0)
            assertEquals(768.0, detail.elevation, 0.0)
            assertTrue(detail.timeZoneId == "default_time_zone")
        } finally {
            // Unregistering in finally keeps a failed run from leaving the subscriber on the
            // shared default bus.
            EventBus.getDefault().unregister(details)
        }
    }
}
