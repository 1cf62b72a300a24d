/*
 * Inflates each listed layout through DataBindingUtil, which asks the app's generated mapper for
 * the binding class that belongs to the layout. The test checks the exact class it gets back, then
 * runs one binding pass. A layout the mapper does not know, or whose tag points at a different
 * class, fails on the class check. An expression that throws while binding fails on
 * executePendingBindings.
 */
package ringtone

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.theme.ThemeManager
import com.welnetro.ahisab.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Needs the app mapper (com/welnetro/ahisab/DataBinderMapperImpl): every layout of the ringtone,
 * download, visibility, text/HTML, help, "don't kill my app" and full-screen alert screens inflates
 * through DataBindingUtil into its binding class, included toolbars too, and binds once.
 */
@RunWith(RobolectricTestRunner::class)
class RingtoneBindingsInflateTest {

    @Test
    fun layoutsInflateIntoTheirBindings() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The Material3 theme is applied to the application context before inflation, and the
        // shared ThemeManager instance is set first.
        context.setTheme(com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar)
        ThemeManager.instance = ThemeManager(context)
        val inflater = LayoutInflater.from(context)
        // linkedMapOf keeps the listed order, so the layouts inflate in that order and the first
        // broken one stops the test.
        val expected = linkedMapOf(
            R.layout.activity_ringtone to bindings.ActivityRingtoneBindingImpl::class.java,
            R.layout.item_ringtone to bindings.ItemRingtoneBinding::class.java,
            R.layout.item_ringtone_title to app.databinding.RingtoneItemBinding::class.java,
            R.layout.activity_download to app.databinding.MainBindingImpl::class.java,
            R.layout.item_download to bindings.ItemDownloadBinding::class.java,
            R.layout.activity_visiblity to bindings.ActivityVisibilityBinding::class.java,
            R.layout.item_visibility to app.databinding.VisibilityItemBinding::class.java,
            R.layout.activity_text_html to app.databinding.LoadingBinding::class.java,
            R.layout.activity_help to app.databinding.PrayerTimesBinding2::class.java,
            R.layout.activity_dkma to bindings.ActivityDkmaBinding::class.java,
            R.layout.activity_fs to app.databinding.ActivityFSBindingImpl::class.java,
        )
        for ((layout, type) in expected) {
            // Inflated with a null parent and not attached; DataBindingUtil returns the binding
            // rather than the view.
            val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, layout, null, false)
            // Exact class equality: a subclass or a base binding class would fail, which is why
            // some entries name Impl classes.
            assertEquals(type, binding.javaClass)
            // No variables are set, so this pass binds the default values of every expression.
            binding.executePendingBindings()
        }
    }
}
