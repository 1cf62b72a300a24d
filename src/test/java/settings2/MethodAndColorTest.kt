package settings2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import app.color.dialog.ColorData
import com.welnetro.ahisab.dialogs.color.ColorDialog
import com.welnetro.ahisab.dialogs.color.ColorDialogFactory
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
        val items = activity.viewModel.pendingEvent.value!!
        assertEquals(listOf("ummalqura", "mic", "ist"), items.map { it.id })
        assertEquals(listOf(true, false, false), items.map { it.isSelected })

        activity.onItemClicked("ist")

        val shadow = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals("ist", shadow.resultIntent.getStringExtra(MethodActivity.ARG_DEFAULT_SELECTED))
    }

    /** An automatic method saved for another zone comes back as the zone's current one (Singapore: MUIS). */
    @Test
    fun outdatedAutomaticMethodIsReturnedAsTheCurrentOne() {
        val activity = methodScreen(MethodActivity.METHOD_TYPE_PRAYER_TIMES, "auto_isna", "Asia/Singapore")
        val items = activity.viewModel.pendingEvent.value!!
        // automatic first, custom second, then the sorted methods
        assertEquals("auto_muis", items[0].id)
        assertEquals("custom", items[1].id)

        activity.finishWithSelection()

        assertEquals("auto_muis", shadowOf(activity).resultIntent.getStringExtra(MethodActivity.ARG_DEFAULT_SELECTED))
    }

    /** A tapped colour reaches the listener with the dialog's arguments, and the dialog closes. */
    @Test
    fun pickedColourGoesToTheListenerWithTheArguments() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
        ThemeManager.instance = ThemeManager(activity) // as the settings screens (BaseBindingActivity) set it
        var picked: Pair<ColorEntity, Bundle?>? = null
        val dialog = ColorDialogFactory.createColorDialog(
            arrayOf("#336699", "#993366"), ColorEntity(1, "#993366"), 0, 4,
            Bundle().apply { putBoolean("is_accent_color_light", true) }
        )
        dialog.listener = object : ColorDialog.IColorDialog {
            override fun onColorSelected(color: ColorEntity, bundle: Bundle?) { picked = color to bundle }
        }
        dialog.show(activity, "GENERAL_THEME_COLOR")
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()

        val items = dialog.viewModel.items.value!!
        assertEquals(listOf(false, true), items.take(2).map { it.isSelected })

        dialog.onColorSelected(ColorData("0", "#336699", false))
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()

        assertEquals(0, picked!!.first.id)
        assertEquals("#336699", picked!!.first.hex)
        assertTrue(picked!!.second!!.getBoolean("is_accent_color_light"))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("GENERAL_THEME_COLOR") == null)
    }

    /** A location's corrections: the offset stops at 99 minutes, and Save returns the five prayers of the parameter path. */
    @Test
    fun adjustmentStopsAt99AndIsSaved() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
        ThemeManager.instance = ThemeManager(activity) // as the settings screens (BaseBindingActivity) set it
        var saved: List<Adjustment>? = null
        val dialog = AdjustmentDialog().apply {
            arguments = Bundle().apply {
                putParcelable("parameter", AdjustmentParameter(21.42, 39.83, -9999.0, "Asia/Riyadh", "uau", listOf(Adjustment("fajr", 98))))
            }
            listener = object : AdjustmentDialog.AdjustmentDialogI {
                override fun onSave(result: ArrayList<Adjustment>) { saved = result }
            }
        }
        dialog.show(activity, "ADJUSTMENT")
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()

        dialog.onAdjustValue("fajr", 1)
        dialog.onAdjustValue("fajr", 1)
        dialog.binding.btnSave.performClick()
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()

        assertEquals(listOf("fajr", "dhuhr", "asr", "maghrib", "isha"), saved!!.map { it.id })
        assertEquals(99, saved!!.first { it.id == "fajr" }.offset)
    }
}
