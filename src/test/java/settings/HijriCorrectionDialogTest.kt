/*
 * Stores Umm al-Qura as the Hijri source with a correction of -1, then shows the correction dialog
 * on a bare themed activity. It checks which row is marked, the label of the +1 row, and the value
 * reported when that row is clicked. The preferences are written before showDialog so the dialog
 * opens with them. Idling the main looper lets the dialog actually appear before its list is read.
 */
package settings

import androidx.appcompat.app.AppCompatActivity
import com.welnetro.ahisab.preference.adjustmenthijri.HijriCorrectionDialog
import hijridate.HijriDateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import prefs.PreferenceStore
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HijriCorrectionDialogTest {

    /**
     * With a stored correction of -1 the dialog marks "-1", each choice shows today's Hijri date
     * under that correction, and the chosen row reports its number of days.
     */
    @Test
    fun choiceShowsCorrectedDateAndReportsItsDays() {
        PreferenceStore.putString("hijri_source_v2", "ummalqura")
        // The correction key ends with the source id stored just above, so the two values together
        // select -1.
        PreferenceStore.putInt(-1, "adjust_hijri_ummalqura")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
        var chosen: Int? = null
        val dialog = HijriCorrectionDialog().apply {
            setCorrectionListener(object : HijriCorrectionDialog.HijriCorrectionI {
                override fun onCorrectionSelected(days: Int) { chosen = days }
            })
        }
        dialog.showDialog(activity, "CALCULATION_HIJRI_ADJUSTMENT")
        ShadowLooper.idleMainLooper()
        val list = (dialog.dialog as androidx.appcompat.app.AlertDialog).listView
        // Position 1 holds the stored -1. Position 3, read below, holds +1, two rows further on.
        assertEquals(1, list.checkedItemPosition)

        // +1 is two days later than the date shown now (which carries -1)
        val expected = HijriDateUtils.toHijriFromGregorian(Calendar.getInstance().apply { add(Calendar.DATE, 2) })
        // Each label starts with its signed correction and ends with the date in the "default"
        // format. The expected date is today plus two days because it moves from the shown -1 to
        // +1.
        val label = list.adapter.getItem(3).toString()
        assertTrue(label, label.startsWith("+1"))
        assertTrue(label, label.endsWith(HijriDateUtils.formatDateWithFormat(activity, "default", expected.dayOfMonth, expected.monthOfYear, expected.year)))

        // getChildAt can return null when the list has not laid out its children, so the list
        // itself is passed as the view. Position and id are both 3.
        list.performItemClick(list.getChildAt(3) ?: list, 3, 3)
        ShadowLooper.idleMainLooper()
        // The listener receives the row's number of days, 1, not its position, 3.
        assertEquals(1, chosen)
    }
}
