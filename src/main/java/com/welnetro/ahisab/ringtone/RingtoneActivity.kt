/*
 * Shows the sounds for one prayer or reminder id, plays previews of them, and lets the user apply,
 * add and manage them. The list lives in RingtoneViewModel. setupViews binds the view model and
 * submits every emission of ringtoneList to the adapter. The list is loaded once from the intent's
 * ID, and a DownloadEntity event or the refresh menu item reloads it with viewModel.prayerId. Row
 * taps arrive through the IRingtoneAdapter callbacks and either drive the view model's shared
 * player or open dialogs. The dialog listeners are held as fields so that onRestoreInstanceState
 * can reattach them to dialogs recreated under the same tags.
 */
package com.welnetro.ahisab.ringtone

import app.adapter.MultiTypeAdapter
import android.content.Intent
import android.media.AudioAttributes
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.dynamicanimation.animation.ATq.HTMZgnfK
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.ItemTouchHelper
import app.adapter2.BaseBindingActivity
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.dialogs.CoolAlertDialogFactory
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.dialogs.menubottom.MenuBottomDialog
import com.welnetro.ahisab.dialogs.menubottom.MenuBottomItemData
import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceData
import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceDialog
import com.welnetro.ahisab.dialogs.rename.RenameDialog
import com.welnetro.ahisab.preference.paid.PurchaseActivity
import com.welnetro.ahisab.ringtone.RingtoneAdapter.IRingtoneAdapter
import com.welnetro.ahisab.ringtone.download.DownloadEntity
import com.welnetro.ahisab.views.CoolRecyclerView
import com.welnetro.global.NpaLinearLayoutManager
import bindings.ActivityRingtoneBinding
import tint.DrawableTinter
import icons.CalendarIcon
import drawables.IconDrawable
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import app.prayer2.PrayerNames
import ringtone.AddRingtoneListener
import app.ringtone.DeleteConfirmListener
import app.ringtone.PlaybackErrorListener
import app.ringtone.RenameDialogListener
import app.ringtone.RingtoneDeleteDialogListener
import app.ringtone.RingtoneDownloadDialogListener
import app.ringtone.RingtoneMultiChoiceListener
import app.ringtone.RingtoneResultCallback
import app.ringtone.RingtoneSelectDialogListener
import app.ringtone.RingtoneViewModel
import app.ringtone.SwipeActionCallback
import app.theme.ThemeManager
import app.constants.StringConstants
import utils.LiveDataUtils

class RingtoneActivity: BaseBindingActivity(), IRingtoneAdapter {
    /**
     * The view model survives configuration changes, so the list, loading state and player outlive
     * a rotation; this is what lets setupViews republish the list instead of reloading it.
     */
    val viewModel by viewModels<RingtoneViewModel>()

