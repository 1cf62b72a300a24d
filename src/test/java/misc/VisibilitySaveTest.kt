/*
 * Opens VisibilityActivity for the widget, sets the view model's checked times and maximum, and
 * calls the suspend save. It then reads back what PreferenceStore holds and what the view model
 * keeps as its baseline. A second save with a rejected maximum shows that the stored value
 * survives.
 */
package misc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.visibility.save
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.preference.visibility.VisibilityActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class VisibilitySaveTest {

    /**
     * Saving the widget's visibility stores the checked prayer times in the fixed prayer order
     * and the maximum count (5 or 6 only: another value keeps the stored one), and the screen
     * stays open with the saved choice as its new baseline.
     */
    @Test
    fun widgetChoiceIsStoredInPrayerOrder() {
        // is_prayer set to false selects the widget screen, whose title is checked below.
        val intent = Intent(RuntimeEnvironment.getApplication(), VisibilityActivity::class.java)
            .putExtra("is_prayer", false)
        val activity = Robolectric.buildActivity(VisibilityActivity::class.java, intent).setup().get()
        // The screen's toolbar shows its title and the Save item.
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = activity.getToolbar()!!
        assertEquals(activity.getString(R.string.widget_visibility_menu), toolbar.title.toString())
        assertNotNull(toolbar.menu.findItem(R.id.action_save))

        // The times are checked out of order on purpose; the save must store them as fajr, asr,
        // isha.
        activity.viewModel.checkedIds.value = arrayListOf("isha", "fajr", "asr")
        activity.viewModel.maxLive.value = 6
        // save is a suspend function, so runBlocking waits until the preferences are written.
        runBlocking { activity.save() }

        // The expected string is built with the same listToString, so the test does not depend on
        // that format.
        assertEquals(DeviceUtils.listToString(listOf("fajr", "asr", "isha")),
            PreferenceStore.getString("widget_prayer_visible", ""))
        assertEquals(6, PreferenceStore.getInt("widget_max", 0))
        // widgetMax now holds the saved 6, which is the new baseline the screen compares against.
        assertEquals(6, activity.viewModel.widgetMax)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result is RESULT_OK, yet the activity is not finishing.
        assertEquals(false, activity.isFinishing)

        // 7 is neither 5 nor 6, so the second save leaves the stored 6 in place.
        activity.viewModel.maxLive.value = 7
        runBlocking { activity.save() }
        assertEquals(6, PreferenceStore.getInt("widget_max", 0))
    }
}
