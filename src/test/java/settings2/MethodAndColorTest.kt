/*
 * Drives three settings screens the way the settings start them: the calculation-method list
 * through its launch intent, the accent colour dialog through the settings activity's own row
 * clicks, and the adjustment sheet through its parcelable argument and save listener. The method
 * tests read the list from the view model's pending event and the result from the finished
 * activity. The colour test walks the dialog's pages by their f0 and f1 tags and checks what
 * SessionManager stores. The adjustment test steps a correction past its limit and checks what
 * Save hands back. Idling the looper between steps lets fragment transactions and posted work
 * finish.
 */
package settings2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.welnetro.ahisab.dialogs.color.ColorDialog
import com.welnetro.ahisab.dialogs.color.ColorFragment
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.preference.PreferenceActivity
import com.welnetro.ahisab.preference.paid.PurchaseActivity
import prefs.PreferenceStore
import com.welnetro.ahisab.preference.adjustment.Adjustment
import com.welnetro.ahisab.preference.adjustment.AdjustmentDialog
import com.welnetro.ahisab.preference.adjustment.AdjustmentParameter
import com.welnetro.ahisab.preference.method.MethodActivity
import com.welnetro.ahisab.theme.ColorEntity
import app.theme.ThemeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The calculation method screen, the adjustment sheet and the colour dialog, started as the settings screens start them. */
@RunWith(RobolectricTestRunner::class)
class MethodAndColorTest {

