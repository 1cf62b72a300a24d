/*
 * Clears the view model's waiting sound when the checking dialog's button is pressed.
 */
package com.welnetro.ahisab.ringtone.download

import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx

/** DOWNLOAD_CHECKING's cancel: the sound waiting for the check is dropped, so no dialog follows. */
class CheckingListener(private val activity: DownloadActivity) : CoolProgressDialogKtx.CoolProgressDialogKtxI {

    /**
     * Any button clears it; startDownload sees the change after the check and stops there.
     */
    override fun onButtonClick(which: Int) {
        activity.viewModel.selectedItem = null
    }
}
