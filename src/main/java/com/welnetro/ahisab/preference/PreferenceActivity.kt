/*
 * Shows the app's settings as a list of preference rows that SettingsViewModel builds and
 * MultiTypeAdapter draws, and lets one activity move between pages by reloading that list. A row
 * click reaches onItemClick with the row id, which either loads another page, opens a dialog whose
 * callback comes from PrayerSettingsScope, or starts another activity through
 * ActivityResultLaunchers. A switch toggle reaches onSwitchCheckedChanged, which copies the new
 * value into both the view model's list and the adapter's list, writes it through PreferenceStore
 * or SessionManager, and can enable or disable dependent rows. initViews must create the launchers
 * and the dialog scope before anything uses them, and onRestoreInstanceState reattaches listeners
 * to dialogs the fragment manager recreated, found by the same tags they were shown with. Bus
 * events reload the page, recreate the screen or finish a GPS request made with request code 103.
 */
package com.welnetro.ahisab.preference

import app.adapter.MultiTypeAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import app.adapter2.BaseBindingActivity
import bindings.Binding
import bindings.PreferenceBinding
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.dialogs.CoolAlertDialogKtx
import com.welnetro.ahisab.dialogs.CoolProgressDialogKtx
import com.welnetro.ahisab.dialogs.color.ColorDialogFactory
import com.welnetro.ahisab.dialogs.CoolAlertDialogFactory
import com.welnetro.ahisab.dialogs.menubottom.MenuBottomDialog
import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceDialog
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialogFactory
import com.welnetro.ahisab.dialogs.slider.SliderDialogFactory
import com.welnetro.ahisab.entities.events.PurchaseEvent
import com.welnetro.ahisab.events.ThemeChangedEvent
import com.welnetro.ahisab.help.HelpActivity
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.helpers.LocationHelper
import com.welnetro.ahisab.location.manual.LocationManualActivity
import com.welnetro.ahisab.location.network.LocationDetail
import com.welnetro.ahisab.location.search.SearchLocationActivity
import com.welnetro.ahisab.networks.responses.ErrorResponse
import com.welnetro.ahisab.preference.adjustment.AdjustmentDialog
import com.welnetro.ahisab.preference.adjustmenthijri.HijriCorrectionDialog
import com.welnetro.ahisab.preference.duha.DuhaDialog
import com.welnetro.ahisab.preference.elevation.ElevationDialog
import com.welnetro.ahisab.preference.jumaah.JumaahDialog
import com.welnetro.ahisab.preference.method.MethodActivity
import com.welnetro.ahisab.preference.methodstatic.StaticTimetableActivity
import com.welnetro.ahisab.preference.paid.PurchaseActivity
import com.welnetro.ahisab.preference.visibility.VisibilityActivity
import com.welnetro.ahisab.ringtone.RingtoneActivity
import com.welnetro.ahisab.utils.LocationUtilKtx
import com.welnetro.ahisab.views.MaterialSwitch
import com.welnetro.ahisab.widget.editor.WidgetEditorActivity
import com.welnetro.ahisab.widget.editor.WidgetChangedEvent
import com.welnetro.global.NpaLinearLayoutManager
import com.google.android.material.fjym.BnfAvthENl
import app.sqlite.Id.ConstantStrings
import app.strings.StringConstants
import icons.CalendarIcon
import kotlinx.coroutines.launch
import app.agenda.CheckedChangeListener
import utils.LiveDataUtils
import app.location2.ActivityLocationFetcher
import app.location2.LocationFetcher
import widget.editor.ui.ItemClickListener
import org.greenrobot.eventbus.Subscribe
import app.prayer2.PrayerNames
import settings.ActivityResultLaunchers
import app.preference.CalculationSourceListener
import settings.GpsConfirmationListener
import settings.HijriCorrectionListener
import app.preference.HijriFormatter
import settings.LocationListenerHolder
import settings.ManualConfirmationListener
import app.preference.PrayerNotificationHelper
import app.preference.PrayerSettingsScope
import app.preference.PreferencePage
import app.preference.SessionRefreshTask
import app.preference.*
import app.preference.SettingsViewModel
import settings.ThemeRefreshTask
import prefs.PreferenceStore
import app.theme.ThemeManager
import com.welnetro.ahisab.dialogs.slider.SliderDialog

