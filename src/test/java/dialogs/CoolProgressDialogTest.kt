/*
 * Shows CoolProgressDialogKtx over a bare AppCompatActivity, with its message and button given as
 * string resource ids. It then checks that the text appears, that the dialog cannot be cancelled,
 * and that a button click reaches the listener with its DialogInterface constant.
 */
package dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The progress dialog as MainActivity shows it while locating ("HOME_GETTING_GPS"). */
@RunWith(RobolectricTestRunner::class)
class CoolProgressDialogTest {

    @Test
    fun showsItsMessageAndItsButtonReachesTheListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val clicks = mutableListOf<Int>()
        val dialog = CoolProgressDialogKtx()
        dialog.arguments = Bundle().apply {
            putInt("message", R.string.getting_location)
            putInt("button", R.string.cancel)
        }
        // The listener is set after show but before the looper runs, so it is in place before any
        // click.
        dialog.show(activity, "HOME_GETTING_GPS")
        dialog.setListener(object : CoolProgressDialogKtx.CoolProgressDialogKtxI {
            override fun onButtonClick(which: Int) { clicks += which }
        })
        // Runs the posted fragment transaction so the dialog exists and is showing before it is
        // read.
        ShadowLooper.idleMainLooper()

        val shown = dialog.dialog as AlertDialog
        assertTrue(shown.isShowing)
        assertFalse(dialog.isCancelable)
        val texts = mutableListOf<CharSequence>()
        // Walks the whole window tree depth first, because the message is found by its text, not
        // by a view id.
        fun collect(v: android.view.View) {
            if (v is TextView) texts += v.text
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(shown.window!!.decorView)
        assertTrue(texts.any { it.toString() == activity.getString(R.string.getting_location) })

        val button = shown.getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(activity.getString(R.string.cancel), button.text.toString())
        button.performClick()
        ShadowLooper.idleMainLooper()
        // The "button" argument becomes the negative button, so exactly one click arrives,
        // carrying BUTTON_NEGATIVE.
        assertEquals(listOf(DialogInterface.BUTTON_NEGATIVE), clicks)
    }
}
