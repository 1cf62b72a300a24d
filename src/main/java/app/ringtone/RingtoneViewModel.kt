/*
 * Builds the list of sounds that can be picked for a prayer, the alarm or a notification, and
 * previews them through one shared MediaPlayer. loadRingtones sets a loading flag on the main
 * thread and gathers rows on the IO dispatcher in display order: built-in sounds, then audio files
 * from stored folders that still have a persisted grant, then internal system sounds. Back on the
 * main thread it marks the row matching selectedId, publishes the list, and falls back to the
 * first row if no row matches. player, handler and pendingStop are shared by stopPlayback,
 * setStopped and onCleared. replay only works after loadRingtones has stored prayerId.
 */
package app.ringtone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prayer2.PrayerNames
import mathutils.LocaleCollator
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.DefaultRingtoneHelper
import com.welnetro.ahisab.helpers.MediaUtils
import com.welnetro.ahisab.helpers.getRingtoneTitle
import com.welnetro.ahisab.ringtone.RingtoneData
import com.welnetro.ahisab.room.audio.AudioDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.documentfile.provider.DocumentFile
import utils.LiveDataUtils
import java.util.Locale

class RingtoneViewModel : ViewModel() {

    /**
     * Rows are changed in place (isSelected, isPlaying) and observers are then told through
     * LiveDataUtils rather than by posting a new list.
     */
    val ringtoneList = MutableLiveData<ArrayList<RingtoneData>>()
    val loadingState = MutableLiveData<Boolean>()
    /**
     * Compared against RingtoneData.id, which is "default", "random", "silent", a header or
     * message id, or a URI string.
     */
    var selectedId: String? = null
    var isAlarm: Boolean = false
    val player = MediaPlayer()
    /**
     * Bound to the looper of the thread that creates the ViewModel; the !! throws if that thread
     * has none.
     */
    val handler = Handler(Looper.myLooper()!!)
    /**
     * At load start this Runnable is run directly; stopPlayback only unschedules it from handler
     * and clears it.
     */
    var pendingStop: Runnable? = null
    /**
     * lateinit, so replay before the first loadRingtones throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prayerId: String

    fun loadRingtones(context: Context, prayerId: String) {
        this.prayerId = prayerId // simpan ID prayer untuk replay
        viewModelScope.launch {

            loadingState.value = true
            pendingStop?.run()

            val ringtoneList: ArrayList<RingtoneData> = ArrayList()
            // The sections below are appended in this order, and that order is the order shown on
            // screen.
            withContext(Dispatchers.IO) {
                val defaultRingtoneList: ArrayList<RingtoneData> = ArrayList()
                val isAdhanOrFajr = PrayerNames.getAdhanPrayers().contains(prayerId)
                isAlarm = prayerId == "alarm"

                run {
                    // The default row is only added when a default URI exists; isAlarm picks both
                    // that URI and its title.
                    DefaultRingtoneHelper.getDefaultUri(context, isAlarm)?.let {
                        val title = if (isAlarm) {
                            context.getString(R.string.alarm_sound)
                        } else {
                            context.getString(R.string.ringtone_default_summary)
                        }
                        defaultRingtoneList.add(RingtoneData("default", 0, title, MediaUtils.getSummary(context, it), it))
                    }
                }

                // Fajr gets azan_fajr and every other adhan prayer gets azan; the row id is the
                // resource URI string, so it can match a stored selection.
                if (isAdhanOrFajr) {
                    val azanUri = if (prayerId == "fajr") {
                        ("android.resource://" + context.packageName + "/raw/azan_fajr").toUri()
                    } else {
                        ("android.resource://" + context.packageName + "/raw/azan").toUri()
                    }
                    val fajr = context.getString(R.string.fajr_azan_sound)
                    val azan = context.getString(R.string.azan_sound)
                    defaultRingtoneList.add(RingtoneData(azanUri.toString(), 0, if (prayerId == "fajr") fajr else azan, MediaUtils.getSummary(context, azanUri), azanUri))
                }

                val allahuAkbarUri = ("android.resource://" + context.packageName + "/raw/allahu_akbar_short").toUri()
                // allahu_akbar_short and beep3x are added for every prayerId, so the list is never
                // empty.
                defaultRingtoneList.add(RingtoneData(allahuAkbarUri.toString(), 0, MediaUtils.getFileNameWithoutExtension(context, allahuAkbarUri), MediaUtils.getSummary(context, allahuAkbarUri), allahuAkbarUri))

                val beep3xUri = ("android.resource://" + context.packageName + "/raw/beep3x").toUri()
                defaultRingtoneList.add(RingtoneData(beep3xUri.toString(), 0, MediaUtils.getFileNameWithoutExtension(context, beep3xUri), MediaUtils.getSummary(context, beep3xUri), beep3xUri))

                if (isAdhanOrFajr) {
                    // The summary shows how many random adhan paths are stored, as built by
                    // getPrayerTitle.
                    defaultRingtoneList.add(RingtoneData("random", 1, context.getString(R.string.random_adhan), getPrayerTitle(context, prayerId)))
                }
                // The silent row is offered only for "alarm" and "notification".
                if (prayerId == "alarm" || prayerId == "notification") {
                    defaultRingtoneList.add(RingtoneData("silent", 2, context.getString(R.string.silent_ringtone)))
                }
                ringtoneList.addAll(defaultRingtoneList)

                val localMusicRingtoneList = ArrayList<RingtoneData>()
                val ringtoneDirs = AudioDatabase.getInstance(context).ringtoneDirDao().getAllRingtoneDir()
                // Each readable folder adds a header row (view type 3), then either one
                // empty-folder message (4) or its audio files (5); index keeps header and message
                // ids unique.
                for ((index, dir) in ringtoneDirs.withIndex()) {
                    val uri = dir.uri.toUri()
                    // A folder counts as readable only when a persisted grant has exactly this
                    // URI.
                    val hasPermission = context.contentResolver.persistedUriPermissions.any { it.uri == uri }
                    if (hasPermission) {
                        val treeUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))
                        val documentFile = DocumentFile.fromTreeUri(context, treeUri)!!
                        val title = uri.lastPathSegment?.let { path ->
                            path.replace(":", " : ").substring(0, 1).uppercase(Locale.getDefault())
                        }
                        // Example: last segment "primary:Music" gives title "P" and subPath
                        // "rimary:Music", so the header reads "Primary:Music".
                        val subPath = uri.lastPathSegment?.substring(1)
                        localMusicRingtoneList.add(
                            RingtoneData(
                                "title_external_$index",
                                3,
                                "$title$subPath",
                                context.getString(R.string.this_device),
                                externalDirectory = dir
                            )
                        )

                        val filteredFiles = mutableListOf<RingtoneData>()
                        for (child in documentFile.listFiles()) {
                            // Keeps children whose MIME type contains "audio"; a null type is
                            // skipped.
                            if (child.type?.contains("audio") == true) {
                                filteredFiles.add(
                                    RingtoneData(
                                        child.uri.toString(),
                                        5,
                                        MediaUtils.getFileNameWithoutExtension(context, child.uri),
                                        uri = child.uri
                                    )
                                )
                            }
                        }
                        if (filteredFiles.isEmpty()) {
                            localMusicRingtoneList.add(RingtoneData("external_message_$index", 4, context.getString(R.string.empty_folder)))
                        } else {
                            if (filteredFiles.size > 1) {
                                filteredFiles.sortWith { a, b -> LocaleCollator.compare(a.title, b.title) }
                            }
                            localMusicRingtoneList.addAll(filteredFiles)
                        }
                    } else {
                        // Access to the folder was lost, so forget it
                        AudioDatabase.getInstance(context).ringtoneDirDao().deleteRingtoneDir(dir)
                    }
                }

                // Summaries are only filled in up front when there are few local files
                val filteredLocalMusicRingtoneList = localMusicRingtoneList.filter { it.viewId == 5 }
                // The limit of 8 counts files across all folders together; with 9 or more, each
                // file row keeps the summary it was built with.
                if (filteredLocalMusicRingtoneList.size <= 8) {
                    for (item in filteredLocalMusicRingtoneList) {
                        item.summary = MediaUtils.getSummary(context, item.uri)
                    }
                }
                ringtoneList.addAll(localMusicRingtoneList)

                val systemRingtoneItemList: MutableList<RingtoneData> = mutableListOf()
                val systemRingtoneTitleItemList: MutableList<RingtoneData> = mutableListOf()
                val ringtoneManager = RingtoneManager(context)
                // 7 is TYPE_ALL, the OR of the ringtone (1), notification (2) and alarm (4) types,
                // so all three kinds are listed.
                ringtoneManager.setType(7)
                var cursor: Cursor? = null
                try {
                    // If building the cursor throws a NullPointerException, the cursor stays null
                    // and the system section is left out.
                    cursor = ringtoneManager.cursor
                } catch (nullPointerException: NullPointerException) {
                }
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Columns 0, 1 and 2 are the RingtoneManager id, title and base URI
                        // columns.
                        val title = cursor.getString(1)
                        val id = cursor.getString(0)
                        val uriString = cursor.getString(2)
                        if (uriString.startsWith("content://media/internal")) {
                            val contentString = "$uriString/$id"
                            val uri = "$uriString/$id".toUri()
                            systemRingtoneTitleItemList.add(RingtoneData(contentString, 0, title, uri = uri))
                        }
                    }
                }
                // The system header is added only when at least one internal sound was found.
                if (systemRingtoneTitleItemList.isNotEmpty()) {
                    systemRingtoneItemList.add(RingtoneData("title_system", 3, context.getString(R.string.system_sound)))
                    systemRingtoneItemList.addAll(systemRingtoneTitleItemList)
                }
                ringtoneList.addAll(systemRingtoneItemList)
            }

            // This runs on the main thread again, after the IO block has filled the local list.
            for (item in ringtoneList) {
                item.isSelected = item.id == selectedId
            }
            this@RingtoneViewModel.ringtoneList.value = ringtoneList
            // This is true when selectedId is null or matches no row: the user is told, and the
            // first row becomes the selection.
            if (this@RingtoneViewModel.ringtoneList.value?.any { it.id == selectedId } != true) {
                Toast.makeText(
                    context,
                    context.getString(R.string.invalid_ringtone, getRingtoneTitle(context, selectedId ?: "")),
                    Toast.LENGTH_LONG
                ).show()

                this@RingtoneViewModel.ringtoneList.value?.let { list ->
                    val firstItem = list[0]
                    firstItem?.let {
                        selectedId = it.id
                        it.isSelected = true

                        (context as AppCompatActivity).setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("ID", this@RingtoneViewModel.prayerId)
                            putExtra("SELECTED_URI", it.id)
                        })
                    }
                }
                // Re-emits the list so observers see the changed isSelected flags.
                LiveDataUtils.refresh(this@RingtoneViewModel.ringtoneList)
            }


            // Cleared only after the list and any fallback selection have been published.
            loadingState.value = false
        }
    }

    /** A preview that played to its end: playback stops and the row no longer shows as playing. */
    fun setStopped(item: RingtoneData) {
        // Called when a preview finishes. It stops the player, then clears the row's playing flag
        // by matching on id, because item may not be the instance held in the list.
        stopPlayback()
        ringtoneList.value?.find { it.id == item.id }?.isPlaying = false
        LiveDataUtils.notifyChanged(ringtoneList)
    }

