/*
 * Drives the download screen. loadPage fills downloads from a bundled text asset. startDownload
 * checks the stored sound folders against the held uri grants, then opens either the folder choice
 * or the confirm dialog, and onDirectorySelected records a folder picked on the device.
 * selectedItem links these steps across the dialogs: a check sets it, and any cancel clears it.
 */
package com.welnetro.ahisab.ringtone.download

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialogFactory
import com.welnetro.ahisab.room.audio.AudioDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.filewalk.LineToDownloadMapper

/**
 * The download screen: the lines of the open page's asset ([assetList]), the sounds they list
 * ([downloads], each address under the base address R.string.download_base_url), the sound that
 * waits for a folder ([selectedItem]) and the sound folder chosen on this screen ([saveTo]).
 */
class DownloadViewModel : ViewModel() {

    val assetList = MutableLiveData<List<String>>()
    val downloads = MutableLiveData<List<DownloadData>>()
    var selectedItem: String? = null
    var saveTo: String? = null

    /** The sound folders offered by the last SAVE_TO choice, in its order. */
    var folders: List<String> = emptyList()

    /** Loads the Fajr page or the page of the other prayers. */
    fun loadPage(context: Context, fajr: Boolean) {
        // The application context is kept inside the coroutine, so the coroutine holds no
        // activity.
        val app = context.applicationContext
        viewModelScope.launch {
            loadAssetList(if (fajr) "downloads/fajr.txt" else "downloads/other.txt", app)
            val rows = ArrayList<Any>()
            // The mapper fills rows from the lines; when there is no asset list, rows stay empty
            // and downloads becomes an empty list.
            assetList.value?.forEach(LineToDownloadMapper(rows, 2))
            val base = app.getString(R.string.download_base_url)
            // Each row must be a DownloadData or the cast throws. The base is prefixed by plain
            // concatenation with no separator, so a base of b and a row url of f give bf.
            downloads.value = rows.map { (it as DownloadData).let { row -> row.copy(url = base + row.url) } }
        }
    }

    /**
     * Checks the sound folders (still listed, access still held) while DOWNLOAD_CHECKING shows.
     * Without a folder chosen here yet, SAVE_TO asks for one; with one, DOWNLOAD_CONFIRM asks.
     */
    suspend fun startDownload(activity: DownloadActivity, item: DownloadData) {
        selectedItem = item.id
        val checking = CoolProgressDialogKtx()
        checking.arguments = Bundle().apply {
            putInt("message", R.string.download_checking)
            putInt("button", R.string.cancel)
        }
        checking.listener = activity.checkingListener
        checking.show(activity, "DOWNLOAD_CHECKING")
        // Read on the main thread before the database query; folders without a persisted grant are
        // left out below.
        val held = activity.contentResolver.persistedUriPermissions.map { it.uri.toString() }
        // Room queries run on the IO dispatcher because the database is built without main-thread
        // access.
        val stored = withContext(Dispatchers.IO) {
            AudioDatabase.getInstance(activity).ringtoneDirDao().getAllRingtoneDir()
        }
        checking.dismissDialog()
        // The check was cancelled.
        if (selectedItem != item.id) return
        // Kept in database order, by timestamp, so ReminderUpdater can map a chosen position back
        // to its folder.
        folders = stored.map { it.uri }.filter { it in held }
        val folder = saveTo
        // A folder chosen earlier asks again if it has lost its grant or been removed from the
        // list.
        if (folder == null || folder !in folders) {
            // The extra last row, at index folders.size, is the device picker; a uri without a
            // last path segment is shown whole.
            val names = folders.map { Uri.parse(it).lastPathSegment ?: it } + activity.getString(R.string.choose_from_storage)
            // -1 preselects no row.
            val dialog = SingleChoiceDialogFactory.createWithTexts(names.toTypedArray(), null, -1)
            dialog.setTitleResId(R.string.download_save_to)
            dialog.setListener(activity.saveToListener)
            dialog.showDialog(activity, "SAVE_TO")
        } else {
            val confirm = CoolAlertDialogKtx()
            confirm.arguments = Bundle().apply {
                putString("ID", item.id)
                // The id travels in the arguments so ConfirmListener can find the sound when a
                // button is pressed.
                putString("message_text", activity.getString(R.string.download_confirm, item.title, Uri.parse(folder).lastPathSegment))
                putInt("negative_button", R.string.cancel)
            }
            confirm.setPositiveButtonText(R.string.download_start)
            confirm.listener = activity.confirmListener
            confirm.show(activity, "DOWNLOAD_CONFIRM")
        }
    }

    /** A folder picked on the device becomes the chosen one and joins the sound folders. */
    fun onDirectorySelected(activity: DownloadActivity, result: ActivityResult) {
        val data: Intent = result.data ?: return
        val uri = data.data ?: return
        // saveTo changes only on RESULT_OK; a result without data or uri changes nothing.
        if (result.resultCode != Activity.RESULT_OK) return
        saveTo = uri.toString()
        viewModelScope.launch(block = HandleDownloadIntentLambda(data, uri, activity))
    }
}
