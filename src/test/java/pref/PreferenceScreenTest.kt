/*
 * Opens PreferenceActivity under Robolectric and drives it through the same calls its views make:
 * onItemClick with a row id, onNavigateBack, and the toolbar drop-down's listener. After each call
 * it idles the main looper and reads the view model's page and items or the shown dialog's
 * arguments. Every test depends on the first-run flag being cleared beforehand.
 */
package pref

import android.content.Intent
import android.view.View
import app.prayer2.PrayerNames
import androidx.core.os.BundleCompat
import app.preference.PreferencePage
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceItemData
import com.welnetro.ahisab.R
import com.welnetro.ahisab.preference.PreferenceActivity
import com.welnetro.ahisab.views.ExposedDropDownMenu
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import prefs.PreferenceStore

/** Needs the settings screen in the build (big compiled) and the app's DataBinderMapperImpl. */
@RunWith(RobolectricTestRunner::class)
class PreferenceScreenTest {

    /**
     * Runs before each test, so every test opens the settings rather than the setup.
     */
    @Before
    fun setupDone() {
        // the settings stay closed until the first-run setup is done
        PreferenceStore.putBoolean("first_time", false)
    }

    /**
     * The main looper is idled after setup so that work the activity posts, such as building the
     * list, is finished before the test reads it.
     */
    private fun openSettings(): PreferenceActivity {
        val activity = Robolectric.buildActivity(PreferenceActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** A main-page row opens its page; back from a sub page returns to the main page. */
    @Test
    fun mainRowOpensItsPageAndBackReturns() {
        val activity = openSettings()
        // The View passed in is a throwaway; the row is picked by its id.
        activity.onItemClick(View(activity), "MAIN_NOTIFICATION")
        ShadowLooper.idleMainLooper()
        assertEquals(PreferencePage.NOTIFICATIONS, activity.viewModel.page)
        // The notifications page is built when a row with the volume stream id appears among its
        // items.
        assertEquals(true, activity.viewModel.items.value!!.any { it.id == "NOTIFICATION_VOLUME_STREAM" })

        // Going back from a sub page must land on MAIN, not close the activity.
        activity.onNavigateBack()
        ShadowLooper.idleMainLooper()
        assertEquals(PreferencePage.MAIN, activity.viewModel.page)
    }

    /** Without a licence the two premium notification-bar shapes are offered locked, the others not. */
    @Test
    fun premiumBarShapesAreLockedWithoutLicence() {
        val activity = openSettings()
        // The bar-shape row opens a SingleChoiceDialog tagged with the row's own id, which is how
        // the dialog is found below.
        activity.onItemClick(View(activity), "WIDGET_NOTIFICATION_BAR_SHAPE")
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager
            .findFragmentByTag("WIDGET_NOTIFICATION_BAR_SHAPE") as SingleChoiceDialog
        // BundleCompat reads the parcelable list in a way that works across API levels.
        val items = BundleCompat.getParcelableArrayList(
            dialog.requireArguments(), "items", SingleChoiceItemData::class.java
        )!!
        // Five shapes in offer order: the first three unlocked, the last two locked.
        assertEquals(listOf(false, false, false, true, true), items.map { it.isLock })
    }

    /** A prayer's page offers the prayers in the toolbar's drop-down (DropDownMenuBinding); picking one shows its page. */
    @Test
    fun toolbarDropDownSwitchesThePrayerPage() {
        // The prayer_id extra opens the FAJR page directly instead of the main page.
        val intent = Intent(RuntimeEnvironment.getApplication(), PreferenceActivity::class.java).putExtra("prayer_id", "fajr")
        val activity = Robolectric.buildActivity(PreferenceActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(PreferencePage.FAJR, activity.viewModel.page)
        val menu = activity.findViewById<ExposedDropDownMenu>(R.id.topAppBar)
        val names = PrayerNames.getNames(activity)
        // The drop-down offers one entry per prayer name.
        assertEquals(names.size, menu.adapter.count)
        // The listener is called directly with the position of "asr" among the names, so that
        // position must match the adapter's order.
        menu.onItemClickListener.onItemClick(null, menu, names.indexOf("asr"), 0)
        ShadowLooper.idleMainLooper()
        assertEquals(PreferencePage.ASR, activity.viewModel.page)
    }
}
