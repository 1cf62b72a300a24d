/*
 * Handles the confirm dialog's buttons. Every button clears the waiting sound, and only the
 * positive one starts DownloadService with the sound's url, its file name and the view model's
 * folder.
 */
package com.welnetro.ahisab.ringtone.download

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx

/** DOWNLOAD_CONFIRM: "download" hands the sound ("ID" of the arguments) to DownloadService for the chosen folder. */
class ConfirmListener(private val activity: DownloadActivity) : CoolAlertDialogKtx.CoolAlertDialogKtxI {

    override fun onButtonClicked(dialog: DialogInterface, which: Int, bundle: Bundle?) {
        val viewModel = activity.viewModel
        viewModel.selectedItem = null
        if (which != DialogInterface.BUTTON_POSITIVE) return
        val id = bundle?.getString("ID")
        // The sound is looked up by id in the current list; if the page has changed since and the
        // sound is gone, nothing starts.
        val item = viewModel.downloads.value?.find { it.id == id } ?: return
        val intent = Intent(activity, DownloadService::class.java)
            .putExtra(DownloadService.EXTRA_URL, item.url)
            .putExtra(DownloadService.EXTRA_NAME, "${item.title}.${item.extension}")
            .putExtra(DownloadService.EXTRA_FOLDER, viewModel.saveTo)
        activity.startService(intent)
    }
}
