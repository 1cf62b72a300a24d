/*
 * Opens StaticTimetableActivity from the update-timetable dialog's button.
 */
package app.main.background

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.main.MainActivity
import com.welnetro.ahisab.preference.methodstatic.StaticTimetableActivity

/** "Change" in the update-timetable dialog: opens the static timetables to load one with the missing days. */
class UpdateTimetableListener(private val activity: MainActivity) : CoolAlertDialogKtx.CoolAlertDialogKtxI {
    /**
     * Neither the button id nor the bundle is read, so every button routed here opens the
     * timetables.
     */
    override fun onButtonClicked(dialog: DialogInterface, which: Int, bundle: Bundle?) {
        // Opens as a new screen on top of the main one, which stays on the back stack.
        activity.startActivity(Intent(activity, StaticTimetableActivity::class.java))
    }
}
