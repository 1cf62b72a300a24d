/*
 * Reacts to a choice in the bottom sheet of sound sources. The sheet found under the tag
 * "ADD_RINGTONE" is dismissed first, then a screen is started through one of the activity's result
 * launchers, whose registered callbacks handle what comes back. The only shared state this reads
 * is the activity's view model, for the prayer id.
 */
package ringtone

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.menubottom.MenuBottomDialog
import com.welnetro.ahisab.ringtone.RingtoneActivity

/**
 * The "add" menu of the sound list: item 0 picks a folder of the device (its sounds are listed,
 * see RingtoneResultCallback mode 0), item 1 opens the download screen (a finished download
 * reloads the list, mode 1).
 */
class AddRingtoneListener(private val activity: RingtoneActivity) : MenuBottomDialog.ISingleChoiceBottomDialog {

    override fun onClickItem(position: Int) {
        // The menu closes once a source is chosen, so the next "add" opens a single new one.
        (activity.supportFragmentManager.findFragmentByTag("ADD_RINGTONE") as? DialogFragment)?.dismiss()
        // Positions other than 0 and 1 only close the sheet.
        when (position) {
            0 -> {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                // The grant must be persistable, the folder is read again on later visits.
                intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                )
                // The picked folder, or a cancel, arrives in the callback registered on
                // fileLauncher, not in this class.
                activity.fileLauncher.launch(intent)
            }
            1 -> {
                // DownloadActivity reads the prayer id to open the fajr page or the other one. It is
                // named, not referenced: the download screen is not in this build yet, and without
                // it the user is told so instead of the app stopping.
                val intent = Intent()
                intent.setClassName(activity, "com.welnetro.ahisab.ringtone.download.DownloadActivity")
                intent.putExtra("prayer_id", activity.viewModel.prayerId)
                try {
                    // When no installed activity has that class name, launch throws
                    // ActivityNotFoundException and the short error toast shows instead.
                    activity.audioLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, R.string.error_msg, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
