/*
 * Shows the user's saved locations in a list and lets them add, edit or replace them from a GPS
 * fix, a map or manual entry. setupViews binds the RecyclerView to the ViewModel's locations
 * LiveData and hands GPS work to an ActivityLocationFetcher. Progress from the fetcher arrives in
 * onGettingLocation, and results arrive as LocationDetail or ErrorResponse events. Request code
 * 102 saves the fix as the current location, while 107 opens the location editor with it. The
 * ViewModel's loaded and refreshPending flags record which request is running, so setupViews can
 * restart it after the activity is recreated, and dialog listeners are reattached by tag in
 * onRestoreInstanceState.
 */
package com.welnetro.ahisab.location

import app.adapter.LiveDataObserver
import app.adapter.MultiTypeAdapter
import app.adapter2.BaseBindingActivity
import app.databinding.LocationBinding
import drawables.IconDrawable
import editor.AppDatabaseCompanion
import icons.CalendarIcon
import app.location2.ActivityLocationFetcher
import app.location.LocationActivityResultCallback
import locations.LocationDateSelectListener
import app.location.LocationGpsDialogListener
import locations.LocationGpsListener
import app.location.LocationMenuItemClickListener
import locations.LocationMenuListener
import app.location.LocationSelectionDialogListener
import app.location.LocationViewModel
import app.location.ManualLocationDialogListener
import app.location.SearchLocationDialogListener
import app.ui.listeners.ObservedDataHandler
import receiver.TimeTickReceiver
import app.preference.PrayerType
import app.theme.ThemeManager
import app.prayer2.PrayerNames
import androidx.activity.viewModels
import androidx.fragment.app.FragmentManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.dialogs.CoolAlertDialogFactory
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.dialogs.menubottom.MenuBottomDialog
import com.welnetro.ahisab.dialogs.menubottom.MenuBottomItemData
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.events.SessionGlobalChangedEvent
import com.welnetro.ahisab.location.network.LocationDetail
import com.welnetro.ahisab.networks.responses.ErrorResponse
import com.welnetro.ahisab.preference.PreferenceActivity
import com.welnetro.ahisab.utils.LocationUtilKtx.LocationResultI
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.global.NpaLinearLayoutManager
import com.skydoves.powermenu.PowerMenuItem
import prefs.PreferenceStore
import tint.DrawableTinter
import utils.LiveDataUtils

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe

class LocationActivity : BaseBindingActivity(), LocationAdapter.LocationAdapterI, LocationResultI {
    companion object { const val defaultCode = 0 }
    val viewModel: LocationViewModel by viewModels()
    /**
     * setupViews calls initialize and sets this activity as result listener before any
     * startLocating call; onDestroy stops updates and clears that listener again.
     */
    val locationHelper = ActivityLocationFetcher(this)
    /**
     * Registered for the TIME_TICK broadcast only between onResume and onPause.
     */
    val timeTickReceiver = TimeTickReceiver(this, 1)
    /**
     * Starts true and is set false by refreshDates once at least one location has had its date
     * refreshed; an empty or null list leaves it true.
     */
    var isFirstRun = true

    /**
     * One instance of each dialog listener lives as long as the activity, so
     * onRestoreInstanceState can give the same objects to dialogs the fragment manager recreated.
     */
    val editLocationListener: LocationGpsDialogListener = LocationGpsDialogListener(this)
    val mapLocationListener: SearchLocationDialogListener = SearchLocationDialogListener(this)
    val manualLocationListener: ManualLocationDialogListener = ManualLocationDialogListener(this)
    val gpsListener: LocationGpsListener = LocationGpsListener(this)
    val replaceLocationListener: LocationSelectionDialogListener = LocationSelectionDialogListener(this)
    val menuListener: LocationMenuListener = LocationMenuListener(this)
    val dateSelectListener: LocationDateSelectListener = LocationDateSelectListener(this)