    /** A folder picked in the system picker is stored and listed (read/write grant taken from [flags]). */
    fun loadUri(uri: Uri, flags: Int, context: Context) {
        // Runs grantUriPermission in viewModelScope with the picker flags, the folder URI and this
        // ViewModel.
        viewModelScope.launch { grantUriPermission(flags, uri, this@RingtoneViewModel, context) }
    }

    fun stopPlayback() {
        try {
            // stop then reset returns the player to its idle state, so the next preview can set a
            // new source. If the player is in a state where this is not allowed, the
            // IllegalStateException is only logged.
            player.stop()
            player.reset()
        } catch (e: IllegalStateException) {
            e.message?.let { Log.e("", it) }
        }
        // Unscheduling the stop stops a timer from an earlier preview from cutting off a later
        // one.
        pendingStop?.let { handler.removeCallbacks(it) }
        pendingStop = null
    }

    override fun onCleared() {
        stopPlayback()
        // Released after stopping; the player cannot be used once released.
        player.release()
    }

    companion object {
        @JvmStatic
        fun replay(viewModel: RingtoneViewModel, context: Context) {
            // Reloads with the prayerId kept from the last load, so the current selection is
            // checked again.
            viewModel.loadRingtones(context, viewModel.prayerId)
        }

        @JvmStatic
        fun getPrayerTitle(context: Context, id: String): String {
            // Fajr counts its own stored list of random adhan paths; every other id uses the
            // general list.
            val randomAdhanPaths: List<String> =
                if (id == "fajr") SessionManager.getRandomAdhanFajrPaths(context) else SessionManager.getRandomAdhanPaths(context)
            // Example: three stored paths give the count formatted by AdhanHelper.decimal,
            // followed by the azan_sound text.
            val numberWithDigit: String = AdhanHelper.decimal(context, randomAdhanPaths.size)
            val adhan: String = context.getString(R.string.azan_sound)
            return "$numberWithDigit $adhan"
        }
    }
}
