/*
 * Starts the settings activity, loads its notifications page, and calls the volume-stream listener
 * directly as if the dialog's first choice had been tapped. It then checks that the choice is
 * stored as the alarm stream that SessionManager reports, and that the page's row summary names
 * it. Loading the page and idling the main looper come before the call so that the rows already
 * exist.
 */
package settings

import android.media.AudioManager
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.preference.PreferenceActivity
import app.preference.PreferencePage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Needs PreferenceActivity in the build (MultiTypeAdapter, the settings listeners) and the app's
 * DataBinderMapperImpl.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsListenerTest {

    /**
     * Choosing "alarm" in the volume stream dialog of the notifications page is what the alarm
     * player reads back as its stream, and the row's summary says so.
     */
    @Test
    fun volumeStreamChoiceIsTheStreamAlarmsPlayOn() {
        val activity = Robolectric.buildActivity(PreferenceActivity::class.java).setup().get()
        activity.viewModel.loadPage(activity, PreferencePage.NOTIFICATIONS)
        ShadowLooper.idleMainLooper()

        // Choice index 0 corresponds to AudioManager.STREAM_ALARM, as the next assertion shows.
        activity.listeners.volumeStreamListener.onItemClick(0, null)

        assertEquals(AudioManager.STREAM_ALARM, SessionManager.getStreamVolumeSetting())
        // The row is looked up in the live items list, so its summary reflects the refresh that
        // follows the listener call.
        val row = activity.viewModel.items.value!!.first { it.id == "NOTIFICATION_VOLUME_STREAM" }
        assertEquals(activity.getString(R.string.pref_var_stream_alarm), row.summaryText)
    }
}