class PreferenceActivity : BaseBindingActivity(), PreferenceAdapter.PreferenceAdapterI,
    LocationUtilKtx.LocationResultI {

    /**
     * Assigned first thing in initViews. updateLocation, many click branches and the permission
     * request all launch through it, so any use before initViews throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityResult: ActivityResultLaunchers

    /**
     * Built in initViews from this activity and the view model; it supplies the callback for every
     * dialog opened from onItemClick, and onRestoreInstanceState reads its listener properties to
     * reattach them after recreation.
     */
    lateinit var dialogListener: PrayerSettingsScope

    /** The dialog listeners under the name the result callbacks use. */
    val listeners: PrayerSettingsScope
        get() = dialogListener

    /** The pending refresh after the prayer's alarm switch changed (CheckedChangeListener kind 1). */
    var handler: Handler? = null
    var runnable: Runnable? = null

    /**
     * The viewModels() delegate keeps one SettingsViewModel across configuration changes, so
     * items, page, openedDirectly and gettingLocation outlive a recreated activity; initViews
     * relies on this to tell a fresh start (empty items) from a recreation.
     */
    val viewModel: SettingsViewModel by viewModels()

    /**
     * Created at field initialisation with this activity; initViews completes its setup and
     * onDestroy detaches it again.
     */
    private val locationFetcher: ActivityLocationFetcher = ActivityLocationFetcher(this)

    /**
     * Receives a fresh ArrayList copy of the view model's items on each emission, so the switch
     * handlers below write every change into both lists and address rows in both by the same
     * index.
     */
    private val adapter = MultiTypeAdapter(this)
    /**
     * These listener objects live as long as this activity instance, so onRestoreInstanceState can
     * hand the same objects to dialogs the fragment manager rebuilt; listener2 serves the
     * manual-location confirmation, listener1 the other one.
     */
    private val themeListener = CalculationSourceListener(this)
    private val locationListener = PrayerNotificationHelper(this)
    private val listener1 = GpsConfirmationListener(this)
    private val listener2 = ManualConfirmationListener(this)
    private val locationResultListener = LocationListenerHolder(this)

    /**
     * Each handler/task pair remembers the last delayed task posted for one switch (pair 1:
     * AUTO_SILENT_INDIVIDUALLY, pair 2: WIDGET_NOTIFICATION_BAR, pair 3:
     * WIDGET_NOTIFICATION_BAR_EXTEND_COMPLETE), so a new toggle can cancel a task that has not run
     * yet.
     */
    private var handler1: Handler? = null
    private var task1: SessionRefreshTask? = null

    private var handler2: Handler? = null
    private var task2: SessionRefreshTask? = null

    private var handler3: Handler? = null
    private var task3: SessionRefreshTask? = null

    private var handler4: Handler? = null

    private var activityState: ThemeRefreshTask? = null

    /**
     * With auto-update on, the user first confirms in a dialog; otherwise the manual-entry or the
     * search screen opens at once. The is_manual argument rides in the dialog's arguments so that,
     * after recreation, onRestoreInstanceState can tell which listener the dialog needs.
     */
    fun updateLocation(isManual: Boolean) {
        if (SessionManager.isAutoUpdateLocation()) {
            val bundle = Bundle()
            bundle.putBoolean("is_manual", isManual)
            val dialog = CoolAlertDialogKtx.newInstance(
                title = R.string.auto_update_location,
                message = R.string.dialog_auto_update_message,
                positiveButton = R.string.next,
                arguments = bundle
            )
            // listener2 continues to manual entry, listener1 to the other path; the choice must
            // match the is_manual flag put in the bundle above.
            if (isManual) {
                dialog.attachListener(listener2)
            } else {
                dialog.attachListener(listener1)
            }
            // This tag is the key onRestoreInstanceState uses to find the dialog again.
            dialog.showDialog(this, "UPDATE_LOCATION_CONFIRMATION")
        } else {
            // No confirmation is needed when auto-update is off, so the result comes straight back
            // through locationLauncher.
            activityResult.locationLauncher.launch(
                Intent(
                    this,
                    if (isManual) LocationManualActivity::class.java else SearchLocationActivity::class.java
                )
            )
        }
    }

    /**
     * The order matters: the two lateinit fields are assigned before the lock check, the observers
     * are attached before any page load so the first emission is drawn, and a pending GPS request
     * is restarted only after the list is set up.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        activityResult = ActivityResultLaunchers(this, viewModel)
        dialogListener = PrayerSettingsScope(this, viewModel)

        // finish() only schedules the close; the rest of this method still runs, which is why the
        // fields above are already set by this point.
        if (SessionManager.isSettingsLocked()) finish()

        // Results come back through the LocationResultI callbacks this activity implements, such
        // as onGettingLocation.
        locationFetcher.initialize(this)

        locationFetcher.locationResultListener = this

        // rvData is the preference list; getScrollView and canNotifyList read the same view.
        val binding = getViewBinding() as Binding
        val layoutManager = NpaLinearLayoutManager(1)
        with(binding.rvData) {
            this.layoutManager = layoutManager
            this.setHasFixedSize(true)
            this.adapter = this@PreferenceActivity.adapter
        }

        // OBSERVE THE DATA

        viewModel.items.observe(this) { data ->
            adapter.submitItems(ArrayList(data))
        }

        // updates carries one row position to redraw; while the list is laying out or scrolling
        // the notify is skipped.
        viewModel.updates.observe(this) { position ->
            if (canNotifyList()) adapter.notifyItemChanged(position)
        }

        // An empty list means a new view model, so the starting page comes from the intent; a
        // non-empty list means the activity was recreated (for example by recreate() after a
        // ThemeChangedEvent) and only the theme titles need refreshing.
        if (viewModel.items.value.isNullOrEmpty()) {

            // The extras are checked in order: from_shortcut, then page_position, then prayer_id.
            // Any of them sets openedDirectly, which makes back navigation finish the activity
            // instead of returning to a parent page.
            if (intent.hasExtra("from_shortcut")) { // SHORTCUT

                viewModel.openedDirectly = true

                viewModel.loadPage(this, PreferencePage.AUTO_SILENT)

            } else if (intent.hasExtra("page_position")) {

                viewModel.openedDirectly = true

                // On Tiramisu and later the typed getSerializableExtra overload is used; older
                // releases need the untyped call and a cast. A null result falls back to MAIN.
                val page = if (DeviceUtils.isAtLeastTiramisu()) intent.getSerializableExtra(
                    "page_position",
                    PreferencePage::class.java
                )
                else intent.getSerializableExtra("page_position") as PreferencePage

                viewModel.loadPage(this, page ?: PreferencePage.MAIN)

            } else if (intent.hasExtra("prayer_id")) {

                viewModel.openedDirectly = true

                // A missing id string falls back to "fajr".
                viewModel.loadPrayerPage(this, intent.getStringExtra("prayer_id") ?: "fajr")

            } else {

                // Opened normally, the page is whatever the view model already holds.
                viewModel.loadPage(this, viewModel.page)

            }

        } else {
            // The night suffix follows the mode in use: when isNightTheme() is true the dark title
            // reads dark_theme plus " (night)" and the light title has no suffix; when it is false
            // the suffix goes to the light title instead.
            if (viewModel.items.value?.any { it.id == "GENERAL_THEME_LIGHT_TITLE" } == true) {
                viewModel.items.value?.find { it.id == "GENERAL_THEME_LIGHT_TITLE" }?.titleText =
                    this@PreferenceActivity.getString(R.string.theme) +
                            if (ThemeManager.getInstance().isNightTheme()) ""
                            else " (${getString(R.string.night)})"
            }

            if (viewModel.items.value?.any { it.id == "GENERAL_THEME_DARK_TITLE" } == true) {
                viewModel.items.value?.find { it.id == "GENERAL_THEME_DARK_TITLE" }?.titleText =
                    this@PreferenceActivity.getString(R.string.dark_theme) +
                            if (ThemeManager.getInstance().isNightTheme()) " (${getString(R.string.night)})"
                            else ""
            }
            // Re-emitting the same list makes the items observer resubmit it, so the edited titles
            // are drawn.
            LiveDataUtils.refresh(viewModel.items)
        }

        // Paired with DeviceUtils.unregister in onDestroy.
        DeviceUtils.register(this)

        // gettingLocation lives in the view model, so a GPS request that was running when the
        // activity was destroyed starts again here with the same request code 103 that the
        // LocationDetail and ErrorResponse handlers check.
        if (viewModel.gettingLocation)
            locationFetcher.startLocating(
                this@PreferenceActivity,
                103,
                true,
                false
            )
        // The extra is removed after use so that a later recreation, which reuses this intent,
        // does not refresh again.
        if (intent.hasExtra("need_refresh_widget")) {
            refreshContent()
            intent.removeExtra("need_refresh_widget")
        }

        finishSetup()
    }

    override fun getLayoutId(): Int =
        R.layout.activity_preference

    /**
     * Pages entered from inside this activity go back to their parent page; an activity opened
     * straight onto a page (shortcut, page_position or prayer_id) leaves through the base
     * behaviour.
     */
    override fun onNavigateBack() {
        if (viewModel.openedDirectly) {
            super.onNavigateBack()
        } else {
            // sub pages return to their parent page
            when (viewModel.page.ordinal) {
                // The cases use PreferencePage ordinals, so they depend on the enum's declaration
                // order: ordinals 1, 3, 5, 6 and 7 return to MAIN and 4 returns to NOTIFICATIONS;
                // every other ordinal, MAIN included, uses the base behaviour.
                1, 3, 5, 6, 7 -> {
                    viewModel.loadPage(this, PreferencePage.MAIN)
                }

                4 -> {
                    viewModel.loadPage(this, PreferencePage.NOTIFICATIONS)
                }

                else -> super.onNavigateBack()
            }
        }
    }

    /**
     * Reloads the current page only if at least one row shows a summary; a page whose rows all
     * have null or empty summaries is left as it is.
     */
    override fun refreshContent() {
        if (viewModel.items.value?.any { !it.summaryText.isNullOrEmpty() } == true) {
            viewModel.loadPage(this, viewModel.page)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Only screens opened with a prayer_id get the alarm switch. Its state is read from
     * "is_alarm_" plus the page's prayer id, for example "is_alarm_fajr", and the change listener
     * is attached only after the initial state is set, so setting it does not fire the handler.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (intent.hasExtra("prayer_id")) {
            menuInflater.inflate(R.menu.menu_prayer_switch, menu)
            val actionView = menu.findItem(R.id.alarmSwitch).actionView as ConstraintLayout
            val s = actionView.findViewById<MaterialSwitch>(R.id.switchCompat)
            // -1 is opaque white as an ARGB int; setAlphaComponent gives the same white at alpha
            // 100 of 255 for the second colour.
            if (ThemeManager.getInstance().isLightTheme()) {
                s.setColors(
                    -1,
                    androidx.core.graphics.ColorUtils.setAlphaComponent(-1, 100),
                    ThemeManager.getInstance().colors.secondaryColor
                )
            }
            s.setCheckedImmediately(
                PreferenceStore.getBoolean("is_alarm_" + prayerSuffix(viewModel.page), false)
            )
            // The icon mirrors the initial state: a bell when checked and a crossed-out bell
            // otherwise.
            s.icon = if (s.isChecked) CalendarIcon.ico_bell else CalendarIcon.ico_belloff
            s.setOnCheckedChangeListener(CheckedChangeListener(s, this, 1))
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The fetcher is stopped and its listener cleared before the base teardown, so a late location
     * result cannot reach this destroyed activity.
     */
    override fun onDestroy() {
        locationFetcher.stopLocationUpdates()
        locationFetcher.locationResultListener = null
        DeviceUtils.unregister(this)
        super.onDestroy()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button goes through onNavigateBack so it follows the same parent-page rules as
        // back; the event is still passed to super.
        if (item.itemId == android.R.id.home)
            onNavigateBack()

        return super.onOptionsItemSelected(item)
    }

    /**
     * onCreateOptionsMenu and setupToolbar both check getIntent() for prayer_id, so a marker is
     * written into the stored intent to make them build the prayer switch and dropdown; the prayer
     * that is actually shown comes from the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra("prayer_id")) {
            getIntent().putExtra("prayer_id", "fajr")
            viewModel.openedDirectly = true
            viewModel.loadPrayerPage(this, intent.getStringExtra("prayer_id") ?: "fajr")
            setupToolbar()
            invalidateOptionsMenu()
        }
    }

    /**
     * The flag is set before the progress dialog appears so that a recreation restarts the request
     * in initViews. The dialog's tag is the one that onRestoreInstanceState and the ErrorResponse
     * handler look up.
     */
    override fun onGettingLocation(requestCode: Int) {
        viewModel.gettingLocation = true
        val bundle = Bundle()
        bundle.putInt("message", R.string.getting_location)
        bundle.putInt("button", R.string.cancel)
        val dialog = CoolProgressDialogKtx()
        dialog.arguments = bundle
        dialog.showDialog(this, "UPDATE_LOCATION_GPS_PROGRESS")
        dialog.listener = locationResultListener
    }

    /**
     * Dispatches on the clicked row's id. Navigation rows swap the page inside this activity with
     * loadPage, and dialog rows show their dialog under a tag (usually the id itself) that
     * onRestoreInstanceState uses to reattach its listener. Ids matching no case go to the else
     * branch at the end.
     */
    override fun onItemClick(view: View, id: String) {
        when (id) {
            "MAIN_GENERAL" -> {
                viewModel.loadPage(this, PreferencePage.GENERAL)
            }

            "GENERAL_LANGUAGE" -> {
                showLanguageDialog(this, dialogListener.language())
            }

            // The first option is labelled "use system format" from SDK 28 and "device default"
            // before it; either way the stored "hours_format" index (default 0) selects one of
            // three entries.
            BnfAvthENl.generalHoursFormat -> {
                val listener = dialogListener.hoursFormatListener
                val dialog =
                    SingleChoiceDialogFactory.createWithTitleResIds(
                        if (Build.VERSION.SDK_INT >= 28) arrayOf(R.string.use_system_format, R.string.twelve_hours, R.string.twenty_four_hours)
                        else arrayOf(R.string.device_default, R.string.twelve_hours, R.string.twenty_four_hours),
                        null,
                        PreferenceStore.getInt(0, "hours_format")
                    )
                dialog.setTitleResId(R.string.hours_format)
                dialog.setPositiveResId(R.string.close)
                dialog.setListener(listener)
                dialog.showDialog(this, BnfAvthENl.generalHoursFormat)
            }

            "GENERAL_DATE_FORMAT" -> {
                val listener = dialogListener.dateFormat()
                val dialog =
                    SingleChoiceDialogFactory.createWithTitleResIds(
                        arrayOf(R.string.gregorian_primary, R.string.hijri_primary),
                        null,
                        PreferenceStore.getInt(0, "date_format")
                    )
                dialog.setTitleResId(R.string.date_format)
                dialog.setPositiveResId(R.string.close)
                dialog.setListener(listener)
                dialog.showDialog(this, "GENERAL_DATE_FORMAT")
            }

            "GENERAL_HIJRI_DATE_FORMAT" -> {
                showHijriDateFormatDialog(this, dialogListener.hijriDateFormat())
            }

            "GENERAL_FONT" -> {
                showGeneralFontDialog(this, dialogListener.font())
            }

            "GENERAL_THEME" -> {
                showGeneralThemeDialog(this, dialogListener.generalTheme())
            }

            "GENERAL_THEME_COLOR" -> {
                showDefaultGeneralThemeColorDialog(this, dialogListener.themeColorListener)
            }

            "GENERAL_THEME_DARK_COLOR" -> {
                showGeneralThemeColorDialog(this, dialogListener.themeColorListener, false)
            }

            "GENERAL_THEME_LIGHT_COLOR" -> {
                showGeneralThemeColorDialog(this, dialogListener.themeColorListener, true)
            }

            "GENERAL_THEME_DARK" -> {
                showGeneralThemeDarkDialog(this, dialogListener.darkTheme())
            }

            "GENERAL_THEME_LIGHT" -> {
                showGeneralThemeLightDialog(this, dialogListener.lightTheme())
            }

            "MAIN_LOCATION" -> {
                viewModel.loadPage(this, PreferencePage.LOCATION)
                if (SessionManager.isAutoUpdateLocation()) {
                    onSwitchCheckedChanged("LOCATION_AUTO_UPDATE", true)
                }
            }

            "WIDGET_NOTIFICATION_BAR_ICON" -> {
                showWidgetNotificationBarIconDialog(this, dialogListener.barIcon())
            }

            BnfAvthENl.widgetNotificationBarStyle -> {
                showNotificationBarStyleDialog(this, dialogListener.barOption())
            }

            "WIDGET_NOTIFICATION_BAR_SHAPE" -> {
                showWidgetNotificationBarShapeDialog(this, dialogListener.barShape())
            }

            "WIDGET_NOTIFICATION_BAR_BG_COLOR" -> {
                showWidgetNotificationBarColorDialog(this, dialogListener.barColorListener, true)
            }

            "WIDGET_NOTIFICATION_BAR_HL_COLOR" -> {
                showWidgetNotificationBarColorDialog(this, dialogListener.barColorListener, false)
            }

            "ALARM_TIMEOUT" -> {
                // The options text comes from DeviceUtils, and the preselected index is whatever
                // SessionManager.getPrayerMode() returns.
                val listener = dialogListener.alarmTimeout()
                val dialog =
                    SingleChoiceDialogFactory.createWithTexts(
                        DeviceUtils.getTimeoutOptions(this),
                        null,
                        SessionManager.getPrayerMode()
                    )
                dialog.setTitleResId(R.string.silence_after)
                dialog.setPositiveResId(R.string.close)
                dialog.setListener(listener)
                dialog.showDialog(this, "ALARM_TIMEOUT")
            }

            "ALARM_AFTER_TIMEOUT" -> {
                // Preselects the index stored under "sab", defaulting to 0.
                val listener = dialogListener.afterTimeoutListener
                val dialog =
                    SingleChoiceDialogFactory.createWithTexts(
                        DeviceUtils.getAfterTimeoutOptions(this),
                        null,
                        PreferenceStore.getInt(0, "sab")
                    )
                dialog.setTitleResId(R.string.silence_after_timeout)
                dialog.setPositiveResId(R.string.close)
                dialog.setListener(listener)
                dialog.showDialog(this, "ALARM_AFTER_TIMEOUT")
            }

            "ALARM_SNOOZE_LENGTH" -> {
                val listener = dialogListener.snoozeLengthListener
                // Slider from 1 to 30, starting at the current snooze length.
                val dialog =
                    SliderDialogFactory.createBasicDialog(R.string.snooze_length, SessionManager.getSnoozeLength(), 1, 30)
                dialog.setProgressListener(listener)
                dialog.showDialog(this, "ALARM_SNOOZE_LENGTH")
            }

            "ALARM_GRADUALLY_INCREASE_VOLUME" -> {
                val listener = dialogListener.graduallyIncrease()
                val dialog =
                    SingleChoiceDialogFactory.createWithTexts(
                        DeviceUtils.getVolumeIncreaseOptions(this),
                        null,
                        SessionManager.getGivValue()
                    )
                dialog.setTitleResId(R.string.increase_volume)
                dialog.setPositiveResId(R.string.close)
                dialog.setListener(listener)
                dialog.showDialog(this, "ALARM_GRADUALLY_INCREASE_VOLUME")
            }

            "ALARM_VIBRATE" -> {
                val listener = dialogListener.vibrateListener
                val options = DeviceUtils.getVibrateOptions(this)
                // The stored "avd" value (default 1) is used as the selected index only when it is
                // 1 through 5; anything else becomes 0. For example, a stored 7 preselects the
                // first option.
                val dialog =
                    SingleChoiceDialogFactory.createWithTexts(
                        options,
                        null,
                        when (PreferenceStore.getInt(
                            1, "avd"
                        )) {
                            1 -> 1
                            2 -> 2
                            3 -> 3
                            4 -> 4
                            5 -> 5
                            else -> 0
                        }
                    )
                dialog.setTitleResId(R.string.vibrate)
                dialog.setPositiveResId(R.string.close)
                dialog.setListener(listener)
                dialog.showDialog(this, "ALARM_VIBRATE")
            }

            "ALARM_VOLUME_BUTTONS" -> {
                val listener = dialogListener.volumeButtons()
                val options = DeviceUtils.getVolumeButtonOptions(this)
                // Same clamping for "avb": 1 and 2 pass through, any other value, including a
                // missing one (default 0), selects index 0.
                val dialog =
                    SingleChoiceDialogFactory.createWithTexts(
                        options,
                        null,
                        when (PreferenceStore.getInt(0, "avb")) {
                            1 -> 1
                            2 -> 2
                            else -> 0
                        }
                    )
                dialog.setTitleResId(R.string.volume_buttons)
                dialog.setPositiveResId(R.string.close)
                dialog.setListener(listener)
                dialog.showDialog(this, "ALARM_VOLUME_BUTTONS")
            }

            "PRAYER_TIMES_REMINDER_TYPE" -> {
                val listener = dialogListener.reminderTypeListener
                val id = prayerSuffix(viewModel.currentPage())
                showDefaultReminderTypeDialog(this, listener, id)
            }

            "PRAYER_TIMES_NOTIFICATION_TONE" -> {
                // The currently selected tone is sent in a fixed order of checks: "random" when
                // the prayer supports random tones and random adhan is on, then "default" when the
                // default tone is set, and otherwise the stored URI as a string.
                val prayerId = prayerSuffix(viewModel.currentPage())
                activityResult.ringtoneLauncher.launch(
                    Intent(this, RingtoneActivity::class.java).apply {
                        putExtra("ID", prayerId)
                        putExtra(
                            "SELECTED_URI",
                            if (PrayerNames.supportsRandomRingtone(prayerId) && SessionManager.isRandomAdhan(
                                    prayerId
                                )
                            ) "random"
                            else if (SessionManager.isRingtoneDefault(prayerId)) "default"
                            else SessionManager.getRingtoneUri(this@PreferenceActivity, prayerId).toString()
                        )
                    }
                )
            }

            "PRAYER_TIMES_PRE_REMINDER_TYPE" -> {
                val listener = dialogListener.reminderTypeListener
                val id = prayerSuffix(viewModel.page)
                showReminderTypeDialog(this, listener, id, true)
            }

            "PRAYER_TIMES_PRE_NOTIFICATION_TONE" -> {

                val prayerId = prayerSuffix(viewModel.currentPage())

                activityResult.ringtoneLauncher.launch(
                    Intent(this, RingtoneActivity::class.java).apply {
                        // The pre-reminder tone uses a prefixed id, so on the fajr page the extra
                        // reads "PRE_REMINDERfajr"; no random option is offered here.
                        putExtra("ID", "PRE_REMINDER$prayerId")
                        putExtra(
                            "SELECTED_URI",
                            if (SessionManager.isBeforeRingtoneDefault(prayerId)) "default"
                            else SessionManager.getBeforeRingtoneUri(
                                this@PreferenceActivity, prayerId
                            ).toString()
                        )
                    }
                )

            }

            "PRAYER_TIMES_PRE_VOLUME" -> {
                val listener = dialogListener.alarmVolumeListener
                showPrayerVolumeDialog(
                    this, listener, prayerSuffix(viewModel.currentPage()), true
                )
            }

            "PRAYER_TIMES_PRE_REMINDER" -> {
                // The pre-reminder dialog and the volume dialogs above all take the prayer id from
                // the page currently shown.
                val listener = dialogListener.preReminder()
                showPreReminderDialog(
                    this, listener, prayerSuffix(viewModel.currentPage())
                )
            }

            "PRAYER_TIMES_VOLUME" -> {
                val listener = dialogListener.alarmVolumeListener
                showDefaultPrayerVolumeDialog(
                    this, listener, prayerSuffix(viewModel.currentPage())
                )
            }

            "PRAYER_TIMES_OTHERS_RESET" -> {
                // The prayer id goes into the dialog's arguments as well as its message, so the
                // reset listener can read which prayer to reset even after the dialog was
                // recreated.
                val listener = dialogListener.reset()
                val id = prayerSuffix(viewModel.currentPage())
                val message = getString(R.string.are_u_sure_reset_message, PrayerNames.getDisplayName(this, id))
                val bundle = Bundle()
                bundle.putString("prayer_id", id)
                CoolAlertDialogKtx.newInstance(
                    title = R.string.reset,
                    positiveButton = R.string.reset,
                    negativeButton = R.string.cancel,
                    arguments = bundle,
                    messageText = message
                ).apply {
                    this.listener = listener
                    showDialog(this@PreferenceActivity, "PRAYER_TIMES_OTHERS_RESET")
                }
            }

            "PRAYER_TIMES_OTHERS_AUTO_SILENT" -> {

                // Starts a separate copy of this activity instead of calling loadPage;
                // page_position makes that copy openedDirectly, so going back closes it and
                // returns to this one.
                val intent = Intent(this, PreferenceActivity::class.java)
                intent.flags = 0
                intent.putExtra("page_position", PreferencePage.AUTO_SILENT)
                startActivity(intent)

            }

            "WIDGET_SHOW" -> {
                activityResult.widgetVisibilityLauncher.launch(
                    Intent(this, VisibilityActivity::class.java).apply {
                        putExtra("is_prayer", false)
                    }
                )
            }

            "CALCULATION_SOURCE" -> {
                showCalculationSourceDialog(this, themeListener)
            }

            "CALCULATION_SHOW" -> {
                activityResult.visibilityLauncher().launch(Intent(this, VisibilityActivity::class.java))
            }

            "CALCULATION_HIJRI_SOURCE" -> {
                activityResult.hijriSourceLauncher.launch(Intent(this, MethodActivity::class.java).apply {
                    putExtra("method_type", "method_type_hijri")
                    putExtra(
                        "default_selected", PreferenceStore.getString(
                            "hijri_source_v2", "ummalqura"
                        )
                    )
                })
            }

            "CALCULATION_HIJRI_ADJUSTMENT" -> {
                // Adjustment is offered only for the "ummalqura" source, which is also the default
                // when nothing is stored; any other source shows a toast.
                when (PreferenceStore.getString("hijri_source_v2", "ummalqura")) {
                    "ummalqura" -> {
                        HijriCorrectionDialog().apply {
                            setCorrectionListener(HijriCorrectionListener(this@PreferenceActivity))
                            showDialog(this@PreferenceActivity, "CALCULATION_HIJRI_ADJUSTMENT")
                        }
                    }

                    else -> {
                        Toast.makeText(
                            this, R.string.adjustment_only_available_for_umalqura, Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            "MAIN_WIDGET" -> {

                viewModel.loadPage(this, PreferencePage.WIDGET)
            }

            "MAIN_CALCULATION" -> {

                viewModel.loadPage(this, PreferencePage.CALCULATIONS)
            }

            "MAIN_CONTACT" -> {
                // Builds a diagnostic block for the support mail: version name and build code,
                // device name with an optional vendor version suffix, API level with ROM info in
                // parentheses when that string is non-empty, and a separator line after which the
                // user types.
                val deviceString =
                    if (DeviceUtils.isMiui()) {
                        val miuiVersion = DeviceUtils.getMiuiVersion()
                        " (MIUI $miuiVersion)"
                    } else {
                        ""
                    }

                val message = "App version : " + HijriFormatter.getVersionName(this) + " (Build " + DeviceUtils.getVersionCode(
                    this
                ) + ")" +
                        "\nDevice Name : " + DeviceUtils.getDeviceName() + deviceString +
                        "\nAPI level : " + android.os.Build.VERSION.SDK_INT + "" + DeviceUtils.getRomInfo(
                    this
                ).let {
                    if (it.isNotEmpty()) " ($it)"
                    else it
                } +
                        "\n-----------------------------------------------------------"

                // ACTION_SENDTO with a bare mailto: URI restricts the chooser to mail apps; if no
                // app can take it, a toast appears instead of a crash.
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                emailIntent.data = Uri.parse("mailto:")
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example")) // recipients
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.problem_message))
                emailIntent.putExtra(Intent.EXTRA_TEXT, message)
                try {
                    startActivity(
                        Intent.createChooser(
                            emailIntent, getResources().getString(R.string.send_email)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, getString(R.string.no_application_to_receive_the_message), Toast.LENGTH_SHORT).show()
                }
            }

            "MAIN_TRANSLATE" -> {
                // The target address comes from a string resource; if no app can open it, the
                // error is only logged.
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse(getString(R.string.transifex_project_url))
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.message?.let { Log.e("", it) }
                }
            }

            "MAIN_RATE" -> {
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse("market://details?id=com.example.prayertimes")
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.message?.let { Log.e("", it) }
                }
            }

            "MAIN_UPGRADE" -> {
                // Opened with startActivity rather than a launcher; the PurchaseEvent handler
                // reloads the MAIN page when a purchase is reported.
                startActivity(Intent(this, PurchaseActivity::class.java))
            }

            "LOCATION_AUTO_UPDATE_MINUTES" -> {
                val listener = dialogListener.autoUpdateMinutes()
                // Slider from 15 to 60 minutes, starting at the stored value or 30.
                val dialog = SliderDialogFactory.createBasicDialog(
                    R.string.set_minutes,
                    PreferenceStore.getInt(30, "auto_update_location_minute"),
                    15,
                    60
                )
                dialog.setProgressListener(listener)
                dialog.showDialog(this, "LOCATION_AUTO_UPDATE_MINUTES")
            }

            "LOCATION_ELEVATION" -> {
                val listener = dialogListener.elevation()
                val dialog =
                    SingleChoiceDialogFactory.createWithTitleResIds(
                        arrayOf(R.string.elevation_none, R.string.manual, R.string.gps),
                        null,
                        PreferenceStore.getInt(0, "elevation_option")
                    )
                dialog.setTitleResId(R.string.elevation)
                dialog.setPositiveResId(R.string.close)
                dialog.setListener(listener)
                dialog.showDialog(this, "LOCATION_ELEVATION")
            }

            "LOCATION_ELEVATION_MANUAL" -> {
                val listener = dialogListener.elevationManual()
                // The stored elevation (default 20) is passed to the dialog as a string argument.
                val elevation = PreferenceStore.getInt(20, "elevation")
                ElevationDialog().apply {
                    arguments = Bundle().apply {
                        putString("elevation", elevation.toString())
                    }
                    this.listener = listener
                    showDialog(this@PreferenceActivity, "LOCATION_ELEVATION_MANUAL")
                }
            }

            "CALCULATION_JUMAAH" -> {
                JumaahDialog().apply {
                    callback = dialogListener.jumaah()
                    showDialog(this@PreferenceActivity, "CALCULATION_JUMAAH")
                }
            }

            "CALCULATION_DUHA" -> {
                DuhaDialog().apply {
                    listener = dialogListener.duha()
                    showDialog(this@PreferenceActivity, "CALCULATION_DUHA")
                }
            }

            "CALCULATION_DYNAMIC_METHOD" -> {
                // When AgendaUtils.useStaticData is set, its time zone id is sent; otherwise the
                // stored "time_zone_id" is sent, defaulting to "default_time_zone".
                activityResult.methodLauncher().launch(Intent(this, MethodActivity::class.java).apply {
                    val method = PreferenceStore.getString("pref_method", "auto_at")
                    val timezoneId = if (AgendaUtils.useStaticData) AgendaUtils.timeZoneId
                    else PreferenceStore.getString("time_zone_id", "default_time_zone")
                    putExtra("method_type", "method_type_prayer_times")
                    putExtra("default_selected", method)
                    putExtra("default_timezone_id", timezoneId)
                })
            }

            "CALCULATION_DYNAMIC_HIGH_LATITUDE" -> {
                // Preselects the stored method index, or 2 when none is stored.
                val listener = dialogListener.highLatitude()
                val dialog =
                    SingleChoiceDialogFactory.createWithTitleResIds(
                        arrayOf(R.string.middle_of_the_night, R.string.one_seventh, R.string.angle_based, R.string.none),
                        null,
                        PreferenceStore.getInt(2, "high_latitude_method")
                    )
                dialog.setTitleResId(R.string.high_latitude)
                dialog.setPositiveResId(R.string.close)
                dialog.setListener(listener)
                dialog.showDialog(this, "CALCULATION_DYNAMIC_HIGH_LATITUDE")
            }

            "CALCULATION_DYNAMIC_ADJUSTMENT" -> {
                // This dialog is shown with show() rather than showDialog, but under the same tag
                // that onRestoreInstanceState looks up.
                AdjustmentDialog().apply {
                    listener = dialogListener.adjustment()
                    show(this@PreferenceActivity, "CALCULATION_DYNAMIC_ADJUSTMENT")
                }
            }

            "CALCULATION_DYNAMIC_ASR" -> {
                showDynamicAsrDialog(
                    this, dialogListener.asrMethodListener
                )
            }

            "CALCULATION_DYNAMIC_ISHA_MCW" -> {
                showDynamicIshaDialog(
                    this, dialogListener.ishaMcw()
                )
            }

            "CALCULATION_STATIC" -> {
                activityResult.staticTimetableLauncher.launch(Intent(this, StaticTimetableActivity::class.java))
            }

            "CALCULATION_IMSAK" -> {
                val listener = dialogListener.imsak()
                // Slider from 1 to 30, starting at the stored value or 10.
                val dialog = SliderDialogFactory.createBasicDialog(
                    R.string.set_imsak,
                    PreferenceStore.getInt(10, "imsak_time"),
                    1,
                    30
                )
                dialog.setProgressListener(listener)
                dialog.showDialog(this, "CALCULATION_IMSAK")
            }

            "MAIN_NOTIFICATION" -> {
                viewModel.loadPage(this, PreferencePage.NOTIFICATIONS)
            }

            "NOTIFICATION_RINGTONE" -> {
                showPrayerItemsDialog(
                    this, dialogListener.ringtone()
                )
            }

            "NOTIFICATION_VOLUME_STREAM" -> {

                val listener = dialogListener.volumeStreamListener
                // Preselects the stored stream index, or 1 when none is stored.
                val dialog =
                    SingleChoiceDialogFactory
                        .createWithTitleResIds(
                            arrayOf(
                                R.string.alarm_volume, R.string.system_volume,
                                R.string.media_volume, R.string.notification_volume,
                            ), null, PreferenceStore.getInt(1, "stream_volume")
                        )
                dialog.setTitleResId(R.string.volume_stream)
                dialog.setPositiveResId(R.string.close)
                dialog.setListener(listener)
                dialog.showDialog(this, "NOTIFICATION_VOLUME_STREAM")

            }

            "NOTIFICATION_FULLSCREEN_STYLE" -> {
                // The style can be picked only while the app's notifications are enabled;
                // otherwise the system notification settings open instead.
                if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    showFullscreenNotificationStyleDialog(
                        this@PreferenceActivity, dialogListener.fullscreenStyle()
                    )
                } else {
                    DeviceUtils.openNotificationSettings(this)
                }
            }

            "NOTIFICATION_FULLSCREEN_TIMEOUT" -> {
                showFullscreenTimeoutDialog(
                    this, dialogListener.fullscreenTimeout()
                )
            }

            "NOTIFICATION_CLEAR_MINUTES" -> {
                val listener = dialogListener.clearMinutes()
                // Slider from 10 to 60 minutes, starting at the stored value or 30.
                val dialog = SliderDialogFactory.createBasicDialog(
                    R.string.set_minutes,
                    PreferenceStore.getInt(30, "pref_auto_clear_time"),
                    10,
                    60
                )
                dialog.setProgressListener(listener)
                dialog.showDialog(this, "NOTIFICATION_CLEAR_MINUTES")
            }

            "NOTIFICATION_AUTO_SILENT" -> {
                viewModel.loadPage(this, PreferencePage.AUTO_SILENT)
            }

            "NOTIFICATION_HELP" -> {
                startActivity(Intent(this, HelpActivity::class.java))
            }

            "AUTO_SILENT_MODE" -> {
                showAutoSilentModeDialog(this, dialogListener.autoSilentModeListener)
            }

            "AUTO_SILENT_JUMAAH_START" -> {
                showAutoSilentStartDialog(this, dialogListener.autoSilentStart(), isJumaah = true)
            }

            "AUTO_SILENT_SELECT_TIME" -> {
                showAutoSilentSelectTimeDialog(this, dialogListener.selectTime())
            }

            "AUTO_SILENT_START" -> {
                showAutoSilentStartDialog(this, dialogListener.autoSilentStart())
            }

            "AUTO_SILENT_DURATION" -> {
                showAutoSilentDurationDialog(this, dialogListener.autoSilentDurationListener)
            }

            "AUTO_SILENT_JUMAAH_DURATION" -> {
                showAutoSilentDurationDialog(this, dialogListener.autoSilentDurationListener, isJumaah = true)
            }

            "AUTO_SILENT_INDIVIDUALLY_FAJR_START" -> {
                showAutoSilentStartDialog(this, dialogListener.autoSilentStart(), "fajr")
            }

            "AUTO_SILENT_INDIVIDUALLY_FAJR_DURATION" -> {
                showAutoSilentDurationDialog(this, dialogListener.autoSilentDurationListener, "fajr")
            }

            "AUTO_SILENT_INDIVIDUALLY_DHUHR_START" -> {
                showAutoSilentStartDialog(this, dialogListener.autoSilentStart(), "dhuhr")
            }

            "AUTO_SILENT_INDIVIDUALLY_DHUHR_DURATION" -> {
                showAutoSilentDurationDialog(this, dialogListener.autoSilentDurationListener, "dhuhr")
            }

            "AUTO_SILENT_INDIVIDUALLY_ASR_START" -> {
                showAutoSilentStartDialog(this, dialogListener.autoSilentStart(), "asr")
            }

            "AUTO_SILENT_INDIVIDUALLY_ASR_DURATION" -> {
                showAutoSilentDurationDialog(this, dialogListener.autoSilentDurationListener, "asr")
            }

            "AUTO_SILENT_INDIVIDUALLY_MAGHRIB_START" -> {
                showAutoSilentStartDialog(this, dialogListener.autoSilentStart(), "maghrib")
            }

            "AUTO_SILENT_INDIVIDUALLY_MAGHRIB_DURATION" -> {
                showAutoSilentDurationDialog(this, dialogListener.autoSilentDurationListener, "maghrib")
            }

            "AUTO_SILENT_INDIVIDUALLY_ISHA_START" -> {
                showAutoSilentStartDialog(this, dialogListener.autoSilentStart(), "isha")
            }

            "AUTO_SILENT_INDIVIDUALLY_ISHA_DURATION" -> {
                showAutoSilentDurationDialog(this, dialogListener.autoSilentDurationListener, "isha")
            }

            "AUTO_SILENT_INDIVIDUALLY_JUMAAH_START" -> {
                showAutoSilentStartDialog(this, dialogListener.autoSilentStart(), "jumaah")
            }

            "AUTO_SILENT_INDIVIDUALLY_JUMAAH_DURATION" -> {
                showAutoSilentDurationDialog(this, dialogListener.autoSilentDurationListener, "jumaah")
            }

            else -> {
                // Widget rows carry the widget id after the prefix: "WIDGET_ID42" opens the editor
                // for app widget 42. The suffix must be a decimal integer, because
                // Integer.parseInt throws on anything else.
                if (id.startsWith("WIDGET_ID")) {
                    val widgetId = id.replace("WIDGET_ID", "")
                    val intent = Intent(this, WidgetEditorActivity::class.java)
                    intent.putExtra("appWidgetId", Integer.parseInt(widgetId))
                    intent.putExtra("is_edited", true)
                    activityResult.widgetEditorLauncher().launch(intent)
                } else {
                    // a plain switch row toggles its switch on click
                    viewModel.items.value?.find { it.id == id }?.switchValue?.let { check ->
                        view.findViewById<MaterialSwitch>(R.id.switchCompat)
                            ?.isChecked = !check
                    }
                }
            }
        }
    }

    /**
     * First copies the new value into the matching row of both the view model's list and the
     * adapter's list, which are separate copies in the same order; then applies the side effect
     * for the id. Where an id refuses the change, it writes false back into both lists and redraws
     * the row.
     */
    override fun onSwitchCheckedChanged(id: String, check: Boolean) {

        viewModel.items.value?.find { it.id == id }?.switchValue = check

        (adapter.items.find { (it as PreferenceData).id == id } as PreferenceData?)?.switchValue = check

        when (id) {

            "LOCATION_AUTO_UPDATE" -> {

                // Turning auto-update on stores nothing here; it only requests
                // LOCATION_PERMISSIONS, and the permission launcher's result goes on from there.
                // Turning it off stores false, stops updates in viewModelScope and greys out the
                // minutes row at the same index in both lists.
                if (check) {
                    activityResult.permissionLauncher.launch(LocationFetcher.LOCATION_PERMISSIONS)
                } else {
                    PreferenceStore.putBoolean("auto_update_location", false)
                    viewModel.viewModelScope.launch {
                        viewModel.stopAutoUpdateLocation(this@PreferenceActivity)
                    }

                    viewModel.items.value?.indexOfFirst {
                        it.id == "LOCATION_AUTO_UPDATE_MINUTES"
                    }?.let { pos ->
                        viewModel.items.value?.get(pos)?.isEnable = false
                        (adapter.items[pos] as PreferenceData).isEnable = false
                        if (canNotifyList()) adapter.notifyItemChanged(pos)
                    }
                }
            }

            "CALCULATION_HIJRI_AT_MAGHRIB" -> {
                // Stores the flag, then recomputes the Hijri date in viewModelScope, which
                // outlives this activity.
                PreferenceStore.putBoolean("hijri_at_maghrib", check)
                viewModel.viewModelScope.launch {
                    viewModel.refreshHijriDate(this@PreferenceActivity)
                }
            }

            "CALCULATION_DYNAMIC_ISHA_DURING_RAMADAN" -> {
                PreferenceStore.putBoolean("delay_isha_ramadan", check)
                viewModel.viewModelScope.launch {
                    viewModel.refreshPrayerTimes(this@PreferenceActivity)
                }
            }

            "PRAYER_TIMES_FULLSCREEN_NOTIFICATION" -> {
                // Turning the fullscreen alert on while notifications are disabled is refused: the
                // switch is set back to false in both lists, the row is redrawn and the system
                // settings open, and nothing is stored.
                if (check && !NotificationManagerCompat.from(this).areNotificationsEnabled()
                ) {
                    viewModel.items.value?.find { it.id == id }?.switchValue = false
                    (adapter.items.find { (it as PreferenceData).id == id } as PreferenceData?)?.switchValue = false

                    if (canNotifyList()) adapter.notifyItemChanged(
                        adapter.items.indexOfFirst {
                            (it as PreferenceData).id == id
                        }
                    )

                    DeviceUtils.openNotificationSettings(this)
                } else {
                    // The imsak and fajr ids come from StringConstants here instead of
                    // prayerSuffix's literal defaults.
                    val prayerId = prayerSuffix(viewModel.page, StringConstants.imsakKey, StringConstants.fajrKey)
                    SessionManager.setFullScreenNotification(prayerId, check)
                }
            }

            "PRAYER_TIMES_KEEP_RING" -> {
                // The parameter is shadowed so that a locked feature stores false rather than the
                // requested value, after the switch is reset and the toast is shown.
                var check = check
                if (DeviceUtils.isFeatureLocked(this)) {
                    viewModel.items.value?.find { it.id == id }?.switchValue = false
                    (adapter.items.find { (it as PreferenceData).id == id } as PreferenceData?)?.switchValue = false

                    if (canNotifyList()) adapter.notifyItemChanged(
                        adapter.items.indexOfFirst {
                            (it as PreferenceData).id == id
                        }
                    )

                    LocationHelper.showToast(
                        this@PreferenceActivity, R.string.automatic_ringtones_only_available_for_mp3
                    )
                    check = false
                }
                val prayerId = prayerSuffix(viewModel.page, StringConstants.imsakKey, StringConstants.fajrKey)
                PreferenceStore.putBoolean("keep_azan_$prayerId", check)
            }

            "NOTIFICATION_CLEAR" -> {
                // The minutes row is enabled exactly when auto-clear is on.
                PreferenceStore.putBoolean("pref_auto_clear", check)
                viewModel.items.value?.indexOfFirst {
                    it.id == "NOTIFICATION_CLEAR_MINUTES"
                }?.let { pos ->
                    viewModel.items.value?.get(pos)?.isEnable = check
                    (adapter.items[pos] as PreferenceData).isEnable = check
                    if (canNotifyList()) adapter.notifyItemChanged(pos)
                }
            }

            "NOTIFICATION_LOCK" -> {
                PreferenceStore.putBoolean("l_n", check)
            }

            "NOTIFICATION_FLIP_TO_STOP" -> {
                PreferenceStore.putBoolean("f_t_s", check)
            }

            "NOTIFICATION_WAKE_UP" -> {
                PreferenceStore.putBoolean("wake_up_device", check)
                // Stores the flag and reschedules alarms in viewModelScope.
                viewModel.viewModelScope.launch { viewModel.rescheduleAlarms(this@PreferenceActivity) }
            }

            "GENERAL_THEME_RANDOM" -> {
                // Stores the random-theme preference; only turning it on posts ThemeRefreshTask
                // kind 1 after 300 ms on the calling thread's looper. The !! throws if that thread
                // has no Looper, which never happens on the main thread, where UI callbacks
                // arrive.
                SessionManager.setRandomPref(check, SessionManager.isClassicTheme())
                val delay = 300L

                if (check) {
                    val looper = Looper.myLooper()
                    Handler(looper!!).postDelayed(ThemeRefreshTask(this, 1), delay)
                }
            }

            "GENERAL_THEME_LIGHT_RANDOM" -> {
                // The light variant stores its preference with true and posts kind 2; the dark
                // variant below stores with false and posts kind 3.
                SessionManager.setRandomPref(check, true)
                val delay = 300L

                if (check) {
                    val looper = Looper.myLooper()
                    Handler(looper!!).postDelayed(ThemeRefreshTask(this, 2), delay)
                }
            }

            "GENERAL_THEME_DARK_RANDOM" -> {
                SessionManager.setRandomPref(check, false)
                val delay = 300L

                if (check) {
                    val looper = Looper.myLooper()
                    Handler(looper!!).postDelayed(ThemeRefreshTask(this, 3), delay)
                }
            }

            "WIDGET_NOTIFICATION_BAR" -> {
                // Debounce: any task still pending from the previous toggle is cancelled before a
                // new one is posted. For example, toggling on, off and on within 300 ms runs only
                // the last task, the one made with check = true.
                handler2?.let { handler -> task2?.let { handler.removeCallbacks(it) } }

                val task = SessionRefreshTask(check, this, 1)

                val looper = Looper.myLooper()
                val handler = Handler(looper!!)
                handler.postDelayed(task, 300L)
                handler2 = handler
                task2 = task
            }

            "WIDGET_NOTIFICATION_BAR_COUNTDOWN" -> {
                // Stores the countdown flag and refreshes the notification bar in viewModelScope.
                PreferenceStore.putBoolean("n_b_c", check)
                viewModel.viewModelScope.launch { viewModel.refreshNotificationBar(this@PreferenceActivity) }
            }

            "WIDGET_NOTIFICATION_BAR_EXTEND_COMPLETE" -> {
                // Same debounce as above, using the third handler/task pair and SessionRefreshTask
                // kind 2.
                handler3?.let { handler -> task3?.let { handler.removeCallbacks(it) } }

                val task = SessionRefreshTask(check, this, 2)

                val looper = Looper.myLooper()
                val handler = Handler(looper!!)
                handler.postDelayed(task, 300L)
                handler3 = handler
                task3 = task
            }

            "AUTO_SILENT_INDIVIDUALLY" -> {
                // Same debounce, using the first pair and SessionRefreshTask kind 0.
                handler1?.let { handler -> task1?.let { handler.removeCallbacks(it) } }

                val task = SessionRefreshTask(check, this, 0)

                val looper = Looper.myLooper()
                val handler = Handler(looper!!)
                handler.postDelayed(task, 300L)
                handler1 = handler
                task1 = task
            }

            "AUTO_SILENT_TITLE",
            "AUTO_SILENT_JUMAAH_TITLE",
            "AUTO_SILENT_INDIVIDUALLY_FAJR",
            "AUTO_SILENT_INDIVIDUALLY_DHUHR",
            "AUTO_SILENT_INDIVIDUALLY_ASR",
            "AUTO_SILENT_INDIVIDUALLY_MAGHRIB",
            "AUTO_SILENT_INDIVIDUALLY_ISHA",
            "AUTO_SILENT_INDIVIDUALLY_JUMAAH" -> {
                // When DeviceUtils reports the feature as locked, the matching auto-silent setting
                // is forced off, the schedule is rebuilt, the switch is reset in both lists and a
                // toast is shown. Otherwise the value is stored, the rows that depend on this
                // switch are collected and the schedule is rebuilt.
                if (DeviceUtils.isFeatureLocked(this)) {
                    when (id) {
                        "AUTO_SILENT_JUMAAH_TITLE" -> PreferenceStore.putBoolean("pref_jumaah_auto_silent", false)
                        "AUTO_SILENT_INDIVIDUALLY_FAJR" -> SessionManager.setAutoSilentPrayer(StringConstants.fajrKey, false)
                        "AUTO_SILENT_INDIVIDUALLY_ISHA" -> SessionManager.setAutoSilentPrayer("isha", false)
                        "AUTO_SILENT_INDIVIDUALLY_DHUHR" -> SessionManager.setAutoSilentPrayer("dhuhr", false)
                        "AUTO_SILENT_TITLE" -> {
                            // The main switch also zeroes two stored long values before turning
                            // the flag off; the unlocked branch below does the same before storing
                            // the new value.
                            PreferenceStore.putLong(0L, "auto_silent_end_timeinmillis")
                            PreferenceStore.putLong(0L, "as_v_tm")
                            PreferenceStore.putBoolean("pref_auto_silent", false)
                        }

                        "AUTO_SILENT_INDIVIDUALLY_MAGHRIB" -> SessionManager.setAutoSilentPrayer("maghrib", false)
                        "AUTO_SILENT_INDIVIDUALLY_JUMAAH" -> SessionManager.setAutoSilentPrayer("jumaah", false)
                        "AUTO_SILENT_INDIVIDUALLY_ASR" -> SessionManager.setAutoSilentPrayer("asr", false)
                    }
                    // The schedule is rebuilt in viewModelScope so it finishes even if the
                    // activity closes.
                    viewModel.viewModelScope.launch { viewModel.rescheduleAutoSilent(this@PreferenceActivity) }

                    viewModel.items.value?.find { it.id == id }?.switchValue = false
                    (adapter.items.find { (it as PreferenceData).id == id } as PreferenceData?)?.switchValue = false

                    if (canNotifyList()) adapter.notifyItemChanged(
                        adapter.items.indexOfFirst {
                            (it as PreferenceData).id == id
                        }
                    )

                    LocationHelper.showToast(
                        this@PreferenceActivity, R.string.automatic_ringtones_only_available_for_mp3
                    )
                } else {
                    // rows that depend on this switch
                    val dependentIds = ArrayList<String>()
                    // Each switch lists its own start and duration rows; the main switch lists
                    // three rows, including the time selector.
                    when (id) {
                        "AUTO_SILENT_JUMAAH_TITLE" -> {
                            PreferenceStore.putBoolean("pref_jumaah_auto_silent", check)
                            dependentIds.addAll(listOf("AUTO_SILENT_JUMAAH_START", "AUTO_SILENT_JUMAAH_DURATION"))
                        }

                        "AUTO_SILENT_INDIVIDUALLY_FAJR" -> {
                            SessionManager.setAutoSilentPrayer(StringConstants.fajrKey, check)
                            dependentIds.addAll(
                                listOf("AUTO_SILENT_INDIVIDUALLY_FAJR_START", "AUTO_SILENT_INDIVIDUALLY_FAJR_DURATION")
                            )
                        }

                        "AUTO_SILENT_INDIVIDUALLY_ISHA" -> {
                            SessionManager.setAutoSilentPrayer("isha", check)
                            dependentIds.addAll(
                                listOf("AUTO_SILENT_INDIVIDUALLY_ISHA_START", "AUTO_SILENT_INDIVIDUALLY_ISHA_DURATION")
                            )
                        }

                        "AUTO_SILENT_INDIVIDUALLY_DHUHR" -> {
                            SessionManager.setAutoSilentPrayer("dhuhr", check)
                            dependentIds.addAll(
                                listOf("AUTO_SILENT_INDIVIDUALLY_DHUHR_START", "AUTO_SILENT_INDIVIDUALLY_DHUHR_DURATION")
                            )
                        }

                        "AUTO_SILENT_TITLE" -> {
                            PreferenceStore.putLong(0L, "auto_silent_end_timeinmillis")
                            PreferenceStore.putLong(0L, "as_v_tm")
                            PreferenceStore.putBoolean("pref_auto_silent", check)
                            dependentIds.addAll(
                                listOf("AUTO_SILENT_SELECT_TIME", "AUTO_SILENT_START", "AUTO_SILENT_DURATION")
                            )
                        }

                        "AUTO_SILENT_INDIVIDUALLY_MAGHRIB" -> {
                            SessionManager.setAutoSilentPrayer("maghrib", check)
                            dependentIds.addAll(
                                listOf(
                                    "AUTO_SILENT_INDIVIDUALLY_MAGHRIB_START",
                                    "AUTO_SILENT_INDIVIDUALLY_MAGHRIB_DURATION"
                                )
                            )
                        }

                        "AUTO_SILENT_INDIVIDUALLY_JUMAAH" -> {
                            SessionManager.setAutoSilentPrayer("jumaah", check)
                            dependentIds.addAll(
                                listOf(
                                    "AUTO_SILENT_INDIVIDUALLY_JUMAAH_START",
                                    "AUTO_SILENT_INDIVIDUALLY_JUMAAH_DURATION"
                                )
                            )
                        }

                        "AUTO_SILENT_INDIVIDUALLY_ASR" -> {
                            SessionManager.setAutoSilentPrayer("asr", check)
                            dependentIds.addAll(
                                listOf("AUTO_SILENT_INDIVIDUALLY_ASR_START", "AUTO_SILENT_INDIVIDUALLY_ASR_DURATION")
                            )
                        }
                    }
                    viewModel.viewModelScope.launch { viewModel.rescheduleAutoSilent(this@PreferenceActivity) }

                    // firstPosition ends as the smallest matching index and count as the number of
                    // matches, so the range notify covers firstPosition to firstPosition + count -
                    // 1. This covers every dependent row only when they sit next to each other:
                    // dependents at 5, 6 and 7 give a range starting at 5 with count 3.
                    var firstPosition = -1
                    var count = 0
                    viewModel.items.value?.forEachIndexed { index, item ->
                        if (dependentIds.contains(item.id)) {
                            count++
                            item.isEnable = check
                            (adapter.items[index] as PreferenceData).isEnable = check
                            if (firstPosition < 0 || firstPosition > index) {
                                firstPosition = index
                            }
                        }
                    }
                    // Nothing is redrawn when no dependent row is on the page or when the list
                    // cannot be notified right now.
                    if (firstPosition >= 0 && canNotifyList()) {
                        adapter.notifyItemRangeChanged(firstPosition, count)
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Every page gets an up button. Screens opened with a prayer_id also get a dropdown in the
     * toolbar that lists the visible prayers in a fixed order, with its text coloured to contrast
     * with the primary colour.
     */
    override fun setupToolbar() {
        supportActionBar?.let { sa ->
            sa.setDisplayHomeAsUpEnabled(true)
            if (intent.hasExtra("prayer_id")) {

                val itemBinding = DataBindingUtil.inflate<PreferenceBinding>(
                    LayoutInflater.from(this), R.layout.toolbar_preference_alarm, null, false
                )
                itemBinding.textInputLayout.boxStrokeWidth =
                    resources.getDimensionPixelSize(R.dimen.stroke_width_small)
                val textColor = ThemeManager.contrastColor(ThemeManager.getInstance().colors.primaryColor)
                itemBinding.dropDownMenu.setTextColor(textColor)

                val listOfPrayers = SessionManager.getVisiblePrayers(this)
                val list = arrayListOf<String>()

                if (listOfPrayers.contains("imsak")) list.add(getString(R.string.imsak))
                if (listOfPrayers.contains("fajr")) list.add(getString(R.string.fajr))
                if (listOfPrayers.contains("sunrise")) list.add(getString(R.string.sunrise))
                if (listOfPrayers.contains("dhuha")) list.add(getString(R.string.duha))
                if (listOfPrayers.contains("dhuhr")) list.add(getString(R.string.dhuhur_short))
                // The Jumaah entry is added whether or not it is among the visible prayers.
                list.add(getString(R.string.jumaah))
                if (listOfPrayers.contains("asr")) list.add(getString(R.string.asr))
                if (listOfPrayers.contains("sunset")) list.add(getString(R.string.maghrib))
                if (listOfPrayers.contains("maghrib")) list.add(getString(R.string.maghrib))
                if (listOfPrayers.contains("isha")) list.add(getString(R.string.isha))
                if (listOfPrayers.contains("midnight")) list.add(getString(R.string.midnight))
                if (listOfPrayers.contains("qiyam")) list.add(getString(R.string.qiyam))

                itemBinding.dropDownMenu.setAdapter(
                    ArrayAdapter(
                        this, R.layout.layout_dropdown_menu,
                        android.R.id.text1, list
                    )
                )
                // Choices are handled by ItemClickListener with this activity and the action bar.
                itemBinding.dropDownMenu.setOnItemClickListener(ItemClickListener(3, sa, this))

                // The inflated binding is stored after its root is added to the toolbar container.
                getToolbarContainer()?.addView(itemBinding.root)
                binding = itemBinding
            }

        }
    }

    /**
     * Gives the base class the preference list as its scrolling view.
     */
    override fun getScrollView(): ViewGroup {
        return (getViewBinding() as Binding).rvData
    }

    /**
     * The fragment manager recreates dialogs that were showing, but not the listeners that were
     * set on them in code. Each lookup here therefore uses the tag the dialog was shown with, and
     * a tag that differs from the one passed to showDialog leaves that dialog without a callback.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // The calculation-source dialog gets themeListener, the same object
        // showCalculationSourceDialog received.
        SingleChoiceDialogFactory.setListenerForTag(this, "CALCULATION_SOURCE", themeListener)
        (supportFragmentManager.findFragmentByTag("PRAYER_TIMES_DYNAMIC_OPTIONS")
                as MenuBottomDialog?)?.setSingleChoiceListener(locationListener)

        (supportFragmentManager.findFragmentByTag("UPDATE_LOCATION_CONFIRMATION") as CoolAlertDialogKtx?)
            ?.listener = listener2

        (supportFragmentManager.findFragmentByTag("UPDATE_LOCATION_CONFIRMATION")
                as CoolAlertDialogKtx?)?.let { dialog ->
            dialog.arguments?.let { arguments ->
                if (arguments.getBoolean("is_manual")) {
                    // is_manual, saved in the dialog's arguments by updateLocation, picks between
                    // the manual and the other confirmation listener.
                    dialog.listener = listener2
                } else {
                    dialog.attachListener(listener1)
                }
            }
        }

        (supportFragmentManager.findFragmentByTag("UPDATE_LOCATION_GPS_PROGRESS") as? CoolProgressDialogKtx)?.listener =
            locationResultListener

        // Every remaining dialog gets the matching listener property from the same
        // PrayerSettingsScope created in initViews, with its activity as the owner for the
        // fragment lookups.
        val listeners = dialogListener
        val owner = listeners.activity
        SingleChoiceDialogFactory.setListenerForTag(owner, "CALCULATION_DYNAMIC_ASR", listeners.asrMethodListener)
        SingleChoiceDialogFactory.setListenerForTag(owner, "CALCULATION_DYNAMIC_ISHA_MCW", listeners.ishaMcwListener)
        SingleChoiceDialogFactory.setListenerForTag(
            owner, "CALCULATION_DYNAMIC_HIGH_LATITUDE", listeners.highLatitudeListener
        )
        (owner.supportFragmentManager.findFragmentByTag("CALCULATION_DYNAMIC_ADJUSTMENT")
                as AdjustmentDialog?)?.listener = listeners.adjustmentListener
        // Slider dialogs are reattached through SliderDialogFactory, and colour dialogs through
        // ColorDialogFactory.restoreListener.
        SliderDialogFactory.attachListener(owner, "CALCULATION_IMSAK", listeners.imsakListener)
        (owner.supportFragmentManager.findFragmentByTag("CALCULATION_DUHA") as
                DuhaDialog?)?.listener = listeners.duhaListener
        (owner.supportFragmentManager.findFragmentByTag("CALCULATION_JUMAAH") as JumaahDialog?)?.callback =
            listeners.jumaahListener
        SingleChoiceDialogFactory.setListenerForTag(owner, "NOTIFICATION_RINGTONE", listeners.ringtoneListener)
        SingleChoiceDialogFactory.setListenerForTag(owner, "NOTIFICATION_VOLUME_STREAM", listeners.volumeStreamListener)
        SingleChoiceDialogFactory.setListenerForTag(
            owner, "NOTIFICATION_FULLSCREEN_STYLE", listeners.fullscreenStyleListener
        )
        SingleChoiceDialogFactory.setListenerForTag(
            owner, "NOTIFICATION_FULLSCREEN_TIMEOUT", listeners.fullscreenTimeoutListener
        )
        SliderDialogFactory.attachListener(owner, "NOTIFICATION_CLEAR_MINUTES", listeners.clearMinutesListener)
        SingleChoiceDialogFactory.setListenerForTag(owner, "AUTO_SILENT_MODE", listeners.autoSilentModeListener)
        (owner.supportFragmentManager.findFragmentByTag("AUTO_SILENT_SELECT_TIME") as MultiChoiceDialog?)
            ?.listener = listeners.selectTimeListener
        SliderDialogFactory.attachListener(owner, "AUTO_SILENT_START", listeners.autoSilentStartListener)
        SliderDialogFactory.attachListener(owner, "AUTO_SILENT_DURATION", listeners.autoSilentDurationListener)
        SliderDialogFactory.attachListener(
            owner, "LOCATION_AUTO_UPDATE_MINUTES", listeners.autoUpdateMinutesListener
        )
        (owner.supportFragmentManager.findFragmentByTag("LOCATION_BACKGROUND_PERMISSION") as
                CoolAlertDialogKtx?)?.listener = listeners.backgroundPermissionListener
        SingleChoiceDialogFactory.setListenerForTag(owner, "LOCATION_ELEVATION", listeners.elevationListener)
        (owner.supportFragmentManager.findFragmentByTag("LOCATION_ELEVATION_MANUAL") as ElevationDialog?)
            ?.listener = listeners.elevationManualListener
        SingleChoiceDialogFactory.setListenerForTag(owner, "GENERAL_LANGUAGE", listeners.languageListener)
        SingleChoiceDialogFactory.setListenerForTag(owner, "GENERAL_HOURS_FORMAT", listeners.hoursFormatListener)
        SingleChoiceDialogFactory.setListenerForTag(owner, "GENERAL_DATE_FORMAT", listeners.dateFormatListener)
        SingleChoiceDialogFactory.setListenerForTag(
            owner, "GENERAL_HIJRI_DATE_FORMAT", listeners.hijriDateFormatListener
        )
        SingleChoiceDialogFactory.setListenerForTag(owner, "GENERAL_FONT", listeners.fontListener)
        SingleChoiceDialogFactory.setListenerForTag(owner, "GENERAL_THEME", listeners.generalThemeListener)
        ColorDialogFactory.restoreListener(owner, "GENERAL_THEME_COLOR", listeners.themeColorListener)
        ColorDialogFactory.restoreListener(owner, "GENERAL_THEME_RANDOM", listeners.themeRandomListener)
        SingleChoiceDialogFactory.setListenerForTag(owner, "GENERAL_THEME_LIGHT", listeners.lightThemeListener)
        SingleChoiceDialogFactory.setListenerForTag(owner, "GENERAL_THEME_DARK", listeners.darkThemeListener)
        SingleChoiceDialogFactory.setListenerForTag(
            owner, "WIDGET_NOTIFICATION_BAR_ICON", listeners.barIconListener
        )
        SingleChoiceDialogFactory.setListenerForTag(
            owner, "WIDGET_NOTIFICATION_BAR_STYLE", listeners.barStyleListener
        )
        SingleChoiceDialogFactory.setListenerForTag(
            owner, "WIDGET_NOTIFICATION_BAR_SHAPE", listeners.barShapeListener
        )
        ColorDialogFactory.restoreListener(
            owner, "WIDGET_NOTIFICATION_BAR_COLOR", listeners.barColorListener
        )

        // The alarm timeout dialog and the after-timeout dialog are reattached under the tags held
        // in r1 and r2's lookups; the second uses the ConstantStrings key as its tag.
        val r1 = listeners.alarmTimeoutListener
        SingleChoiceDialogFactory.setListenerForTag(
            owner, "ALARM_TIMEOUT", r1
        )

        val r2 = listeners.afterTimeoutListener
        SingleChoiceDialogFactory.setListenerForTag(
            owner, ConstantStrings.alarmAfterTimeoutKey, r2
        )
        SliderDialogFactory.attachListener(owner, "ALARM_SNOOZE_LENGTH", listeners.snoozeLengthListener)

        SingleChoiceDialogFactory.setListenerForTag(
            owner, "ALARM_GRADUALLY_INCREASE_VOLUME", listeners.graduallyIncreaseListener
        )
        SingleChoiceDialogFactory.setListenerForTag(owner, "ALARM_VIBRATE", listeners.vibrateListener)
        SingleChoiceDialogFactory.setListenerForTag(owner, "ALARM_VOLUME_BUTTONS", listeners.volumeButtonsListener)
        SingleChoiceDialogFactory.setListenerForTag(owner, "PRAYER_TIMES_REMINDER_TYPE", listeners.reminderTypeListener)
        (owner.supportFragmentManager.findFragmentByTag("PRAYER_TIMES_OTHERS_RESET") as CoolAlertDialogKtx?)
            ?.listener = listeners.resetListener
        SliderDialogFactory.attachListener(owner, "PRAYER_TIMES_PRE_REMINDER", listeners.preReminderListener)
        // The volume slider is found under the BnfAvthENl constant as its tag.
        SliderDialogFactory.attachListener(owner, BnfAvthENl.prayerTimesVolume, listeners.alarmVolumeListener)
    }

    // maps a single-prayer page to its prayer id
    private fun prayerSuffix(
        preferencePage: PreferencePage,
        imsakId: String = "imsak",
        fajrId: String = "fajr"
    ): String {
        // The mapping uses PreferencePage ordinals, so reordering the enum changes which prayer
        // every page reads and writes. Ordinal 13 and any unlisted ordinal, MAIN included, give
        // "dhuhr". With the defaults, ordinal 10 gives "fajr"; called with StringConstants keys,
        // it gives StringConstants.fajrKey.
        return when (preferencePage.ordinal) {
            9 -> imsakId
            10 -> fajrId
            11 -> "sunrise"
            12 -> "dhuha"
            14 -> "jumaah"
            15 -> "asr"
            16 -> "maghrib"
            17 -> "isha"
            18 -> "midnight"
            19 -> "qiyam"
            else -> "dhuhr"
        }
    }

    /**
     * RecyclerView throws IllegalStateException when notified while it is computing a layout, and
     * scrollState 0 is the idle state, so notifies are made only when the list is idle and not in
     * a layout pass.
     */
    fun canNotifyList(): Boolean {
        val layoutBinding = getViewBinding() as Binding
        return !layoutBinding.rvData.isComputingLayout
                && layoutBinding.rvData.scrollState == 0
    }

    @Subscribe
    fun onEvent(info: WidgetChangedEvent?) {
        // Widget changes only matter while the widget page, which lists the widgets, is shown.
        if (viewModel.page == PreferencePage.WIDGET) {
            viewModel.loadPage(this, viewModel.page)
        }
    }

    @Subscribe
    fun onEventMainThread(info: WidgetChangedEvent?) {
        // Delegates to the handler above, so both subscriptions apply the same reload.
        onEvent(info)
    }

    @Subscribe
    fun onEvent(event: ThemeChangedEvent) {
        // Recreation keeps the view model, so initViews takes its non-empty branch and updates the
        // theme titles for the new mode.
        recreate()
    }

    @Subscribe
    fun onEvent(event: PurchaseEvent) {
        // A purchase can change the rows on the main page, so only that page is reloaded.
        if (viewModel.page == PreferencePage.MAIN)
            viewModel.loadPage(this, viewModel.page)
    }

    @Subscribe
    fun onEvent(locationDetail: LocationDetail) {
        // Only results for request code 103, the code initViews uses to restart the request, are
        // taken; the flag is cleared before the location is saved in viewModelScope.
        if (locationDetail.reqCode == 103) {
            viewModel.gettingLocation = false
            viewModel.viewModelScope.launch {
                viewModel.saveLocation(this@PreferenceActivity, locationDetail)
            }
        }
    }

    @Subscribe
    fun onEvent(error: ErrorResponse) {
        // A failed request with the same code clears the flag and closes the progress dialog,
        // which is found by the tag onGettingLocation showed it with.
        if (error.reqCode == 103) {
            viewModel.gettingLocation = false
            (supportFragmentManager.findFragmentByTag("UPDATE_LOCATION_GPS_PROGRESS") as? CoolProgressDialogKtx)
                ?.dismissDialog()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
