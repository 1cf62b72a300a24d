/*
 * Hosts the app's tabbed main screen: a pager driven by a bottom navigation bar and toolbar, with
 * the options menu kept in step with the selected tab. The PrayerViewModel's tabIndex LiveData
 * drives which tab is shown, and location, theme, session and week-start changes reach the
 * activity as EventBus events that update view-model flags and LiveData. Location lookups go
 * through locationHelper with request codes 100 (home location) and 106 (qibla location).
 * onGettingLocation marks each request as running, and the matching LocationDetail or
 * ErrorResponse event clears it. onCreate sets isReady only after the views are wired, and
 * onResume, onPause, onDestroy and back handling check it, so nothing is registered when the
 * first-run branch finishes the activity. The time-tick receiver and the wear capability listener
 * are added on resume and removed on pause, and longer work runs as task objects launched in
 * viewModelScope.
 */
package com.welnetro.ahisab.main


import com.welnetro.ahisab.R
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.main.background.CreateEventTask
import app.main.background.GpsDialogListener
import app.main.background.HijriNotificationListener
import app.main.background.LocationDetailTask
import app.main.background.LocationNameTask
import app.main.background.MainActivityLaunchTask
import app.main.background.PrayerViewModel
import app.main.background.RefreshHomeTask
import app.main.background.ResumeTask
import app.main.background.ShawwalDialogListener
import app.main.background.UpdateTimetableListener
import app.main.background.WearCapabilityTask
import app.adapter2.BaseBindingActivity
import common.ShowTabAction
import receiver.TimeTickReceiver
import app.databinding.MainActivityBinding
import drawables.IconDrawable
import utils.LiveDataUtils
import app.handlers.NotificationChannels
import geocoding.LocationRequestJob
import icons.CalendarIcon
import app.location2.ActivityLocationFetcher
import app.location2.CoordinateFormatter
import navigation.MenuItemClickListener
import app.color.dialog.TabPagerAdapter
import app.home.prayer.PrayerTimeUtils
import prefs.PreferenceStore
import app.theme.ThemeManager
import tint.DrawableTinter
import app.prayer.WearDataSync
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.LocationPrefs
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.events.SessionGlobalChangedEvent
import com.welnetro.ahisab.events.ThemeChangedEvent
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.introduce.language.IntroduceLanguageActivity
import com.welnetro.ahisab.location.network.LocationDetail
import com.welnetro.ahisab.main.hijri.WeekStartChangedEntity
import com.welnetro.ahisab.main.hijridialog.HijriNotificationDialog
import com.welnetro.ahisab.main.hijridialog.HijriShawwalDialog
import com.welnetro.ahisab.networks.responses.ErrorResponse
import com.welnetro.ahisab.preference.PreferenceActivity
import com.welnetro.ahisab.theme.ColorEntity
import com.welnetro.ahisab.utils.LocationUtilKtx.LocationResultI
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Wearable
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

/**
 * Implements LocationResultI so that locationHelper can report the start of a location request
 * through onGettingLocation, and implements the capability listener so that wear nodes appearing
 * or disappearing trigger onCapabilityChanged.
 */
class MainActivity : BaseBindingActivity(), LocationResultI, CapabilityClient.OnCapabilityChangedListener {
    /**
     * Set by the ThemeChangedEvent handler and read and cleared in onResume, so a theme change
     * rebuilds the activity once, the next time it comes to the foreground.
     */
    private var themeChanged = false
    /**
     * Stays null until onCreateContent runs; checkWearCapability returns early while it is null.
     */
    private var capabilityClient: CapabilityClient? = null
    /**
     * Held by the view model, so flags such as isRefreshing and isFetching outlive a configuration
     * change and onCreateContent can restart an interrupted location request.
     */
    val viewModel: PrayerViewModel by viewModels()
    /**
     * Its prayerTimes field holds the running location-name lookup job, which onResume checks so
     * that it does not start a second one.
     */
    val locationHelper = ActivityLocationFetcher(this)
    private val pagerAdapter = TabPagerAdapter(this, 1)
    /**
     * Registered in onResume and unregistered in onPause, both only when isReady is true.
     */
    private val timeTickReceiver = TimeTickReceiver(this, 4)

