/*
 * Builds HelpActivity under Robolectric, clicks its bound buttons and calls its menu listener
 * directly. After each action it pops the started intent from the activity's shadow to see where
 * the screen went.
 */
package misc

import android.content.Intent
import app.databinding.PrayerTimesBindingBase
import com.skydoves.powermenu.PowerMenuItem
import com.welnetro.ahisab.help.HelpActivity
import com.welnetro.ahisab.help.dkma.DKMAActivity
import navigation.MenuItemClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpScreenTest {

    /**
     * The help screen's "don't kill my app" button and the first item of its menu open the
     * DKMA page; the WhatsApp button opens the help contact page in a browser.
     */
    @Test
    fun dkmaButtonAndMenuItemOpenTheDkmaPage() {
        val activity = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        // binding() is cast to the generated binding that holds the openDkma and openWhatsApp
        // views.
        val binding = activity.binding() as PrayerTimesBindingBase

        binding.openDkma.performClick()
        // nextStartedActivity removes the intent from the queue, so each assertion sees only the
        // intent from the action just before it.
        assertEquals(DKMAActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        // The listener is called with position 0 instead of showing the menu; the 6 is passed as
        // it stands.
        MenuItemClickListener(activity, 6).onItemClick(0, PowerMenuItem("menu"))
        assertEquals(DKMAActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        binding.openWhatsApp.performClick()
        // Only the VIEW action is checked; the target address is not.
        assertEquals(Intent.ACTION_VIEW, shadow.nextStartedActivity.action)
    }
}
