/*
 * Opens each settings dialog over a fresh themed activity and drives it as a user would: the test
 * clicks the positive button, types into fields or calls a list's click listener directly. It then
 * checks what reached the dialog's listener or the PreferenceStore. A dialog that refuses input
 * stays showing, with an error in its view model; accepted input dismisses it. Every interaction
 * is followed by idle, so posted work runs before the assertions.
 */
package dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceData
import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceDialog
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.main.agenda.add.hourminutedialog.HourMinuteDialog
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.preference.duha.DuhaDialog
import com.welnetro.ahisab.preference.elevation.ElevationDialog
import com.welnetro.ahisab.preference.jumaah.JumaahDialog
import com.welnetro.ahisab.preference.method.customangles.CustomAnglesDialog
import com.welnetro.ahisab.views.ExposedDropDownMenu
import com.welnetro.ahisab.views.MaterialSwitch
import com.welnetro.ahisab.views.WheelHourMinutePicker
import com.welnetro.ahisab.views.WheelTimePickerView
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import prefs.PreferenceStore

/** The settings dialogs of the dialogs area, shown over an activity as the settings screens show them. */
@RunWith(RobolectricTestRunner::class)
class SettingsDialogsTest {

    private fun activity(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set after setup but before any dialog is shown, so the dialogs' Material
        // views inflate under a MaterialComponents theme.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
        return activity
    }

    /**
     * Runs every UI task, delayed ones included, so posted dismissals and updates finish.
     */
    private fun idle() = ShadowLooper.runUiThreadTasksIncludingDelayedTasks()

    private inline fun <reified T : View> find(view: View): T? = findOf(T::class.java, view)

