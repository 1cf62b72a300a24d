/*
 * Lists the fixed timetables held in the view model and drives their changes. A location search
 * result creates a folder under files/static, named by a random id, with an info file, then
 * reloads the list and passes the new id. StaticTimetableRefresher fills viewModel.items, and the
 * items observer redraws the adapter. A tap runs ReloadTimetableCoroutine for the row's id, and a
 * long tap shows EditStaticTimetableDialog. The dialog's onNewDataAdded reloads the list. Dialogs
 * restored after recreation get their callbacks back in onCreate.
 */
package com.welnetro.ahisab.preference.methodstatic

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemTimetableBinding
import app.handlers.OnClickListenerAdapter
import app.location2.PrayerTimes
import app.timetable.ReloadTimetableCoroutine
import app.timetable.StaticTimetableDeleteCallback
import app.timetable.StaticTimetableRefresher
import app.timetable.StaticTimetableViewModel
import bindings.ItemStaticTimetableBinding
import com.welnetro.ahisab.R
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import kotlinx.coroutines.launch
import java.io.File

/**
 * The user's fixed (imported) timetables: tapping one makes it the timetable in use, a long tap
 * opens its editor (location and one CSV file per year); new timetables start from a location.
 */
class StaticTimetableActivity : AppCompatActivity(), StaticTimetableItemI,
    EditStaticTimetableDialog.EditStaticTimetableDialogI {

    lateinit var binding: ItemTimetableBinding
    lateinit var viewModel: StaticTimetableViewModel
    private val deleteListener = StaticTimetableDeleteCallback(this)
    private val adapter = TimetableAdapter()

    /** Location search for a new timetable; its result becomes the timetable's info file. */
    val searchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        val data = result.data
        // Cancelled searches and results without both coordinates create nothing.
        if (result.resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("latitude") || !data.hasExtra("longitude")) return@registerForActivityResult
        // A null or empty name falls back to the unknown-location text.
        val name = data.getStringExtra("location_name").takeUnless { it.isNullOrEmpty() } ?: getString(R.string.unknown_location)
        val id = PrayerTimes.generateRandomString()
        // Each timetable owns the folder files/static/<id>; mkdirs also creates static on first
        // use.
        val folder = File(File(filesDir, "static"), id)
        folder.mkdirs()
        // One line of seven fields joined by ';': name, postal code, country code, latitude,
        // longitude, altitude, time zone id. A missing string extra is written as the text null,
        // and a missing altitude as 0.0.
        File(folder, "info").writeText(
            "$name;${data.getStringExtra("postal_code")};${data.getStringExtra("country_code")};" +
                "${data.getDoubleExtra("latitude", 0.0)};${data.getDoubleExtra("longitude", 0.0)};" +
                "${data.getDoubleExtra("altitude", 0.0)};${data.getStringExtra("time_zone_id")}"
        )
        refresh(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives recreation, so a loaded list survives rotation.
        viewModel = ViewModelProvider(this).get(StaticTimetableViewModel::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_static_timetable)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel.info)
        binding.toolbarBinding.toolbar.title = getString(R.string.static_timetable)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.button.setOnClickListener(OnClickListenerAdapter(this, 4))
        // The screen's button adds a timetable: from a location (its editor then takes a CSV file per year).
        viewModel.info.buttonText.set(getString(R.string.add_location))
        viewModel.info.errorVisible.set(true)
        // Any change to items redraws the whole list; the adapter reads items directly and keeps
        // no data of its own.
        viewModel.items.observe(this) { adapter.notifyDataSetChanged() }
        (supportFragmentManager.findFragmentByTag("DELETE_TIMETABLE") as CoolAlertDialogKtx?)?.callback = deleteListener
        (supportFragmentManager.findFragmentByTag("EDIT") as EditStaticTimetableDialog?)?.listener = this
        // Only the first creation loads; after recreation the view model still holds the list.
        if (viewModel.items.value == null) refresh(null)
    }

    /** Reads the stored timetables again; [itemId] then opens in the editor. */
    fun refresh(itemId: String?) {
        // Launched on the lifecycle scope, so a reload still running when the activity is
        // destroyed is cancelled.
        lifecycleScope.launch { StaticTimetableRefresher(viewModel, itemId, this@StaticTimetableActivity).refresh() }
    }

    /** Reads the stored timetables again, on the caller's coroutine. */
    suspend fun reloadTimetable() {
        // Unlike refresh, it returns only after the reload has finished, and it passes no id, so
        // no editor opens.
        StaticTimetableRefresher(viewModel, null, this).refresh()
    }

    /** Redraws the rows from the current list. */
    fun refreshViews() {
        adapter.notifyDataSetChanged()
    }

    override fun onItemEdit(id: String) {
        // An id no longer in the list, or a list not loaded yet, opens nothing.
        val item = viewModel.items.value?.firstOrNull { it.id == id } ?: return
        EditStaticTimetableDialog().apply {
            // The item goes in the arguments so the dialog still has it after recreation. The
            // listener does not survive that, so onCreate sets it again by the EDIT tag.
            arguments = Bundle().apply { putParcelable("item", item) }
            listener = this@StaticTimetableActivity
        }.show(this, "EDIT")
    }

    override fun onNewDataAdded(id: String, name: String?) {
        // The new id and name go unused: the whole list reloads and no editor opens.
        refresh(null)
    }

    inner class TimetableAdapter : RecyclerView.Adapter<TimetableAdapter.Holder>() {
        inner class Holder(val binding: ItemStaticTimetableBinding) : RecyclerView.ViewHolder(binding.root)

        /**
         * Zero rows until the first load has set items.
         */
        override fun getItemCount() = viewModel.items.value?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_static_timetable, parent, false)
        )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // The !! relies on getItemCount reporting zero while items is null, so no row is bound
            // before the list has loaded.
            val item = viewModel.items.value!![position]
            holder.binding.title.text = "${item.title}  ${item.summary}"
            holder.binding.root.setOnClickListener {
                // The row's id goes to ReloadTimetableCoroutine with true, on the activity's
                // lifecycle scope.
                lifecycleScope.launch { ReloadTimetableCoroutine(this@StaticTimetableActivity, item.id, true).invokeSuspend() }
            }
            holder.binding.root.setOnLongClickListener {
                onItemEdit(item.id)
                // Returning true consumes the long press, so the plain click does not fire as
                // well.
                true
            }
        }
    }
}