    /**
     * Each dialog listener is kept as a field so onRestoreInstanceState can attach the same object
     * to a dialog that the fragment manager restored.
     */
    private val updateTimetableListener = UpdateTimetableListener(this)
    private val gpsDialogListener = GpsDialogListener(this)
    val hijriNotificationListener = HijriNotificationListener(this)
    private val hijriShawwalListener = ShawwalDialogListener(this)

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Random accent colors are picked only on a fresh start (null savedInstanceState), so a
     * rotation keeps the current colors. The index is (Math.random() * size).toInt(), which falls
     * in 0..size-1; with 4 colors a roll of 0.8 gives 3.2, so index 3. An empty list falls back to
     * the fixed default color. The boolean passed to isRandomPref, getRandomColors and
     * setAccentColor is the same in each block, so each scheme is handled on its own.
     */
    override fun onPreCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            var isAnyRandom = false
            if (SessionManager.isRandomPref(true)) {
                val lightScheme = SessionManager.getRandomColors(true)
                val defaultColor = ColorEntity(0, "#009688")
                SessionManager.setAccentColor(
                    if (lightScheme.isNotEmpty()) lightScheme[(Math.random() * lightScheme.size).toInt()] else defaultColor,
                    true
                )
                isAnyRandom = true
            }
            if (SessionManager.isRandomPref(false)) {
                val darkScheme = SessionManager.getRandomColors(false)
                val defaultColor = ColorEntity(0, "#90caf9")
                SessionManager.setAccentColor(
                    if (darkScheme.isNotEmpty()) darkScheme[(Math.random() * darkScheme.size).toInt()] else defaultColor,
                    false
                )
                isAnyRandom = true
            }
            // Drop the cached theme so the new accent colors are picked up
            if (isAnyRandom) ThemeManager.instance = null
        }
        // Called last, so the base class's pre-create work sees the new accents and the cleared
        // ThemeManager instance.
        super.onPreCreate(savedInstanceState)
    }

    /**
     * The tab observer ignores null values and does nothing until isReady is set, so values
     * emitted during setup do not switch tabs early.
     */
    override fun onCreateContent(savedInstanceState: Bundle?) {
        // Init Wearable capabilities
        capabilityClient = Wearable.getCapabilityClient(this)

        // Init Location helper
        locationHelper.initialize(this)
        locationHelper.locationResultListener = this

        // Observe the selected tab index
        viewModel.tabIndex.observe(this) { tabIndex ->
            if (isReady && tabIndex != null) {
                show_tab(tabIndex)
            }
        }

        // Handle Launch / Config change
        if (savedInstanceState == null && intent.hasExtra("position")) {
            viewModel.tabIndex.value = intent.getIntExtra("position", 0)
            selectCurrentNavItem()
        } else {
            // Re-emit the current tab index
            LiveDataUtils.notifyChanged(viewModel.tabIndex)
            // A location request that was still running when the activity was destroyed is
            // restarted with its original request code, taken from the flags that
            // onGettingLocation set.
            if (viewModel.isRefreshing)
                locationHelper.startLocating(this, 100, true, false)
            else if (viewModel.isFetching)
                locationHelper.startLocating(this, 106, true, false)
        }

        // Launch initial background task
        if (savedInstanceState == null) {
            // Runs only on first creation, so configuration changes do not repeat the launch task.
            viewModel.viewModelScope.launch { MainActivityLaunchTask(this@MainActivity)() }
        }

        // Init notification channels
        initNotificationChannels()
    }

    /**
     * From any tab other than home, back returns to tab 0 and checks the home item instead of
     * leaving. A null tabIndex also counts as not 0, so it goes home too. Before isReady the base
     * behaviour always applies.
     */
    override fun handleBackPress() {
        if (isReady) {
            val currentTabIndex = viewModel.tabIndex.value
            if (currentTabIndex != 0) {
                (binding as MainActivityBinding).bottomNav.menu.findItem(R.id.menu_nav_home).isChecked = true
                show_tab(0)
                return
            }
        }
        super.handleBackPress()
    }

    /**
     * isReady is cleared before super so that anything it triggers treats the activity as not yet
     * set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        isReady = false

        super.onCreate(savedInstanceState)

        // First run sends the user to language setup and finishes this activity. isReady stays
        // false on that branch, so the resume, pause, destroy and back handlers skip their
        // ready-only work.
        if (SessionManager.isFirstTime()) {
            startActivity(Intent(this, IntroduceLanguageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        } else {
            isLocked = false

            // Setup ViewPager2
            (binding as MainActivityBinding).pager.isUserInputEnabled = false
            (binding as MainActivityBinding).pager.adapter = pagerAdapter

            // Set listeners for toolbar
            val tabListener = TabClickHandler(this)
            (binding as MainActivityBinding).toolbar.listener = tabListener

            // Init bottom navigation
            val isNightMode = ThemeManager.getInstance().isNightTheme()
            val nav = (binding as MainActivityBinding).bottomNav
            // In night mode the icons of the first five menu items are replaced by drawable
            // resources, so the menu must hold at least five items.
            if (isNightMode) {
                nav.menu.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.ic_nav_home)
                nav.menu.getItem(1).icon = ContextCompat.getDrawable(this, R.drawable.ic_nav_qibla)
                nav.menu.getItem(2).icon = ContextCompat.getDrawable(this, R.drawable.ic_nav_calendar)
                nav.menu.getItem(3).icon = ContextCompat.getDrawable(this, R.drawable.ic_nav_agenda)
                nav.menu.getItem(4).icon = ContextCompat.getDrawable(this, R.drawable.ic_nav_settings)
            }
            nav.setBackgroundColor(ThemeManager.getInstance().colors.onPrimaryColor)
            nav.itemIconTintList = ThemeManager.getInstance().colors.createStateList()
            nav.itemTextColor = ThemeManager.getInstance().colors.createStateList()
            // An alpha of 55 out of 255 makes the active indicator about 22% opaque primary color.
            nav.itemActiveIndicatorColor =
                ColorStateList.valueOf(ColorUtils.setAlphaComponent(ThemeManager.getInstance().colors.primaryColor, 55))
            nav.setOnItemSelectedListener(MenuItemClickListener(this, 14))

            // Check timetable status
            if (savedInstanceState == null) {
                // On first creation in static-data mode the stored times mode is applied again
                // ("dynamic" if nothing is stored). If that returns false, the user is asked to
                // update the timetable.
                if (AgendaUtils.useStaticData) {
                    val method = PreferenceStore.getString("t_t", "dynamic")
                    if (!AgendaUtils.setTimesMode(this, method, false)) {
                        showUpdateTimetableDialog()
                    }
                }
            }

            // Set only after the pager, toolbar and navigation exist; the handlers guarded by
            // isReady rely on those views.
            isReady = true

            afterCreate(savedInstanceState)
        }

        // The bus is registered on both branches, and onDestroy unregisters it on both.
        DeviceUtils.registerBus(this)
    }

    /**
     * The message is filled in with the current year. The "UPDATE_TIMETABLE" tag lets
     * onRestoreInstanceState find the dialog and attach the listener again.
     */
    fun showUpdateTimetableDialog() {
        val dialog = CoolAlertDialogKtx.create(R.string.information,
            text = this.getString(R.string.timetable_update_message, Calendar.getInstance().get(Calendar.YEAR)),
            buttonPositive = R.string.change)
        dialog.setListener(updateTimetableListener)
        dialog.show(this, "UPDATE_TIMETABLE")
    }

    /**
     * Shows a cancellable "getting location" progress dialog under the "HOME_GETTING_GPS" tag. The
     * LocationDetail and ErrorResponse handlers look up that tag to dismiss it. Code 100 sets
     * isRefreshing and 106 sets isFetching; any other code only shows the dialog.
     */
    override fun onGettingLocation(reqCode: Int) {
        val args = Bundle()
        args.putInt("message", R.string.getting_location)
        args.putInt("button", R.string.cancel)

        val dialog = CoolProgressDialogKtx()
        dialog.arguments = args
        dialog.show(this, "HOME_GETTING_GPS")
        dialog.setListener(gpsDialogListener)

        when (reqCode) {
            100 -> viewModel.isRefreshing = true
            106 -> viewModel.isFetching = true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_home, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each icon is tinted with the contrast color of the theme's primary color. Invalidation is
     * switched off while tint and size are applied and then switched back on and triggered, so the
     * drawable redraws once with the final look. The visibility block below then shows only the
     * actions of the current tab.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val iconColor = ThemeManager.contrastColor(ThemeManager.getInstance().colors.primaryColor)

        menu.findItem(R.id.action_home_location).let {
            it.icon = IconDrawable(this, CalendarIcon.ico_gps).apply {
                invalidationEnabled = false
                invalidateSelf()
                DrawableTinter.tint(this, iconColor)
                PreferenceStore.setIconSize(this, R.dimen.ico_size)
                invalidationEnabled = true
                invalidateSelf()
                invalidateSelf()
            }
        }
        menu.findItem(R.id.action_qibla_location).let {
            it.icon = IconDrawable(this, CalendarIcon.ico_gps).apply {
                invalidationEnabled = false
                invalidateSelf()
                DrawableTinter.tint(this, iconColor)
                PreferenceStore.setIconSize(this, R.dimen.ico_size)
                invalidationEnabled = true
                invalidateSelf()
                invalidateSelf()
            }
        }
        menu.findItem(R.id.action_qibla_map_more).let {
            it.icon = IconDrawable(this, CalendarIcon.ico_dots).apply {
                invalidationEnabled = false
                invalidateSelf()
                DrawableTinter.tint(this, iconColor)
                PreferenceStore.setIconSize(this, R.dimen.ico_size)
                invalidationEnabled = true
                invalidateSelf()
                invalidateSelf()
            }
        }
        menu.findItem(R.id.action_qibla_calibrate).let {
            it.icon = IconDrawable(this, CalendarIcon.ico_orbit).apply {
                invalidationEnabled = false
                invalidateSelf()
                DrawableTinter.tint(this, iconColor)
                PreferenceStore.setIconSize(this, R.dimen.ico_size)
                invalidationEnabled = true
                invalidateSelf()
                invalidateSelf()
            }
        }
        menu.findItem(R.id.action_calendar_add_event).let {
            it.icon = IconDrawable(this, CalendarIcon.ico_bell).apply {
                invalidationEnabled = false
                invalidateSelf()
                DrawableTinter.tint(this, iconColor)
                PreferenceStore.setIconSize(this, R.dimen.ico_size)
                invalidationEnabled = true
                invalidateSelf()
                invalidateSelf()
            }
        }
        menu.findItem(R.id.action_calendar_more).let {
            it.icon = IconDrawable(this, CalendarIcon.ico_dots).apply {
                invalidationEnabled = false
                invalidateSelf()
                DrawableTinter.tint(this, iconColor)
                PreferenceStore.setIconSize(this, R.dimen.ico_size)
                invalidationEnabled = true
                invalidateSelf()
                invalidateSelf()
            }
        }
        menu.findItem(R.id.action_settings_cog).let {
            it.icon = IconDrawable(this, CalendarIcon.ico_cog).apply {
                invalidationEnabled = false
                invalidateSelf()
                DrawableTinter.tint(this, iconColor)
                PreferenceStore.setIconSize(this, R.dimen.ico_size)
                invalidationEnabled = true
                invalidateSelf()
                invalidateSelf()
            }
        }
        menu.findItem(R.id.action_settings_alt).let {
            it.icon = IconDrawable(this, CalendarIcon.ico_alt).apply {
                invalidationEnabled = false
                invalidateSelf()
                DrawableTinter.tint(this, iconColor)
                PreferenceStore.setIconSize(this, R.dimen.ico_size)
                invalidationEnabled = true
                invalidateSelf()
                invalidateSelf()
            }
        }

        // Tab to visible actions: 0 shows home location; 1 shows qibla location and calibrate; 2
        // shows the qibla map overflow; 3 and 4 show add event and the calendar overflow; 5 shows
        // the two settings actions. A null or other index changes no visibility.
        val index = viewModel.tabIndex.value

        when (index) {
            0 -> {
                menu.findItem(R.id.action_qibla_location).isVisible = false
                menu.findItem(R.id.action_qibla_map_more).isVisible = false
                menu.findItem(R.id.action_qibla_calibrate).isVisible = false
                menu.findItem(R.id.action_calendar_add_event).isVisible = false
                menu.findItem(R.id.action_calendar_more).isVisible = false
                menu.findItem(R.id.action_settings_cog).isVisible = false
                menu.findItem(R.id.action_settings_alt).isVisible = false
                menu.findItem(R.id.action_home_location).isVisible = true
            }

            1 -> {
                menu.findItem(R.id.action_qibla_location).isVisible = true
                menu.findItem(R.id.action_qibla_map_more).isVisible = false
                menu.findItem(R.id.action_qibla_calibrate).isVisible = true
                menu.findItem(R.id.action_calendar_add_event).isVisible = false
                menu.findItem(R.id.action_calendar_more).isVisible = false
                menu.findItem(R.id.action_settings_cog).isVisible = false
                menu.findItem(R.id.action_settings_alt).isVisible = false
                menu.findItem(R.id.action_home_location).isVisible = false
            }

            2 -> {
                menu.findItem(R.id.action_qibla_location).isVisible = false
                menu.findItem(R.id.action_qibla_map_more).isVisible = true
                menu.findItem(R.id.action_qibla_calibrate).isVisible = false
                menu.findItem(R.id.action_calendar_add_event).isVisible = false
                menu.findItem(R.id.action_calendar_more).isVisible = false
                menu.findItem(R.id.action_settings_cog).isVisible = false
                menu.findItem(R.id.action_settings_alt).isVisible = false
                menu.findItem(R.id.action_home_location).isVisible = false
            }

            3, 4 -> {
                menu.findItem(R.id.action_qibla_location).isVisible = false
                menu.findItem(R.id.action_qibla_map_more).isVisible = false
                menu.findItem(R.id.action_qibla_calibrate).isVisible = false
                menu.findItem(R.id.action_calendar_add_event).isVisible = true
                menu.findItem(R.id.action_calendar_more).isVisible = true
                menu.findItem(R.id.action_settings_cog).isVisible = false
                menu.findItem(R.id.action_settings_alt).isVisible = false
                menu.findItem(R.id.action_home_location).isVisible = false
            }

            5 -> {
                menu.findItem(R.id.action_qibla_location).isVisible = false
                menu.findItem(R.id.action_qibla_map_more).isVisible = false
                menu.findItem(R.id.action_qibla_calibrate).isVisible = false
                menu.findItem(R.id.action_calendar_add_event).isVisible = false
                menu.findItem(R.id.action_calendar_more).isVisible = false
                menu.findItem(R.id.action_settings_cog).isVisible = true
                menu.findItem(R.id.action_settings_alt).isVisible = true
                menu.findItem(R.id.action_home_location).isVisible = false
            }
        }
        return true
    }

    /**
     * Adding an event launches CreateEventTask only when the stored "create_event_version" is
     * above 0 (getInt takes the default first and the key second). The two location actions start
     * requests whose codes match the cases handled by the LocationDetail event handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_calendar_add_event -> {
                val createEventVersion = PreferenceStore.getInt(0, "create_event_version")
                if (createEventVersion > 0) {
                    viewModel.viewModelScope.launch { CreateEventTask(this@MainActivity)() }
                }
            }

            R.id.action_home_location -> {
                locationHelper.startLocating(this, 100, true, false)
                return true
            }

            R.id.action_qibla_location -> {
                locationHelper.startLocating(this, 106, true, false)
                return true
            }
        }
        return false
    }

    /**
     * Location updates and the result listener are torn down only if onCreate reached isReady. The
     * event bus is unregistered in every case, matching the registration in onCreate.
     */
    override fun onDestroy() {
        if (isReady) {
            locationHelper.stopLocationUpdates()
            locationHelper.locationResultListener = null
        }
        DeviceUtils.unregisterBus(this)
        super.onDestroy()
    }

    /**
     * Guarded by isReady like onResume, so the receiver is unregistered only on the path where
     * onResume registered it.
     */
    override fun onPause() {
        if (isReady) {
            unregisterReceiver(timeTickReceiver)

            // The listener registered in onResume for the same capability is removed.
            Wearable.getCapabilityClient(this).removeListener(this, "verify_remote_prayer_times_wear_app")
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (!isReady) return

        // Register time tick
        val timeFilter = IntentFilter(Intent.ACTION_TIME_TICK)
        // Registered on every resume and removed on every pause, so time ticks arrive only while
        // the activity is in the foreground.
        registerReceiver(timeTickReceiver, timeFilter)

        // Recreate after a theme change
        if (themeChanged) {
            themeChanged = false
            Handler(Looper.myLooper()!!).postDelayed({ recreate() }, 1L)
            return
        }

        // In static-data mode the cache must cover tomorrow. For example, if cacheEnd lies before
        // this time tomorrow, the check fails and the times mode is loaded again; if that fails,
        // the update dialog appears. The range check is inclusive at both ends.
        if (AgendaUtils.useStaticData) {
            val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
            if (tomorrow.timeInMillis !in AgendaUtils.cacheStart..AgendaUtils.cacheEnd) {
                val method = PreferenceStore.getString("t_t", "dynamic")
                if (!AgendaUtils.setTimesMode(this, method, false)) {
                    showUpdateTimetableDialog()
                }
            }
        } else if (LocationPrefs.getLocationName().isEmpty()) {
            // Look up the name of the saved location
            if (locationHelper.prayerTimes?.isRunning == true) return
            val latitude = LocationPrefs.getLatitude()
            val longitude = LocationPrefs.getLongitude()
            // Altitude is stored as the raw bits of a Double in a Long, so the default 0L decodes
            // to 0.0.
            val altitude = Double.fromBits(PreferenceStore.getLong(0L, "altitude"))
            val job = LocationRequestJob(
                this,
                101,
                latitude,
                longitude,
                altitude,
                "default_time_zone"
            )
            locationHelper.prayerTimes = job
            job.start()
        }

        // Register the wear capability listener. It is registered on every resume and removed on
        // every pause, so callbacks arrive only while the activity is in the foreground.
        Wearable.getCapabilityClient(this).addListener(this, "verify_remote_prayer_times_wear_app")

        // Launched on every resume that reaches this point, unlike MainActivityLaunchTask, which
        // runs only on first creation.
        viewModel.viewModelScope.launch { ResumeTask(this@MainActivity)() }
    }

    /**
     * Ignored during first run, since onCreate has already redirected to language setup. A
     * "position" extra switches tabs and takes precedence over "open_preference", which opens the
     * preferences marked as coming from a shortcut.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (SessionManager.isFirstTime())
            return
        if (intent.hasExtra("position")) {
            viewModel.tabIndex.value = intent.getIntExtra("position", 0)
            selectCurrentNavItem()
        } else if (intent.hasExtra("open_preference"))
            startActivity(Intent(this, PreferenceActivity::class.java).putExtra("from_shortcut", true))
    }

    override fun clearTitle() {
        supportActionBar?.title = null
    }

    /**
     * Looks up each restored dialog by the tag it was shown under and attaches the activity's
     * listener field again. Dialogs that are not present give null and are skipped.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        val alertDialog = supportFragmentManager?.findFragmentByTag("UPDATE_TIMETABLE") as CoolAlertDialogKtx?
        alertDialog?.setListener(updateTimetableListener)

        val progressDialog = supportFragmentManager.findFragmentByTag("HOME_GETTING_GPS")
        if (progressDialog is CoolProgressDialogKtx) progressDialog.setListener(gpsDialogListener)

        val hijriDialog = supportFragmentManager?.findFragmentByTag("HIJRI_NOTIFICATION") as HijriNotificationDialog?
        hijriDialog?.setListener(hijriNotificationListener)

        val shawwalDialog = supportFragmentManager?.findFragmentByTag("HIJRI_SHAWAAL") as HijriShawwalDialog?
        shawwalDialog?.setListener(hijriShawwalListener)
    }

    /**
     * Six tab indexes map onto the nav items: 0 to item 0, 1 and 2 to item 1, 3 and 4 to item 2, 5
     * to item 3, and anything else, including null, to item 0. For example, tab 4 checks item 2.
     * This mapping never selects item 4.
     */
    fun selectCurrentNavItem() {
        val currentIndex = viewModel.tabIndex.value
        val menuIndex: Int = when (currentIndex) {
            0 -> 0
            1, 2 -> 1
            3, 4 -> 2
            5 -> 3
            else -> 0
        }
        val nav = (binding as MainActivityBinding).bottomNav
        nav.menu.getItem(menuIndex).isChecked = true
    }

    /**
     * Tabs 0 to 5 map to fragment tags "f0" to "f5". If that fragment already exists the switch is
     * posted with no delay, otherwise 10 ms later. An unknown id maps to an empty tag.
     * Looper.myLooper()!! requires a looper thread and throws otherwise.
     */
    fun show_tab(tabId: Int) {
        val target = when(tabId) {
            0 -> "f0"
            1 -> "f1"
            2 -> "f2"
            3 -> "f3"
            4 -> "f4"
            5 -> "f5"
            else -> ""
        }
        val exist = supportFragmentManager.findFragmentByTag(target)
        val delay = if(exist != null) 0L else 10L
        Handler(Looper.myLooper()!!).postDelayed(ShowTabAction(tabId, 1, this), delay)
    }

    /**
     * Only records the change; the actual rebuild happens in the next onResume.
     */
    @Subscribe
    fun onEvent(event: ThemeChangedEvent) {
        themeChanged = true
    }

    /**
     * Acts only once the hijri calendar has loaded. needsRefresh is always set, but the refresh
     * runs now only if the activity is resumed on tab 3 or 4; otherwise the flag is left for
     * later.
     */
    @Subscribe
    fun onEvent(calendarModel: WeekStartChangedEntity) {
        if (viewModel.hijriCalendar.value != null) {
            val isResumed: Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            val index = viewModel.tabIndex.value
            viewModel.needsRefresh = true
            if (isResumed && index == 3 ||
                    isResumed && index == 4) {
                viewModel.refreshHijriState(this)
            }
        }
    }

    /**
     * Only the location request codes 100 and 106 are handled. Both running flags are cleared
     * whichever code failed, and the progress dialog is dismissed if it is showing.
     */
    @Subscribe
    fun onEvent(errorResponse: ErrorResponse) {
        when (errorResponse.reqCode) {
            100,
            106 -> {
                viewModel.isRefreshing = false
                viewModel.isFetching = false

                val dialog = supportFragmentManager.findFragmentByTag("HOME_GETTING_GPS")
                if (dialog is CoolProgressDialogKtx) dialog.dismiss()
            }
        }
    }

    /**
     * Applies a session-wide change to each loaded part of the screen. Work that is only needed
     * for the visible tab runs now only when the activity is resumed on that tab.
     */
    @Subscribe
    fun onEventMainThread(sessionData: SessionGlobalChangedEvent) {
        val index = viewModel.tabIndex.value
        if (index != null) {
            (binding as MainActivityBinding).toolbar.updateMode(index)
        }

        val isResumed: Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        val tabIndex = viewModel.tabIndex.value

        // With a hijri date loaded, isSkipRefresh is set, and the countdown is refreshed now only
        // when resumed on the home tab.
        if (viewModel.hijriDate.value != null) {
            viewModel.isSkipRefresh = true
            if (isResumed && tabIndex == 0) {
                viewModel.refreshCountdown(this)
            }
        }

        val status = viewModel.eventStatus.value
        // Only when an event status already exists, and the current tab is not 1 or 2, the label
        // and coordinates are reset to the saved location.
        if (status != null) {
            if (tabIndex != 1 && tabIndex != 2) {
                viewModel.eventIcon.value = LocationPrefs.getLocationLabel()
                val latLng = LatLng(
                    LocationPrefs.getLatitude(),
                    LocationPrefs.getLongitude()
                )
                viewModel.eventStatus.value = latLng
            }
        }

        if (viewModel.hijriCalendar.value != null) {
            viewModel.needsRefresh = true
            if ((isResumed && tabIndex == 3) || (isResumed && tabIndex == 4)) {
                viewModel.refreshHijriState(this)
            }
        }

        // Tab 5 reloads its data straight away if it is the resumed tab.
        if (isResumed && tabIndex == 5) {
            viewModel.loadData(this)
        }
    }

    /**
     * Dispatches location results by the request code that started them: 100 from the home
     * location action, 101 from the name lookup in onResume, 106 from the qibla location action.
     */
    @Subscribe
    fun onEventMainThread(locationDetail: LocationDetail) {
        when (locationDetail.reqCode) {
            100 -> {
                viewModel.isRefreshing = false
                viewModel.viewModelScope.launch { LocationDetailTask(this@MainActivity, locationDetail)() }
                viewModel.eventIcon.value = locationDetail.name
                val latLng = LatLng(locationDetail.latitude, locationDetail.longitude)
                viewModel.eventStatus.value = latLng
            }
            101 -> {
                // In static mode the coordinates come from AgendaUtils; otherwise they are read
                // from the preference bits, with fixed fallback coordinates as defaults.
                val latitude: Double = if (AgendaUtils.useStaticData)
                    AgendaUtils.latitude
                else
                    Double.fromBits(PreferenceStore.getLong(21.422528.toBits(), "latitude"))
                val longitude: Double = if (AgendaUtils.useStaticData)
                    AgendaUtils.longitude
                else
                    Double.fromBits(PreferenceStore.getLong(39.826182.toBits(), "longitude"))

                // The name is stored only if the result still matches the saved coordinates
                // exactly and is not empty. A lookup that finishes after the location has changed,
                // or that found no name, is dropped.
                if (latitude == locationDetail.latitude && longitude == locationDetail.longitude && locationDetail.name.isNotEmpty()) {
                    PreferenceStore.putString("nama_lokasi", locationDetail.name)
                    viewModel.viewModelScope.launch { LocationNameTask(this@MainActivity)() }
                    viewModel.eventIcon.value = locationDetail.name
                    val latLng = LatLng(locationDetail.latitude, locationDetail.longitude)
                    viewModel.eventStatus.value = latLng
                }
            }
            106 -> {
                viewModel.isFetching = false
                val currentTab = viewModel.tabIndex.value
                // On tab 2 the result also marks the data as loaded.
                if (currentTab == 2) viewModel.isLoaded = true

                val dialog = supportFragmentManager.findFragmentByTag("HOME_GETTING_GPS")
                if (dialog is CoolProgressDialogKtx) dialog.dismiss()

                // The toast shows the place name, or the formatted coordinates when the name is
                // null or empty.
                Toast.makeText(
                    this@MainActivity,
                    if (locationDetail.name.isNullOrEmpty()) CoordinateFormatter.format(locationDetail.latitude, locationDetail.longitude) else locationDetail.name,
                    Toast.LENGTH_SHORT
                ).show()

                viewModel.eventIcon.value = locationDetail.name
                val latLng = LatLng(locationDetail.latitude, locationDetail.longitude)
                viewModel.eventStatus.value = latLng
            }
        }
    }

    /**
     * Recomputes the next event from the current hijri date, where nextEvents returns the label at
     * index 0 and the date at index 1. Each prayer's time is then updated in place.
     */
    override fun refreshHomeData() {
        val greg = viewModel.hijriDate.value
        if (greg != null) {
            val prayerTimes = PrayerTimeUtils.nextEvents(this, greg, true)
            viewModel.nextEventLabel.value = prayerTimes[0]
            viewModel.nextEventDate.value = prayerTimes[1]
        }

        val home = viewModel.prayerList.value
        home?.forEach { it.setTime(this) }
        // The prayer items were changed in place, so the LiveData is re-emitted for observers to
        // see the new times.
        LiveDataUtils.notifyChanged(viewModel.prayerList)

        val currentHijri = viewModel.hijriCalendar.value
        // A loaded hijri calendar is marked stale and refreshed at once, whatever the current tab.
        if (currentHijri != null) {
            viewModel.needsRefresh = true
            viewModel.refreshHijriState(this)
        }

        viewModel.viewModelScope.launch { RefreshHomeTask(this@MainActivity)() }
    }

    /**
     * Any node with the capability launches WearCapabilityTask; an empty node set stores false
     * under "i_w_a". The listener is active only between onResume and onPause.
     */
    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        val nodes = capabilityInfo.nodes
        if (nodes.firstOrNull() != null) {
            viewModel.viewModelScope.launch { WearCapabilityTask(this@MainActivity)() }
        } else {
            PreferenceStore.putBoolean("i_w_a", false)
        }
    }

    /**
     * Runs from onCreateContent and creates seven channels. When
     * DeviceUtils.supportsNotificationChannels() is false, the level argument of every channel
     * drops to 0. The last argument is true for the prayer alerts, prayer alerts info and event
     * notifications channels.
     */
    private fun initNotificationChannels() {
        val notificationChannel = NotificationManagerCompat.from(this)
        val sdkInt = DeviceUtils.supportsNotificationChannels()
        NotificationChannels.createNotificationChannel(notificationChannel,"upcoming_alarms_v2", "Upcoming alarms",  if(sdkInt) 3 else 0, false)
        NotificationChannels.createNotificationChannel(notificationChannel,"pt_channel_02", "Silent notifications",  if(sdkInt) 2 else 0, false)
        NotificationChannels.createNotificationChannel(notificationChannel,"pt_channel_05", "Ticker Prayer Times",  if(sdkInt) 3 else 0, false)
        NotificationChannels.createNotificationChannel(notificationChannel,"prayer_alerts", "Prayer alerts",  if(sdkInt) 5 else 0, true)
        NotificationChannels.createNotificationChannel(notificationChannel,"prayer_info_silent", "Prayer alerts info",  if(sdkInt) 3 else 0, true)
        NotificationChannels.createNotificationChannel(notificationChannel,"general_notifications", "General notifications",  if(sdkInt) 3 else 0, false)
        NotificationChannels.createNotificationChannel(notificationChannel,"event_notifications", "Event notifications",  if(sdkInt) 5 else 0, true)
    }

    companion object {
        /**
         * Matches the home tab index 0 that handleBackPress returns to.
         */
        const val INITIAL_TAB = 0

        // Stores whether a wear node with the app is reachable and syncs it when newly found
        @JvmStatic
        suspend fun checkWearCapability(activity: MainActivity) {
            val client = activity.capabilityClient ?: return

            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) != ConnectionResult.SUCCESS) return

            try {
                val info: CapabilityInfo = LiveDataUtils.await(client.getCapability("verify_remote_prayer_times_wear_app", CapabilityClient.FILTER_REACHABLE))
                val isReachable = info.nodes.firstOrNull() != null

                if (isReachable) {
                    val isSync = SessionManager.isInstantWidgetActive()
                    PreferenceStore.putBoolean("i_w_a", true)
                    if (!isSync) WearDataSync.syncData(activity, true)
                } else {
                    PreferenceStore.putBoolean("i_w_a", false)
                }
            } catch (ce: CancellationException) {
                ce.message?.let { Log.e("", it) }
            } catch (t: Throwable) {
                t.message?.let { Log.e("", it) }
            }
        }
    }
}
