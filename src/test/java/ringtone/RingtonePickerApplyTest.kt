/*
 * Starts RingtoneActivity with the extras the settings screen sends, waits until the sound list
 * has loaded, picks "silent", confirms in the dialog and checks the result. The order of calls
 * matters: the list must be loaded before onItemApply. The main looper is idled after each step so
 * the dialog fragment is added and its click is handled. The result must carry the prayer id and
 * the chosen sound, and the activity must be finishing.
 */
package ringtone

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.ringtone.RingtoneActivity
import com.welnetro.ahisab.room.audio.AudioDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sound picker as the settings open it: choosing a sound and confirming returns it with the prayer id. */
@RunWith(RobolectricTestRunner::class)
class RingtonePickerApplyTest {

    @After
    fun closeDatabase() {
        // Closing and clearing the database singleton makes the next test open a fresh database.
        AudioDatabase.instance?.close()
        AudioDatabase.instance = null
    }

    @Test
    fun confirmedSoundIsReturnedWithThePrayerId() {
        // ID "alarm" selects the alarm list, where "silent" is offered; SELECTED_URI is the
        // current choice.
        val intent = Intent(RuntimeEnvironment.getApplication(), RingtoneActivity::class.java)
            .putExtra("ID", "alarm")
            .putExtra("SELECTED_URI", "default")
        val activity = Robolectric.buildActivity(RingtoneActivity::class.java, intent).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // Up to 500 rounds of idle plus a 10 ms sleep, about 5 s; the load has a part off the main
        // thread, so the sleep gives it time. A timeout falls through to the assertion below.
        for (i in 0 until 500) {
            looper.idle()
            if (activity.viewModel.loadingState.value == false) break
            Thread.sleep(10)
        }
        // Checks that "silent" is in the list before it is chosen.
        assertTrue(activity.viewModel.ringtoneList.value!!.any { it.id == "silent" })

        activity.onItemApply("silent")
        // Idling lets the confirmation dialog fragment be added under the tag APPLY_CONFIRM.
        looper.idle()
        val confirm = activity.supportFragmentManager.findFragmentByTag("APPLY_CONFIRM") as CoolAlertDialogKtx
        // the button that backs out reads so, beside Yes
        assertEquals("Cancel", (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the positive button's handler, which sets the result and finishes the
        // activity.
        looper.idle()

        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertEquals("alarm", shadow.resultIntent.getStringExtra("ID"))
        assertEquals("silent", shadow.resultIntent.getStringExtra("SELECTED_URI"))
        assertTrue(activity.isFinishing)
    }
}
