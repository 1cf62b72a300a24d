package leftovers

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.theme.ThemeManager
import com.welnetro.ahisab.main.home.HomeFragment
import com.welnetro.ahisab.monthly.MonthlyActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper

/** The home tab's header buttons act through HomeFragmentActions, which HomeFragment sets on its binding. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeHeaderTest {

    private val context = RuntimeEnvironment.getApplication()

    /** The header's calendar button opens the monthly timetable. */
    @Test
    fun calendarButtonOpensMonthlyTimetable() {
        ThemeManager.instance = ThemeManager(context).apply { applyColors(context) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "f0").commitNow()
        ShadowLooper.idleMainLooper()
        val root = fragment.binding.root
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()

        fragment.binding.monthButton.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MonthlyActivity::class.java.name, started.component?.className)
    }
}
