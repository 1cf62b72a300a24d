/*
 * Builds the moon view in Robolectric with the theme manager's colours applied and checks it
 * starts with no picture. It then sets one date and checks that the image view holds a bitmap as
 * wide as the moon drawable's intrinsic width, so the phase is drawn onto a canvas the size of the
 * disc itself.
 */
package home

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.theme.ThemeManager
import com.welnetro.ahisab.R
import com.welnetro.ahisab.main.home.MoonView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MoonViewTest {

    /** The moon view (layout moon) shows the phase of a set date as a picture of the moon's disc. */
    @Test
    fun showsThePhaseOfASetDate() {
        val context = RuntimeEnvironment.getApplication()
        ThemeManager.instance = ThemeManager(context).apply { applyColors(context) }
        val view = MoonView(context, Robolectric.buildAttributeSet().build())
        val moon = view.findViewById<ImageView>(R.id.iv_moon)
        // Nothing is drawn until a date is given.
        assertNull(moon.drawable)

        view.setMoonPhase(Calendar.getInstance().apply { set(2025, Calendar.MARCH, 14, 12, 0) })
        val bitmap = (moon.drawable as BitmapDrawable).bitmap
        val disc = context.resources.getDrawable(R.drawable.moon, null)
        assertEquals(disc.intrinsicWidth, bitmap.width)
    }
}
