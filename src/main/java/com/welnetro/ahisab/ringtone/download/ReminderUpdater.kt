/*
 * Handles the SAVE_TO dialog of the download screen and writes the choice into the view model.
 */
package com.welnetro.ahisab.ringtone.download

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog

/**
 * The SAVE_TO choice: a listed sound folder becomes the chosen one and the waiting sound goes on
 * to its download; the last row picks a folder of the device; cancel drops the waiting sound.
 */
class ReminderUpdater(private val activity: DownloadActivity) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        val viewModel = activity.viewModel
        // Positions follow the folders from the last check; the row after them, at folders.size,
        // is the device picker.
        if (position < viewModel.folders.size) {
            viewModel.saveTo = viewModel.folders[position]
            // saveTo is set before the call, so the chosen folder is already in place; when no
            // sound is waiting, nothing follows.
            viewModel.selectedItem?.let { activity.onItemDownloadClicked(it) }
        } else {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            // The grant must be persistable: the folder stays in the sound list.
            intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            )
            // The result comes back through the activity's directoryPicker.
            activity.directoryPicker.launch(intent)
        }
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {
        // Only the negative button drops the waiting sound.
        if (which == DialogInterface.BUTTON_NEGATIVE) activity.viewModel.selectedItem = null
    }
}