    /**
     * The launchers are field initializers because AndroidX requires registerForActivityResult
     * before the activity is started. The integer passed to LocationActivityResultCallback tells
     * the shared callback which launcher returned; this one, code 0, is used by
     * openCurrentLocation.
     */
    val locationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LocationActivityResultCallback(this, 0)
    )

    /**
     * Registered with callback code 1 so its results are told apart from the other two launchers.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LocationActivityResultCallback(this, 1)
    )

    /**
     * Used by openLocationEditor after a 107 GPS fix; its results reach the callback with code 2.
     */
    val mapLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LocationActivityResultCallback(this, 2)
    )

    override fun getLayoutId(): Int = R.layout.activity_location

    override fun setupViews(savedInstanceState: Bundle?) {
        // Adapter setup
        val adapter = MultiTypeAdapter(this)
        // getRecyclerView performs the same cast to LocationBinding, so both depend on
        // activity_location producing that binding.
        val binding = bindingView() as LocationBinding
        val manager = NpaLinearLayoutManager(1)
        val recyclerView = binding.rvLocation
        recyclerView.layoutManager = manager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        // Observation is tied to this activity's lifecycle, so it ends on destroy without a manual
        // removeObserver.
        viewModel.locations.observe(this, LiveDataObserver(22, ObservedDataHandler(3, adapter, this)))

        // Initial data load
        if (!viewModel.locations.value.isNullOrEmpty() || viewModel.databaseReady) {
            // When the ViewModel already holds locations or its database is ready, for example
            // after a configuration change kept the ViewModel alive, observers are re-notified
            // instead of loading again.
            LiveDataUtils.notifyObservers(viewModel.locations)
        } else {
            val locationViewModel = viewModel
            // Loading runs in viewModelScope, so it survives activity recreation and is cancelled
            // only when the ViewModel is cleared.
            locationViewModel.viewModelScope.launch {
                locationViewModel.loadLocations(this@LocationActivity)
            }
        }

        // Location fetcher setup
        locationHelper.initialize(this)
        // Routes onGettingLocation to this activity, which shows the progress dialog and sets the
        // request flags.
        locationHelper.locationResultListener = this

        // Subscribe to events
        DeviceUtils.register(this)

        // Resume a pending location request
        if (viewModel.loaded) {
            // loaded is true when a 102 request was running as the previous instance went away, so
            // that request is started again. Otherwise refreshPending restarts a 107 request, and
            // if both are false nothing is started.
            locationHelper.startLocating(this, 102, true, false)
        } else if (viewModel.refreshPending) {
            locationHelper.startLocating(this, 107, true, false)
        }
    }

    /** refresh list to adapter / recyclerview */
    override fun refreshLocations() {
        // Type 0 entries get the localized my_location title, types 4 and 5 are re-initialized,
        // and all other types are left unchanged.
        val locations = viewModel.locations
        locations.value?.forEach { location ->
            when {
                location.type == 0 -> {
                    val message = getString(R.string.my_location)
                    location.title = message
                }
                location.type == 4 || location.type == 5 -> location.initialize(this)
            }
        }
        // Observers are notified once for the whole list, even when its value is null, because
        // only the forEach is guarded.
        LiveDataUtils.notifyObservers(locations)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_location, menu)
        return true
    }

    override fun onDestroy() {
        // Stopping updates and clearing the listener keep the fetcher from calling back into a
        // destroyed activity.
        locationHelper.stopLocationUpdates()
        locationHelper.locationResultListener = null
        // Balances DeviceUtils.register in setupViews.
        DeviceUtils.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(locationDetail: LocationDetail) {
        // Only request codes 102 and 107 are handled; any other LocationDetail is ignored.
        if (locationDetail.reqCode == 102) {
            // Clearing loaded before the save means a later recreation will not start the 102
            // request again.
            viewModel.loaded = false
            viewModel.viewModelScope.launch {
                viewModel.saveCurrentLocation(this@LocationActivity, locationDetail)
            }
        } else if (locationDetail.reqCode == 107) {
            // Clearing refreshPending and dismissing the GETTING_GPS dialog end the 107 request
            // before the editor opens with the fix.
            viewModel.refreshPending = false
            val supportFragmentManager: FragmentManager = supportFragmentManager
            val fragment = supportFragmentManager.findFragmentByTag("GETTING_GPS")
            // The tag lookup can return null or another fragment type; the is-check filters both
            // and smart-casts to reach dismissDialog.
            if (fragment is CoolProgressDialogKtx) {
                fragment.dismissDialog()
            }
            openLocationEditor(locationDetail.name, locationDetail.latitude, locationDetail.longitude, locationDetail.elevation, locationDetail.timeZoneId)
        }
    }

    @Subscribe
    fun onEvent(error: ErrorResponse) {
        // Errors with other request codes are ignored here.
        if (error.reqCode != 102 && error.reqCode != 107) {
            return
        }
        // Both flags are cleared whichever request failed, so setupViews will not retry after
        // recreation.
        viewModel.loaded = false
        viewModel.refreshPending = false

        // Find the dialog and dismiss it
        val supportFragmentManager: FragmentManager = supportFragmentManager
        val tag = "GETTING_GPS"
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment is CoolProgressDialogKtx) {
            fragment.dismissDialog()
        }
    }

    @Subscribe
    fun onEventMainThread(event: SessionGlobalChangedEvent) {
        // Any SessionGlobalChangedEvent reloads the whole list from the ViewModel.
        viewModel.reloadLocations(this)
    }

    override fun onGettingLocation(reqCode: Int) {
        // Prepare the dialog with message and button text
        val messageResId = R.string.make_sure_gps_is_active
        // The dialog gets string resource ids through its arguments bundle, which the fragment
        // keeps across recreation.
        val args = Bundle().apply {
            putInt("message", messageResId)
            putInt("button", R.string.cancel)
        }

        val progressDialog = CoolProgressDialogKtx().apply { arguments = args }
        val lifecycleOwner = this@LocationActivity
        val dialogTag = "GETTING_GPS"
        // GETTING_GPS is the tag the event handlers use to dismiss this dialog and that
        // onRestoreInstanceState uses to reattach gpsListener.
        progressDialog.showDialog(lifecycleOwner, dialogTag)
        progressDialog.listener = gpsListener


        // 102 sets only loaded and 107 sets only refreshPending. Any other code leaves both flags
        // as they were, so setupViews will not resume it.
        when (reqCode){
            102 -> {
                viewModel.loaded = true
                viewModel.refreshPending = false
            }
            107 -> {
                viewModel.loaded = false
                viewModel.refreshPending = true
            }
        }
    }

    override fun onItemMenuClicked(view: View, id: String) {
        // Shows no menu when no location has the given id.
        val location = viewModel.locations.value?.firstOrNull {
            it.id == id
        } ?: return
        val powerMenuItemList: ArrayList<PowerMenuItem> = ArrayList()
        // Type 4 entries get the add/GPS actions instead of delete and default selection. Map and
        // manual entry are hidden while AgendaUtils.useStaticData is true. The order of items here
        // must match the index handling in LocationMenuItemClickListener.
        if (location.type == 4) {
            powerMenuItemList.add(PowerMenuItem(getString(R.string.edit)))
            powerMenuItemList.add(PowerMenuItem(getString(R.string.daily_agenda)))
            powerMenuItemList.add(PowerMenuItem(getString(R.string.use_your_location)))
            if (!AgendaUtils.useStaticData) {
                powerMenuItemList.add(PowerMenuItem(getString(R.string.open_map_location)))
                powerMenuItemList.add(PowerMenuItem(getString(R.string.add_location_manually)))
            }
        } else {
            powerMenuItemList.add(PowerMenuItem(getString(R.string.edit)))
            powerMenuItemList.add(PowerMenuItem(getString(R.string.delete)))
            powerMenuItemList.add(PowerMenuItem(getString(R.string.show_on_map)))
            powerMenuItemList.add(PowerMenuItem(getString(R.string.select_as_default)))
        }
        // The listener receives both the location and its id and interprets clicks by position in
        // the list built above.
        val listener = LocationMenuItemClickListener(location, this, id)
        val powerMenu = PreferenceStore.create(this, this, powerMenuItemList)
        powerMenu.setOnMenuItemClickListener(listener)
        // The popup is shown anchored to the clicked item view.
        powerMenu.showAsDropDown(view)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_settings -> {
                val intent = Intent(this, PreferenceActivity::class.java)
                // The page_position extra opens PreferenceActivity on the LOCATION page.
                intent.putExtra("page_position", PrayerType.LOCATION)
                startActivity(intent)
            }
            R.id.action_add -> {
                val listMenu = arrayOf(
                    MenuBottomItemData(R.string.use_your_location, CalendarIcon.ico_gps),
                    MenuBottomItemData(R.string.open_map_location, CalendarIcon.ico_map),
                    MenuBottomItemData(R.string.add_location_manually, CalendarIcon.ico_location)
                )
                val nmMenu = ArrayList<MenuBottomItemData>()
                // Positions follow array order: GPS is 0, map is 1 and manual entry is 2.
                var position = 0
                for (m in listMenu) {
                    m.position = position++
                    nmMenu.add(m)
                }
                val menuFragment = MenuBottomDialog()
                val data = Bundle()
                data.putParcelableArrayList("items", nmMenu)
                menuFragment.setArguments(data)
                menuFragment.setSingleChoiceListener(menuListener)
                // onRestoreInstanceState looks the dialog up under ADD_NEW_LOCATION to give it
                // menuListener again.
                menuFragment.show(this, "ADD_NEW_LOCATION")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Balances the registration in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay paired.
        unregisterReceiver(timeTickReceiver)
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Helper function to create and style menu icons
        fun createMenuIcon(icon: CalendarIcon): IconDrawable {
            val drawable = IconDrawable(this, icon)
            // Invalidation is switched off while tint and size are applied and switched back on
            // before the final invalidateSelf calls, so the drawable redraws with both changes in
            // place.
            drawable.invalidationEnabled = false
            drawable.invalidateSelf()
            // Uses the current theme's default icon color each time the menu is prepared.
            DrawableTinter.tint(drawable, ThemeManager.getInstance().colors.iconColors.defaultColor)
            drawable.applySize(R.dimen.font_size_huge)
            drawable.invalidationEnabled = true
            drawable.invalidateSelf()
            drawable.invalidateSelf()
            return drawable
        }

        // Set icon for settings menu item
        val settingsMenuItem = menu.findItem(R.id.action_settings)
        // findItem is used without a null check, so menu_location must contain both
        // action_settings and action_add.
        settingsMenuItem.setIcon(createMenuIcon(CalendarIcon.ico_cog))

        // Set icon for add menu item
        val addMenuItem = menu.findItem(R.id.action_add)
        addMenuItem.setIcon(createMenuIcon(CalendarIcon.ico_add))

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // The fragment manager restores dialogs that were showing before recreation, but not the
        // listeners set on them. Each dialog is looked up by the tag it was shown with and given
        // the field listener again.
        super.onRestoreInstanceState(savedInstanceState)

        // Re-attach MenuBottomDialog's single choice listener
        val menuDialog = supportFragmentManager.findFragmentByTag("ADD_NEW_LOCATION") as MenuBottomDialog?
        menuDialog?.setSingleChoiceListener(menuListener)

        // Re-attach listeners for confirmation dialogs
        CoolAlertDialogFactory.reattachListener(this, "CONFIRMATION_EDIT_LOCATION", editLocationListener)
        CoolAlertDialogFactory.reattachListener(this, "CONFIRMATION_EDIT_LOCATION_MAP", mapLocationListener)
        CoolAlertDialogFactory.reattachListener(this, "CONFIRMATION_EDIT_LOCATION_MANUAL", manualLocationListener)
        CoolAlertDialogFactory.reattachListener(this, "REPLACE_CURRENT_LOCATION", replaceLocationListener)

        // Re-attach listener for progress dialog
        val progressDialog = supportFragmentManager.findFragmentByTag("GETTING_GPS") as? CoolProgressDialogKtx
        // gpsListener is reattached to the recreated progress dialog.
        progressDialog?.listener = gpsListener

        // Re-attach listener for single choice dialog
        val singleChoiceDialog = supportFragmentManager.findFragmentByTag("SHARE_SELECT_DATE") as SingleChoiceDialog?
        singleChoiceDialog?.setListener(dateSelectListener)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here covers time that passed while the TIME_TICK receiver was unregistered
        // during the pause.
        refreshDates()
        registerReceiver(timeTickReceiver, IntentFilter("android.intent.action.TIME_TICK"))
    }

    override fun setActionBarTitle() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            // Title and up button are set only when an action bar exists.
            actionBar.title = getString(R.string.select_location)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun getRecyclerView(): ViewGroup {
        // Casts the binding to LocationBinding, as setupViews does, and returns its location list.
        return (bindingView() as LocationBinding).rvLocation
    }

    fun openLocationEditor(name: String, latitude: Double, longitude: Double, elevation: Double, timeZoneId: String) {
        val yearCode = PrayerNames.getTimeZoneCode(this, timeZoneId)
        // The id is "auto_" followed by the code returned for the time zone; a code of 3 gives
        // "auto_3".
        val id = "auto_$yearCode"
        // The default adjustments are copied into a new ArrayList before being passed to
        // createIntent.
        val args = LocationData.Companion.defaultAdjustments()
        val locationEditorIntent = AppDatabaseCompanion.createIntent(
            this,
            name,
            latitude,
            longitude,
            elevation,
            timeZoneId,
            id,
            ArrayList(args)
        )
        // The editor's result returns through mapLauncher, so the callback sees code 2.
        mapLauncher.launch(locationEditorIntent)
    }

    fun refreshDates() {
        // Each location recomputes its date; observers are notified afterwards even when the list
        // is null.
        val locations = viewModel.locations.value
        locations?.forEach {
            it.refreshDate(this)
            isFirstRun = false
        }

        LiveDataUtils.notifyObservers(viewModel.locations)
    }

    fun openCurrentLocation() {
        // Opens the editor for the location stored in PrayerSettings, passing no id or
        // adjustments; the result returns through locationLauncher with code 0.
        val intent = AppDatabaseCompanion.createIntent(
            this,
            PrayerSettings.locationName,
            PrayerSettings.latitude,
            PrayerSettings.longitude,
            PrayerSettings.elevation,
            PrayerSettings.timeZoneId
        )
        locationLauncher.launch(intent)
    }
}