    /**
     * Puts the list type and the preselected id into the intent as extras, and the optional zone
     * under "default_timezone_id". setup() runs the activity through resume so the list is ready
     * when this returns.
     */
    private fun methodScreen(type: String, selected: String, timezone: String? = null): MethodActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MethodActivity::class.java)
            .putExtra(MethodActivity.ARG_METHOD_TYPE, type)
            .putExtra(MethodActivity.ARG_DEFAULT_SELECTED, selected)
        if (timezone != null) intent.putExtra("default_timezone_id", timezone)
        return Robolectric.buildActivity(MethodActivity::class.java, intent).setup().get()
    }

    /** The Hijri list has its three calendars, the saved one marked; a tap returns the tapped id. */
    @Test
    fun hijriMethodIsPickedAndReturned() {
        val activity = methodScreen(MethodActivity.METHOD_TYPE_HIJRI, "ummalqura")
        // pendingEvent holds the list the screen shows, so its order and selected flags can be
        // read directly.
        val items = activity.viewModel.pendingEvent.value!!
        assertEquals(listOf("ummalqura", "mic", "ist"), items.map { it.id })
        assertEquals(listOf(true, false, false), items.map { it.isSelected })

        // A tap finishes the screen at once with RESULT_OK and the tapped id under
        // ARG_DEFAULT_SELECTED, the same key used to preselect.
        activity.onItemClicked("ist")

        val shadow = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals("ist", shadow.resultIntent.getStringExtra(MethodActivity.ARG_DEFAULT_SELECTED))
    }

    /** An automatic method saved for another zone comes back as the zone's current one (Singapore: MUIS). */
    @Test
    fun outdatedAutomaticMethodIsReturnedAsTheCurrentOne() {
        // auto_isna is the saved method, but the zone is Asia/Singapore, whose automatic method is
        // auto_muis.
        val activity = methodScreen(MethodActivity.METHOD_TYPE_PRAYER_TIMES, "auto_isna", "Asia/Singapore")
        val items = activity.viewModel.pendingEvent.value!!
        // automatic first, custom second, then the sorted methods
        assertEquals("auto_muis", items[0].id)
        assertEquals("custom", items[1].id)

        // Finishing without a tap returns the zone's current automatic method, auto_muis, not the
        // saved auto_isna.
        activity.finishWithSelection()

        assertEquals("auto_muis", shadowOf(activity).resultIntent.getStringExtra(MethodActivity.ARG_DEFAULT_SELECTED))
    }

    /** The swatch of the [index]th colour on [page], as the user taps it. */
    private fun tapColour(page: ColorFragment, index: Int) {
        // RecyclerView gives a view holder only for laid-out positions, so the index must be on
        // screen. The tap goes to the item_color_button5 view inside the swatch, and idling lets
        // the dialog react.
        val swatch = page.binding.recyclerView.findViewHolderForAdapterPosition(index)!!.itemView
        swatch.findViewById<View>(R.id.item_color_button5).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The settings' accent colour row opens the colour dialog. Without a purchase the given colours
     * are the free ones, which an unpaid user can pick and keep; a colour typed as hex in the picker
     * leads to the purchase screen.
     */
    @Test
    fun accentColourDialogSavesAFreeColourAndLeadsThePremiumOnesToThePurchaseScreen() {
        // The first run is marked as done, and one own colour is stored so the later check can
        // show that the picker added nothing.
        PreferenceStore.putBoolean("first_time", false)
        SessionManager.setSavedColors(listOf(ColorEntity(60, "#009688")))
        val settings = Robolectric.buildActivity(PreferenceActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Two row clicks are needed: MAIN_GENERAL loads the general page, and GENERAL_THEME_COLOR
        // opens the colour dialog under a tag equal to that id.
        settings.onItemClick(View(settings), "MAIN_GENERAL")
        ShadowLooper.idleMainLooper()
        settings.onItemClick(View(settings), "GENERAL_THEME_COLOR")
        ShadowLooper.idleMainLooper()
        val dialog = settings.supportFragmentManager.findFragmentByTag("GENERAL_THEME_COLOR") as ColorDialog
        // The dialog's child fragment manager holds its pages under f0 for the given colours and
        // f1 for the user's own colours.
        val given = dialog.childFragmentManager.findFragmentByTag("f0") as ColorFragment
        val items = dialog.viewModel.defaultColors.value!!
        // Without a purchase the given colours are exactly the free accent list: the first is
        // selected and none is locked.
        assertEquals(ThemeManager.FREE_ACCENT_COLORS.toList(), items.map { it.hex })
        assertEquals(listOf(true, false, false, false), items.map { it.isSelected })
        assertTrue(items.none { it.isLock })

        // "More" leads to the own colours; "Add colour" opens the picker, where a typed code moves the picker
        given.binding.buttonLeft.performClick()
        ShadowLooper.idleMainLooper()
        val own = dialog.childFragmentManager.findFragmentByTag("f1") as ColorFragment
        own.binding.buttonRight.performClick()
        ShadowLooper.idleMainLooper()
        val picker = dialog.binding.root.findViewById<View>(R.id.color_picker_content)
        assertEquals(View.VISIBLE, picker.visibility)
        // Typing the code without "#" or an alpha part moves the picker to the opaque colour
        // 0xFF336699.
        picker.findViewById<TextView>(R.id.hex).text = "336699"
        ShadowLooper.idleMainLooper()
        assertEquals(0xFF336699.toInt(), dialog.viewModel.initialColor)
        // Without a purchase, setting a typed colour starts PurchaseActivity instead of saving.
        // The own colours still hold only #009688 and the accent is still #2F4F4F.
        picker.findViewById<View>(R.id.btn_set).performClick()
        assertEquals(PurchaseActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        assertEquals(listOf("#009688"), SessionManager.getSavedColors().map { it.hex })
        assertEquals("#2F4F4F", SessionManager.getAccentColor(true)!!.hex)

        // back to the given colours: the second free one is saved to the row, the dialog closes, and the theme keeps it
        picker.findViewById<View>(R.id.btn_default).performClick()
        ShadowLooper.idleMainLooper()
        // Index 1 of the given colours is the second free colour, #546e7a. Picking it saves the
        // accent and closes the dialog.
        tapColour(given, 1)
        assertEquals("#546e7a", SessionManager.getAccentColor(true)!!.hex)
        assertTrue(settings.supportFragmentManager.findFragmentByTag("GENERAL_THEME_COLOR") == null)
        // Building a ThemeManager again must not reset the saved accent, so the accent is read a
        // second time afterwards.
        ThemeManager(settings)
        assertEquals("#546e7a", SessionManager.getAccentColor(true)!!.hex)
    }

    /** A location's corrections: the offset stops at 99 minutes, and Save returns the five prayers of the parameter path. */
    @Test
    fun adjustmentStopsAt99AndIsSaved() {
        // A bare AppCompatActivity with a MaterialComponents theme hosts the sheet.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
        ThemeManager.instance = ThemeManager(activity) // as the settings screens (BaseBindingActivity) set it
        var saved: List<Adjustment>? = null
        val dialog = AdjustmentDialog().apply {
            arguments = Bundle().apply {
                // Only fajr carries a stored offset, 98, yet the saved result must still list all
                // five prayers.
                putParcelable("parameter", AdjustmentParameter(21.42, 39.83, -9999.0, "Asia/Riyadh", "uau", listOf(Adjustment("fajr", 98))))
            }
            listener = object : AdjustmentDialog.AdjustmentDialogI {
                override fun onSave(result: ArrayList<Adjustment>) { saved = result }
            }
        }
        dialog.show(activity, "ADJUSTMENT")
        // Delayed tasks run too, so everything the sheet posts has finished before the steps are
        // applied.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()

        // Two +1 steps from 98 would give 100, but the offset stops at 99, as the last assertion
        // shows.
        dialog.onAdjustValue("fajr", 1)
        dialog.onAdjustValue("fajr", 1)
        dialog.binding.btnSave.performClick()
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()

        // Save returns one entry per prayer in prayer order, including prayers that had no stored
        // offset.
        assertEquals(listOf("fajr", "dhuhr", "asr", "maghrib", "isha"), saved!!.map { it.id })
        assertEquals(99, saved!!.first { it.id == "fajr" }.offset)
    }
}