    /**
     * Searches depth first in child order and returns the first view of the given type, the root
     * included, or null when there is none.
     */
    private fun <T : View> findOf(type: Class<T>, view: View): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findOf(type, view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Presses the positive button, which these dialogs use as save, and lets the resulting work
     * run.
     */
    private fun AlertDialog.clickSave() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Fajr 9 is outside 10..21: the field gets the range error and nothing is saved until it is fixed. */
    @Test
    fun customAnglesAreSavedOnlyWithinTheRange() {
        val activity = activity()
        var saved: Pair<Double, Double>? = null
        val dialog = CustomAnglesDialog().apply {
            // Fajr 9.0 is below the allowed range while Isha 17.0 is within it, so only the Fajr
            // field gets an error.
            arguments = Bundle().apply { putDouble("fajr_angle", 9.0); putDouble("isha_angle", 17.0) }
            listener = object : CustomAnglesDialog.ICustomAnglesDialog {
                override fun onSave(fajrAngles: Double, ishaAngles: Double) { saved = fajrAngles to ishaAngles }
            }
        }
        dialog.showDialog(activity, "CUSTOM_ANGLES")
        idle()
        val shown = dialog.dialog as AlertDialog

        // The save is refused: the listener is not called and the dialog stays open.
        shown.clickSave()
        assertNull(saved)
        assertEquals(R.string.text_between_10_21, dialog.viewModel.fajrError.value)
        assertTrue(shown.isShowing)

        // Only Fajr is corrected; Isha keeps its passed 17.0, so the saved pair is 18.5 to 17.0.
        dialog.binding!!.etFajr.setText("18.5")
        shown.clickSave()
        assertEquals(18.5 to 17.0, saved)
        assertFalse(shown.isShowing)
    }

    /** Turning the switch on and saving stores the custom Jumaah time; the summary names that time. */
    @Test
    fun jumaahSwitchOnSavesTheCustomTime() {
        // Starts with the switch off and a stored time of 12.5, so one click turns it on and the
        // stored time is known after save.
        PreferenceStore.putBoolean("custom_jumaah", false)
        PreferenceStore.putDouble("custom_jumaah_time", 12.5)
        val activity = activity()
        var saves = 0
        val dialog = JumaahDialog().apply {
            callback = object : JumaahDialog.IJumaahDialog { override fun onSave() { saves++ } }
        }
        dialog.showDialog(activity, "JUMAAH")
        idle()
        val shown = dialog.dialog as AlertDialog

        find<MaterialSwitch>(shown.window!!.decorView)!!.performClick()
        idle()
        // The expected summary is built from 12.5 through TimeFormatter, the same way the dialog
        // builds it, instead of being hard-coded.
        assertEquals(activity.getString(R.string.jumaah_summary, TimeFormatter.format(activity, 12.5)), dialog.viewModel.summary.value)

        shown.clickSave()
        assertTrue(PreferenceStore.getBoolean("custom_jumaah", false))
        assertEquals(12.5, PreferenceStore.getDouble("custom_jumaah_time", 0.0), 0.0)
        // The callback carries no values and runs once per save; the result is read back from
        // PreferenceStore.
        assertEquals(1, saves)
        assertFalse(shown.isShowing)
    }

    /** Picking "custom" swaps the hour-minute wheels for the clock wheels, and saving stores the custom kind. */
    @Test
    fun duhaCustomKindShowsTheClockWheelsAndIsSaved() {
        // Starts on the "after" kind, so the hour-minute wheels are the visible picker; 9.25 is
        // the custom time the clock wheels should keep.
        PreferenceStore.putString("dhuha_method", "after")
        PreferenceStore.putDouble("dhuha_after_time", 0.5)
        PreferenceStore.putDouble("dhuha_custom", 9.25)
        val activity = activity()
        var saves = 0
        val dialog = DuhaDialog().apply {
            listener = object : DuhaDialog.IDuhaDialog { override fun onSave() { saves++ } }
        }
        dialog.showDialog(activity, "DUHA")
        idle()
        val shown = dialog.dialog as AlertDialog
        val decor = shown.window!!.decorView
        val hourMinute = find<WheelHourMinutePicker>(decor)!!
        val clock = find<WheelTimePickerView>(decor)!!
        assertEquals(View.VISIBLE, hourMinute.visibility)
        assertTrue(clock.visibility != View.VISIBLE)

        val menu = find<ExposedDropDownMenu>(decor)!!
        // Calls the menu's click listener directly with position 2 instead of opening its popup;
        // parent and view are null, so the listener must work from the position alone.
        menu.onItemClickListener!!.onItemClick(null, null, 2, 2L)
        idle()
        assertEquals(View.VISIBLE, clock.visibility)
        assertTrue(hourMinute.visibility != View.VISIBLE)

        shown.clickSave()
        assertEquals("custom", PreferenceStore.getString("dhuha_method", ""))
        // The custom time is saved as it was stored, since the clock wheels were not moved.
        assertEquals(9.25, PreferenceStore.getDouble("dhuha_custom", 0.0), 0.0)
        assertEquals(1, saves)
    }

    /** A row click toggles its item; saving hands over the selected values in list order. */
    @Test
    fun multiChoiceSavesTheSelectedValues() {
        val activity = activity()
        var saved: List<String>? = null
        val dialog = MultiChoiceDialog().apply {
            arguments = Bundle().apply {
                // Only Dhuhr starts selected.
                putParcelableArrayList("items", arrayListOf(
                    MultiChoiceData(0, 0, "fajr", false, "Fajr"),
                    MultiChoiceData(1, 0, "dhuhr", true, "Dhuhr"),
                    MultiChoiceData(2, 0, "isha", false, "Isha")
                ))
                putInt("title", R.string.save)
            }
            listener = object : MultiChoiceDialog.MultiChoiceDialogI {
                override fun onSave(selectedValue: List<String>) { saved = selectedValue }
            }
        }
        dialog.showDialog(activity, "MULTI_CHOICE")
        idle()
        val shown = dialog.dialog as AlertDialog

        // Clicks out of list order: Isha turns on, Dhuhr off, Fajr on. The saved list is therefore
        // Fajr then Isha, in list order rather than click order.
        dialog.onItemClick(2)
        dialog.onItemClick(1)
        dialog.onItemClick(0)
        idle()
        shown.clickSave()
        assertEquals(listOf("fajr", "isha"), saved)
        assertFalse(shown.isShowing)
    }

    /** An empty elevation is refused with an error, which typing clears; a number is handed over. */
    @Test
    fun elevationNeedsANumber() {
        val activity = activity()
        var saved: Int? = null
        val dialog = ElevationDialog().apply {
            // The starting elevation is an empty string, so the first save has nothing to parse.
            arguments = Bundle().apply { putString("elevation", "") }
            listener = object : ElevationDialog.IElevationDialog { override fun onSave(elevation: Int) { saved = elevation } }
        }
        dialog.showDialog(activity, "ELEVATION")
        idle()
        val shown = dialog.dialog as AlertDialog

        shown.clickSave()
        assertEquals(R.string.empty, dialog.viewModel.error.value)
        assertTrue(shown.isShowing)

        find<TextInputEditText>(shown.window!!.decorView)!!.setText("120")
        idle()
        // Typing into the field clears the earlier error without another save.
        assertNull(dialog.viewModel.error.value)
        shown.clickSave()
        assertEquals(120, saved)
        assertFalse(shown.isShowing)
    }

    /** The passed length is shown as text and handed back unchanged on save. */
    @Test
    fun hourMinuteShowsAndReturnsTheLength() {
        val activity = activity()
        var saved: Double? = null
        val dialog = HourMinuteDialog().apply {
            // 1.5 hours must show as 90 minutes, since the expected text is formatMinutes of 1.5
            // times 60.
            arguments = Bundle().apply { putDouble("hour_minute", 1.5) }
            listener = object : HourMinuteDialog.IHourMinuteDialog { override fun onSave(hourMinute: Double) { saved = hourMinute } }
        }
        dialog.showDialog(activity, "HOUR_MINUTE")
        idle()
        assertEquals(AdhanHelper.formatMinutes(activity, 90), dialog.viewModel.displayText.value)

        (dialog.dialog as AlertDialog).clickSave()
        // The value comes back exactly as passed in; the delta of 0.0 allows no rounding.
        assertEquals(1.5, saved!!, 0.0)
    }
}
