/*
 * Shows a list of downloads in a RecyclerView, fed by the downloads LiveData of a
 * DownloadViewModel that outlives activity recreation. A toggle group switches pages through
 * PageChangeListener. The first load is started by checking a toggle button picked from the
 * intent. Item clicks either start a download in the view model's scope or hand the item's URL to
 * an external audio player. Results from the directory picker go to the view model. After a
 * restore, the dialogs are found by tag and the listener fields of this activity are attached to
 * them again.
 */
package com.welnetro.ahisab.ringtone.download

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MultiTypeAdapter
import app.adapter2.BaseBindingActivity
import app.databinding.MainBinding
import utils.LiveDataUtils
import app.toggle.ToggleItemDecoration
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.global.NpaLinearLayoutManager
import kotlinx.coroutines.launch

class DownloadActivity : BaseBindingActivity(), DownloadAdapter.IDownloadAdapter {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val viewModel by viewModels<DownloadViewModel>()

    /**
     * These listeners are created once for each activity instance, so onRestoreInstanceState can
     * attach the same objects to dialogs the system has recreated.
     */
    val saveToListener = ReminderUpdater(this)
    val confirmListener = ConfirmListener(this)
    val checkingListener = CheckingListener(this)

    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires; the view model receives both this activity and the result.
     */
    val directoryPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onDirectorySelected(this, it)
    }

    override fun getLayoutResId(): Int = R.layout.activity_download

    override fun getRecyclerContainer(): ViewGroup = binding<MainBinding>().rvDownload

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        val adapter = MultiTypeAdapter(this)
        binding<MainBinding>().apply {
            rvDownload.apply {
                layoutManager = NpaLinearLayoutManager(LinearLayoutManager.VERTICAL)
                setHasFixedSize(true)
                addItemDecoration(ToggleItemDecoration(this@DownloadActivity, false))
                setAdapter(adapter)
            }
            toggleGroup.addOnButtonCheckedListener(PageChangeListener(this@DownloadActivity))
        }

        // Each emission is copied into a new ArrayList, so the adapter never holds the view
        // model's own list instance.
        viewModel.downloads.observe(this) { adapter.submitItems(ArrayList(it)) }

        // A null or empty list means nothing has been loaded yet, so a toggle button is checked to
        // notify the listener added above. Otherwise the data the view model kept is refreshed for
        // the new adapter.
        if (viewModel.downloads.value.isNullOrEmpty()) {
            val parcel = intent.getStringExtra("prayer_id")
            // A "prayer_id" extra equal to "fajr" selects the first button; any other value, or a
            // missing extra, selects the second.
            val ayahId = if (parcel == "fajr") { R.id.au_ayah_xlviii } else { R.id.al_buruj_xxix }
            binding<MainBinding>().toggleGroup.check(ayahId)
        } else {
            LiveDataUtils.refresh(viewModel.downloads)
        }
    }

    override fun setupToolbar() {
        supportActionBar?.apply {
            title = getString(R.string.other_downloads)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is not consumed here, so the result is still whatever the superclass returns.
        if (item.itemId == android.R.id.home) { navigateBack() }
        return super.onOptionsItemSelected(item)
    }

    override fun onItemDownloadClicked(id: String) {
        // The id is looked up in the current list, and an unknown id or a null list does nothing.
        // The launch uses viewModelScope, so it is tied to the view model's lifetime rather than
        // the activity's.
        viewModel.downloads.value?.find { it.id == id }?.also {
            viewModel.viewModelScope.launch { viewModel.startDownload(this@DownloadActivity, it) }
        }
    }

    override fun onItemPlayClicked(id: String) {
        viewModel.downloads.value?.find { it.id == id }?.also {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(Uri.parse(it.url), "audio/*")
            }

            try {
                startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                Toast.makeText(this, getString(R.string.alert_download_invalid_audio), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Dialog fragments recreated by the FragmentManager do not keep their listener fields, so
        // each one is found by tag and reattached. The first two casts expect the named types,
        // while the checking dialog is ignored if it has another type.
        supportFragmentManager.apply {
            (findFragmentByTag("SAVE_TO") as SingleChoiceDialog?)?.setListener(saveToListener)
            (findFragmentByTag("DOWNLOAD_CONFIRM") as CoolAlertDialogKtx?)?.listener = confirmListener
            findFragmentByTag("DOWNLOAD_CHECKING")?.also {
                if (it is CoolProgressDialogKtx) { it.listener = checkingListener }
            }
        }
    }
}
