/*
 * Checks that CoolAlertDialogKtx reports a button press to its listener, passing the button
 * constant and the Bundle the caller supplied. It tests two cases: a listener set before showing,
 * and a listener attached afterwards through CoolAlertDialogFactory.reattachListener using the
 * dialog's tag. Recorder keeps the values of the last callback, activity() provides a hosting
 * activity, and idle() runs the main looper after each show or click so the fragment transaction
 * and click handling finish before the assertions.
 */
package binding

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.welnetro.ahisab.dialogs.CoolAlertDialogFactory
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoolAlertDialogTest {

    /**
     * Recorder keeps only the last call. If its fields are still null, the listener was never
     * reached.
     */
    private class Recorder : CoolAlertDialogKtx.CoolAlertDialogKtxI {
        var which: Int? = null
        var bundle: Bundle? = null
        override fun onButtonClicked(dialog: DialogInterface, which: Int, bundle: Bundle?) {
            this.which = which
            this.bundle = bundle
        }
    }

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The Material3 theme is set on the activity before setup creates it, so the dialogs shown
        // from it inflate under that theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar)
        return controller.setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun buttonClickReachesListenerWithTheCallersValues() {
        val activity = activity()
        val extras = Bundle().apply { putString("ID", "loc-7") }
        val recorder = Recorder()
        val dialog = CoolAlertDialogKtx.create(
            android.R.string.dialog_alert_title, android.R.string.copy,
            android.R.string.ok, android.R.string.cancel, extras
        )
        dialog.setListener(recorder)
        dialog.show(activity, "REPLACE_CURRENT_LOCATION")
        idle()

        val alert = dialog.dialog as AlertDialog
        // The first check presses the negative button and the second presses the positive one, so
        // each check shows that the reported which follows the button actually pressed.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(DialogInterface.BUTTON_NEGATIVE, recorder.which)
        assertEquals("loc-7", recorder.bundle?.getString("ID"))

        // shown again after recreation, the dialog has lost its listener until the host
        // attaches it by tag
        val again = CoolAlertDialogKtx.newInstance(null, android.R.string.copy, android.R.string.ok, arguments = extras)
        again.show(activity, "REPLACE_CURRENT_LOCATION")
        idle()
        val second = Recorder()
        // reattachListener finds the shown dialog by the tag given to show and hands it the new
        // Recorder. If the tag did not match, second would stay empty.
        CoolAlertDialogFactory.reattachListener(activity, "REPLACE_CURRENT_LOCATION", second)
        (again.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(DialogInterface.BUTTON_POSITIVE, second.which)
        assertEquals("loc-7", second.bundle?.getString("ID"))
    }
}