    /**
     * Assigned in setupViews before the list observer is registered, so the observer never sees it
     * uninitialised.
     */
    lateinit var adapter: MultiTypeAdapter
    /**
     * Both launchers are registered while the activity is being constructed, before it starts, as
     * the activity result API requires; they differ only in the second argument, 0 here and 1 for
     * audioLauncher.
     */
    val fileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RingtoneResultCallback(this, 0))
    val audioLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RingtoneResultCallback(this, 1))
    /**
     * Each listener is a single instance per activity, and the same object is handed to a dialog
     * when it is first shown and again when it is reattached after recreation.
     */
    val addRingtoneListener = AddRingtoneListener(this)
    val randomAdhanListener = RingtoneMultiChoiceListener(this)
    val titleInfoListener = DeleteConfirmListener(this)
    val applyConfirmListener = RingtoneSelectDialogListener(this)
    val deleteFolderListener = RingtoneDownloadDialogListener(this)
    val deleteFileListener = RingtoneDeleteDialogListener(this)
    val renameListener = RenameDialogListener(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_ringtone
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Order matters: the adapter must exist and be attached before the observer below delivers its
     * first list.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        (binding as ActivityRingtoneBinding).lifecycleOwner = this
        (binding as ActivityRingtoneBinding).viewModel = viewModel
        adapter = MultiTypeAdapter(this)

        val recyclerView = (binding as ActivityRingtoneBinding).rvRingtone
        recyclerView.layoutManager = NpaLinearLayoutManager(1)
        recyclerView.adapter = adapter
        recyclerView.prepare()
        // Swipe gestures on rows are handled by SwipeActionCallback, which receives this activity.
        ItemTouchHelper(SwipeActionCallback(this)).attachToRecyclerView((binding as ActivityRingtoneBinding).rvRingtone)

        // A new ArrayList is built on every emission, so the adapter gets a distinct list object
        // even when notifyChanged re-emits the same list.
        viewModel.ringtoneList.observe(this) { adapter.submitItems(ArrayList(it)) }

        // Load the sounds only once; afterwards just republish the current list
        if(viewModel.ringtoneList.value.isNullOrEmpty() && viewModel.loadingState.value != true) {
            // A missing or empty ID shows an error toast and closes the screen; SELECTED_URI may
            // be null and is stored as selectedId before loading starts.
            val newId = intent.extras?.getString("ID")
            val selectedUri = intent.extras?.getString("SELECTED_URI")
            if(newId.isNullOrEmpty()) {
                Toast.makeText(this, R.string.error_msg, Toast.LENGTH_SHORT).show()
                finish()
            }else {
                viewModel.selectedId = selectedUri
                viewModel.loadRingtones(this, newId)
            }
        }else{
            // After recreation the loaded list is re-emitted so that the observer registered above
            // fills the new adapter.
            LiveDataUtils.notifyChanged(viewModel.ringtoneList)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_ringtone, menu)
        return true
    }

    /**
     * An EventBus event carrying a DownloadEntity reloads the list using the id already stored on
     * the view model, not the intent extra.
     */
    @Subscribe
    fun onEvent(entity: DownloadEntity) {
        viewModel.loadRingtones(this, viewModel.prayerId)
    }

    /**
     * Dispatches on the tapped row's viewId: 0 and 5 play a preview, 1 opens the random adhan
     * choice, and 3 shows the info dialog. Other viewIds, or an id not in the list, do nothing
     * except the final re-emit.
     */
    override fun onItemClick(id: String) {
        val item = viewModel.ringtoneList.value?.find { it.id == id }
        item?.let {
            when(it.viewId) {
                0, 5 -> {
                    // Playback is stopped and every other row is cleared first, so at most one row
                    // is marked as playing.
                    viewModel.stopPlayback()
                    viewModel.ringtoneList.value?.forEach { rt->
                        if(id != rt.id) {
                            rt.isPlaying = false
                        }
                    }
                    // Tapping the row that is already playing only clears its flag, because the
                    // player was already stopped above.
                    if(item.isPlaying) {
                        item.isPlaying = false
                    }else{
                        item.isPlaying = true
                        val player = viewModel.player
                        val uri = item.uri
                        if(uri != null) {
                            try {
                                player.setDataSource(this, uri)
                                val media = AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                                    .build()
                                player.setAudioAttributes(media)
                                player.prepare()
                                // Alarm ids loop until stopped. Otherwise a runnable scheduled one
                                // track length ahead marks the item stopped, and it is kept in
                                // pendingStop next to the view model's handler.
                                if (viewModel.isAlarm) {
                                    player.isLooping = true
                                } else {
                                    player.isLooping = false
                                    val once = Runnable {
                                        viewModel.setStopped(item)
                                    }
                                    viewModel.handler.postDelayed(once, player.duration.toLong())
                                    viewModel.pendingStop = once
                                    val customSound = item.summary
                                    var duration = player.duration
                                    // Tell how long a longer built-in sound will play
                                    if (customSound.isNullOrEmpty()) {
                                        duration += 1000
                                        if (duration >= 10000) {
                                            val humanMinute = TimeUnit.MILLISECONDS.toMinutes(duration.toLong()).toInt() % 60
                                            val humanSecond = TimeUnit.MILLISECONDS.toSeconds(duration.toLong()).toInt() % 60
                                            val mSecondltk = String.format(Locale.US, "%02d",humanSecond).toInt()
                                            val mMinuteltk = String.format(Locale.US, "%02d", humanMinute).toInt()

                                            if (mMinuteltk > 0) {
                                                Toast.makeText(this, getString(R.string.playing_until_minutes_seconds, mMinuteltk, mSecondltk), Toast.LENGTH_SHORT).show()
                                            } else {
                                                Toast.makeText(this, getString(R.string.playing_until_seconds, mSecondltk), Toast.LENGTH_SHORT).show()
                                            }
                                        }
                                    }
                                }
                                // The error listener is attached before start so that failures
                                // during playback reach the view model.
                                player.setOnErrorListener(PlaybackErrorListener(viewModel, this))
                                player.start()

                            } catch (e: Exception) {
                                val oldList = viewModel.ringtoneList
                                viewModel.ringtoneList.value?.find { a -> a.id == it.id}?.isPlaying = false
                                LiveDataUtils.notifyChanged(oldList)
                                Toast.makeText(this, R.string.error_msg, Toast.LENGTH_SHORT).show()
                                val message = e.message
                                if(message != null) {
                                    Log.e("", message)
                                }
                            }
                        }
                    }
                }
                // When SessionManager.isCoolExpired() returns true the choice dialog is built;
                // otherwise PurchaseActivity is opened.
                1-> {
                    if (SessionManager.isCoolExpired()) {
                        // Custom rows are the ones with viewId 5.
                        val customs = viewModel.ringtoneList.value?.filter { custom -> custom.viewId == 5 }
                        val prayerName = viewModel.prayerId
                        val titles = arrayListOf<String>()
                        val uris = arrayListOf<String>()

                        val savedUris: List<String>
                        val adhanTitle: Int
                        // Only the id "fajr" uses the Fajr saved paths, title and raw azan_fajr
                        // resource; every other id uses the general ones. The built-in adhan
                        // always takes index 0, ahead of the custom rows.
                        if (prayerName == "fajr") {
                            savedUris = SessionManager.getRandomAdhanFajrPaths(this)
                            adhanTitle = R.string.play_adhan_fajr
                            titles.add(getString(R.string.adhan_fajr))
                            uris.add("android.resource://${packageName}/raw/azan_fajr")
                        } else {
                            savedUris = SessionManager.getRandomAdhanPaths(this)
                            adhanTitle = R.string.play_adhan
                            titles.add(getString(R.string.adhan))
                            uris.add("android.resource://${packageName}/raw/azan")
                        }
                        customs?.forEach { c ->
                            titles.add(c.title)
                            // A custom row with a null uri adds an empty string, so titles and
                            // uris stay aligned index by index.
                            uris.add(c.uri?.toString() ?: "")
                        }
                        val array = arrayListOf<MultiChoiceData>()
                        // Each choice holds its index, the uri, and a checked flag set when the
                        // uri is among the saved paths. For example, the built-in adhan plus two
                        // custom rows gives indices 0, 1 and 2.
                        titles.forEachIndexed { j, titl ->
                            array.add(MultiChoiceData(j, 0, uris[j], savedUris.contains(uris[j]), titl))
                        }
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("items", array)
                        val multi = MultiChoiceDialog()
                        multi.arguments = bundle
                        // The title is put into the bundle that was just set as arguments, after
                        // the items.
                        multi.arguments?.putInt("title", adhanTitle)
                        multi.listener = randomAdhanListener
                        // The tag RANDOM_ADHAN is the one onRestoreInstanceState uses to reattach
                        // randomAdhanListener.
                        multi.showDialog(this, "RANDOM_ADHAN")
                    } else {
                        startActivity(Intent(this, PurchaseActivity::class.java))
                    }
                }
                // A row with viewId 3 shows its title, a blank line and its summary, and passes
                // the row id in the bundle; if the summary is null nothing is shown.
                3-> {
                    val info = item.summary
                    info?.let { s->
                        val message = item.title + "\n\n" + s
                        val bundle = Bundle()
                        bundle.putString("ID", id)
                        bundle.putString("message_text", message)
                        val ringtoneConfirm = CoolAlertDialogKtx()
                        ringtoneConfirm.arguments = bundle
                        ringtoneConfirm.setPositiveButtonText(R.string.ok)
                        ringtoneConfirm.arguments?.putInt(HTMZgnfK.DyERywhutx, R.string.cancel)
                        ringtoneConfirm.setPositiveButtonListener(titleInfoListener)
                        ringtoneConfirm.show(this, "TITLE_INFO")

                    }
                }
            }
        }
        // Runs after every click, so isPlaying changes made above reach the adapter through the
        // observer.
        LiveDataUtils.notifyChanged(viewModel.ringtoneList)
    }


    /**
     * Any preview is stopped first. A viewId 1 row opens PurchaseActivity when isCoolExpired() is
     * false, and every other case shows an apply confirmation carrying the id under LIT_ID.
     */
    override fun onItemApply(id: String) {
        viewModel.stopPlayback()
        val sound = viewModel.ringtoneList.value?.find { s -> s.id == id }
        sound?.let {
            if (sound.viewId == 1) {
                if (!SessionManager.isCoolExpired()) {
                    startActivity(Intent(this, PurchaseActivity::class.java))
                    return
                }
            }
            val bundle = Bundle()
            bundle.putString(StringConstants.LIT_ID, id)
            bundle.putInt("message", R.string.notification_apply_confirm)
            val ringtoneConfirm = CoolAlertDialogKtx()
            ringtoneConfirm.arguments = bundle
            ringtoneConfirm.arguments?.putInt("negative_button", R.string.cancel)
            ringtoneConfirm.setPositiveButtonText(R.string.yes)
            ringtoneConfirm.setPositiveButtonListener(applyConfirmListener)
            ringtoneConfirm.show(this, "APPLY_CONFIRM")
        }
    }


    /**
     * Both icons are tinted with the colour that contrasts with the theme's primary colour.
     * autoInvalidateSelf is switched off while tint and size are applied, then switched back on
     * before the icon is invalidated and set.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val textColor = ThemeManager.contrastColor(ThemeManager.getInstance().colors.primaryColor)

        val refresh = menu.findItem(R.id.action_refresh)
        val refreshItem = IconDrawable(this, CalendarIcon.ico_refresh)
        refreshItem.autoInvalidateSelf = false
        refreshItem.invalidateSelf()
        DrawableTinter.tint(refreshItem, textColor)
        refreshItem.applySize(R.dimen.menu_item_size)
        refreshItem.autoInvalidateSelf = true
        refreshItem.invalidateSelf()
        refreshItem.invalidateSelf()
        refresh.icon = refreshItem

        val action = menu.findItem(R.id.action_add)
        val menuItem = IconDrawable(this, CalendarIcon.ico_add)
        menuItem.autoInvalidateSelf = false
        menuItem.invalidateSelf()
        DrawableTinter.tint(menuItem, textColor)
        menuItem.applySize(R.dimen.menu_item_size)
        menuItem.autoInvalidateSelf = true
        menuItem.invalidateSelf()
        menuItem.invalidateSelf()
        action.icon = menuItem
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Restored dialog fragments come back without their listener fields, so each one is found by
     * the tag it was shown with and given the activity's current listener.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val add = supportFragmentManager.findFragmentByTag("ADD_RINGTONE") as MenuBottomDialog?
        add?.setSingleChoiceListener(addRingtoneListener)

        val adhan = supportFragmentManager.findFragmentByTag("RANDOM_ADHAN") as MultiChoiceDialog?
        adhan?.listener = randomAdhanListener

        CoolAlertDialogFactory.attachListener(this, "TITLE_INFO", titleInfoListener)

        CoolAlertDialogFactory.attachListener(this, "DELETE_FOLDER_CONFIRM", deleteFolderListener)

        CoolAlertDialogFactory.attachListener(this, "APPLY_CONFIRM", applyConfirmListener)

        CoolAlertDialogFactory.attachListener(this, "DELETE_FILE_CONFIRM", deleteFileListener)

        val rename = supportFragmentManager.findFragmentByTag("RENAME_FILE") as RenameDialog?
        rename?.listener = renameListener
    }

    /**
     * An id starting with PRE_REMINDER sets a subtitle built from the prayer name with that prefix
     * removed, so "PRE_REMINDERfajr" looks up "fajr". A listed prayer id sets the prayer name as
     * the title, and any other id falls back to app_name.
     */
    override fun updateActionBarTitle() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            if (viewModel.prayerId.startsWith("PRE_REMINDER")) {
                val question = getString(R.string.prayer_reminder_subtitle_question, PrayerNames.getPrayerTitle(this, viewModel.prayerId.replace("PRE_REMINDER", "")))
                actionBar.subtitle = question
            }else{
                if(PrayerNames.all().contains(viewModel.prayerId)) {
                    actionBar.setTitle(PrayerNames.getName(viewModel.prayerId))
                }else{
                    actionBar.setTitle(R.string.app_name)
                }
            }
        }
    }

    override fun getListContainer(): ViewGroup {
        return (binding as ActivityRingtoneBinding).rvRingtone
    }

    /**
     * The add item builds a two-entry bottom menu, storage and download, and assigns positions 0
     * and 1 from the array index. super is called for every item, including the ones handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> navigateUp()
            R.id.action_refresh -> viewModel.loadRingtones(this, viewModel.prayerId)
            R.id.action_add-> {
                val menuItems = arrayOf(MenuBottomItemData(R.string.choose_from_storage, CalendarIcon.ico_folder), MenuBottomItemData(R.string.download_ringtone, CalendarIcon.ico_download))
                val items = arrayListOf<MenuBottomItemData>()
                menuItems.forEachIndexed { index, menuDialogItem ->
                    menuDialogItem.position = index
                    items.add(menuDialogItem)
                }
                val bundle = Bundle()
                bundle.putParcelableArrayList("items", items)
                val addRingtoneMenu = MenuBottomDialog()
                addRingtoneMenu.arguments = bundle
                addRingtoneMenu.setSingleChoiceListener(addRingtoneListener)
                addRingtoneMenu.show(this, "ADD_RINGTONE")
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
