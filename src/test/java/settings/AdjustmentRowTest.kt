/*
 * Inflates the minute-correction row layout under a Material3 theme, binds it to an item and to a
 * listener that records every call, and checks what the row displays and which steps its two
 * buttons send. The item must be initialized with the context before it is bound. Pending bindings
 * must be executed before the text views are read, or they still hold the layout's own text.
 */
package settings

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import app.prayer2.PrayerTime
import bindings.ItemAdjustmentBinding
import com.welnetro.ahisab.R
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.preference.adjustment.AdjustmentAdapter
import com.welnetro.ahisab.preference.adjustment.AdjustmentItemData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdjustmentRowTest {

    /**
     * A minute-correction row shows the prayer's correction and corrected time; its minus and plus
     * buttons step the correction of that prayer by one minute.
     */
    @Test
    fun rowShowsCorrectionAndStepsByOneMinute() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_Material3_DayNight
        )
        val root = LayoutInflater.from(context).inflate(R.layout.item_adjustment, null, false)
        // The binding is constructed directly on the inflated root rather than through
        // DataBindingUtil.
        val binding = ItemAdjustmentBinding(null, root)
        val steps = ArrayList<Pair<String, Int>>()
        // The item has id "asr", a correction of -3 minutes and a time of 15.5. The expected texts
        // below pass the same -3 and 15.5 to the app's own formatters, so the assertions do not
        // depend on how the locale formats them.
        val item = AdjustmentItemData("asr", R.string.asr, -3, 15.5).apply { initialize(context) }
        binding.setItem(item)
        binding.setListener(object : AdjustmentAdapter.AdjustmentAdapterI {
            override fun onAdjustValue(id: String, value: Int) { steps.add(id to value) }
        })
        binding.executePendingBindings()

        assertEquals(context.getString(R.string.asr), binding.mTitleText.text.toString())
        assertEquals(AdhanHelper.decimal(context, -3), binding.mValueText.text.toString())
        assertEquals(PrayerTime.formatTime(context, 15.5), binding.mTimeText.text.toString())

        // Plus is clicked before minus. The listener receives +1 and then -1 with the item's id,
        // not a new total such as -2, so the recorded steps are exactly ("asr", 1) then ("asr",
        // -1).
        root.findViewById<android.view.View>(R.id.item_adjustment_plus).performClick()
        root.findViewById<android.view.View>(R.id.item_adjustment_minus).performClick()
        assertEquals(listOf("asr" to 1, "asr" to -1), steps)
    }
}
