package ringtone

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ObservableBoolean
import org.robolectric.RuntimeEnvironment
import app.databinding.VisibilityItemBinding
import app.theme.ThemeManager
import bindings.ItemRingtoneBinding
import com.welnetro.ahisab.R
import com.welnetro.ahisab.preference.visibility.VisibilityAdapter
import com.welnetro.ahisab.preference.visibility.VisibilityData
import com.welnetro.ahisab.ringtone.RingtoneAdapter
import com.welnetro.ahisab.ringtone.RingtoneData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Rows of the ringtone and visibility lists, bound the way MultiTypeAdapter binds them (variable ids as it passes them). */
@RunWith(RobolectricTestRunner::class)
class RingtoneRowBindingsTest {

    private lateinit var context: Context

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        context.setTheme(com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar)
        ThemeManager.instance = ThemeManager(context)
    }

    private fun inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, null, false)

    @Test
    fun ringtoneRowTapPlaysAndMarkApplies() {
        val calls = ArrayList<String>()
        val adapter = object : RingtoneAdapter.IRingtoneAdapter {
            override fun onItemClick(id: String) { calls.add("click:$id") }
            override fun onItemApply(id: String) { calls.add("apply:$id") }
        }
        val binding = ItemRingtoneBinding(null, inflate(R.layout.item_ringtone))
        val row = RingtoneData("beep", RingtoneData.VIEW_ID_DEFAULT, "Beep", summary = null, isSelected = true)
        binding.setVariable(3, row)
        binding.setVariable(2, adapter)
        binding.executePendingBindings()

        assertEquals("Beep", binding.tvTitle.text.toString())
        // no summary, no summary line; not playing, no playing mark
        assertEquals(View.GONE, binding.tvSummary.visibility)
        assertEquals(View.GONE, binding.ivPlaying.visibility)
        assertTrue(binding.ivSelect.isSelected)

        binding.container.performClick()
        binding.ivSelect.performClick()
        assertEquals(listOf("click:beep", "apply:beep"), calls)

        // the activity flips the flags in place and rebinds the same row
        row.isPlaying = true
        row.isSelected = false
        binding.setVariable(3, row)
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.ivPlaying.visibility)
        assertFalse(binding.ivSelect.isSelected)
    }

    @Test
    fun visibilityRowFollowsItsCheckedFlagAndLockedRowsIgnoreTaps() {
        val clicked = ArrayList<String>()
        val adapter = object : VisibilityAdapter.IVisibilityAdapter {
            override fun onItemClicked(id: String) { clicked.add(id) }
        }
        val binding = VisibilityItemBinding(null, inflate(R.layout.item_visibility))
        val checked = ObservableBoolean(true)
        binding.setVariable(1, VisibilityData("dhuha", "Dhuha", checked, true))
        binding.setVariable(2, adapter)
        binding.executePendingBindings()
        assertTrue(binding.checkBox.isChecked)
        assertEquals("Dhuha", binding.titleView.text.toString())

        // the activity only sets the observable; the binding is told through its registration
        checked.set(false)
        shadowOf(Looper.getMainLooper()).idle()
        binding.executePendingBindings()
        assertFalse(binding.checkBox.isChecked)

        binding.rootLayout.performClick()
        assertEquals(listOf("dhuha"), clicked)

        // a fixed time (not enabled) cannot be toggled
        binding.setVariable(1, VisibilityData("fajr", "Fajr", ObservableBoolean(true), false))
        binding.executePendingBindings()
        assertFalse(binding.rootLayout.isClickable)
        assertFalse(binding.checkBox.isEnabled)
    }
}
