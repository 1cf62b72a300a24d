/*
 * Follows a new user's first run across three activities, each built by Robolectric from the
 * intent the previous one started. The main screen redirects to the language screen and finishes,
 * the language screen's next button starts the setup, and the setup's two pages pick a
 * notification sound and then a typed location. The last next saves both, clears the first-run
 * flag and starts the main screen, which then stays open. The test relies on fresh preferences,
 * since it first asserts that SessionManager reports a first run.
 */
package start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.introduce.ui.IntroduceLocationFragment
import app.introduce.ui.IntroduceViewModel
import androidx.lifecycle.ViewModelProvider
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.introduce.IntroduceActivity
import com.welnetro.ahisab.introduce.language.IntroduceLanguageActivity
import com.welnetro.ahisab.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceStore

/**
 * The first run: the main screen sends a new user to the language choice, "next" goes on to the
 * setup (notification sound, then location), whose last "next" saves both and opens the main
 * screen, which no longer sends the user back. Needs the data-binding mapper (pending).
 */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {

    /**
     * Runs everything queued on the main looper, so work posted by clicks and fragment
     * transactions finishes before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theFirstRunGoesFromTheLanguageThroughTheSetupToTheMainScreen() {
        assertTrue(SessionManager.isFirstTime())
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val toLanguage = shadowOf(launcher).nextStartedActivity
        assertEquals(IntroduceLanguageActivity::class.java.name, toLanguage.component!!.className)
        assertTrue(launcher.isFinishing)

        // Each screen is built from the exact intent the previous one started, so any extras it
        // carried reach the next screen.
        val language = Robolectric.buildActivity(IntroduceLanguageActivity::class.java, toLanguage).setup().get()
        idle()
        language.findViewById<View>(R.id.language_next).performClick()
        val toSetup = shadowOf(language).nextStartedActivity
        assertEquals(IntroduceActivity::class.java.name, toSetup.component!!.className)

        val setup = Robolectric.buildActivity(IntroduceActivity::class.java, toSetup).setup().get()
        idle()
        // page 0: the notification sound; rows are the header and six options, "ADHAN" is row 2
        val options = setup.findViewById<RecyclerView>(R.id.fragment_introduce_list_list1)
        // The list is measured and laid out by hand at 1080x1920 so that its view holders exist.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        options.measure(0, 0); options.layout(0, 0, 1080, 1920)
        // the row view wraps the layout's root, which takes the tap
        (options.findViewHolderForAdapterPosition(2)!!.itemView as ViewGroup).getChildAt(0).performClick()
        idle()
        val next = setup.findViewById<Button>(R.id.introduce_next)
        next.performClick()
        idle()

        // page 1: the location, typed in
        val page = setup.supportFragmentManager.findFragmentByTag("page_1") as IntroduceLocationFragment
        // Typing into the three fields updates the view model's parameter without any save step,
        // as the name check below confirms.
        page.binding.footerContainer.nameInput.setText("Bandung")
        page.binding.footerContainer.latitudeInput.setText("-6.9")
        page.binding.footerContainer.longitudeInput.setText("107.6")
        // The provider scoped to the activity returns the IntroduceViewModel that the location
        // page writes into, which is why it already holds the typed name.
        val viewModel = ViewModelProvider(setup)[IntroduceViewModel::class.java]
        assertEquals("Bandung", viewModel.dynamicParameter.get()!!.getName())
        next.performClick()
        idle()

        val toMain = shadowOf(setup).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        assertFalse(SessionManager.isFirstTime())
        // the bundled adhans, for the five prayers and for Jumu'ah, which takes Dhuhr's place on Fridays
        val raw = "android.resource://${setup.packageName}/raw/"
        // Fajr gets its own adhan, azan_fajr. The Jumu'ah alarm is switched on and uses the
        // general azan. Both are android.resource URIs pointing at the app's raw resources.
        assertEquals(raw + "azan_fajr", PreferenceStore.getString("ringtone_uri_fajr", ""))
        assertTrue(PreferenceStore.getBoolean("is_alarm_jumaah", false))
        assertEquals(raw + "azan", PreferenceStore.getString("ringtone_uri_jumaah", ""))
        assertEquals("Bandung", PreferenceStore.getString("nama_lokasi", ""))
        // Latitude is stored as a double and compared within 1e-9.
        assertEquals(-6.9, PreferenceStore.getDouble("latitude", 0.0), 1e-9)

        // the main screen now stays
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        // The first-run flag is now cleared, so this main screen does not finish, unlike the one
        // at the start, which finished at once.
        assertFalse(main.isFinishing)
    }
}
