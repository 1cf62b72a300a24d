/*
 * Holds one instance of every settings dialog listener, each built with this scope so it can reach
 * the activity and the view model. Listeners update the page in one of two ways. setSummary
 * rewrites one row's text in the current items list and refreshes the live data, while reload asks
 * the view model to rebuild the whole page. The properties are created once, in declaration order,
 * when the scope is built. Every getter function and aliasing property therefore hands back the
 * same object each time.
 */
package app.preference

import app.location2.LocationPermissionListener
import com.welnetro.ahisab.preference.PreferenceActivity
import utils.LiveDataUtils

/**
 * The listeners of the settings dialogs, one instance each for the settings screen, so a dialog
 * recreated by the fragment manager gets its listener back (PreferenceActivity.onRestoreInstanceState).
 */
class PrayerSettingsScope(val activity: PreferenceActivity, val viewModel: SettingsViewModel) {

    /** Gives the row [id] of the shown page a new summary text and redraws the list. */
    fun setSummary(id: String, text: String?) {
        // Setting summary to 0 drops the resource summary, so summaryText is the one that counts.
        // If the list is unset or no row has this id, nothing changes, but the refresh below still
        // runs.
        viewModel.items.value?.find { it.id == id }?.let {
            it.summary = 0
            it.summaryText = text
        }
        // The row is edited in place, and the live data still holds the same list, so the refresh
        // is what makes observers redraw.
        LiveDataUtils.refresh(viewModel.items)
    }

    /** Builds the shown page again, for a change that adds, removes or enables rows. */
    fun reload() = viewModel.refreshPreferences(activity)

    // general
    val languageListener = LanguageListener(this)
    /**
     * Each listener receives this scope while the scope is still being constructed. A listener
     * that read another scope property from its own constructor would see null for any property
     * declared after it.
     */
    val hoursFormatListener = HoursFormatListener(this)
    val dateFormatListener = DateFormatListener(this)
    val hijriDateFormatListener = HijriDateFormatListener(this)
    val fontListener = GeneralFontListener(this)
    val generalThemeListener = GeneralThemeListener(this)
    val lightThemeListener = GeneralThemeLightListener(this)
    val darkThemeListener = GeneralThemeDarkListener(this)
    val themeColorListener = GeneralThemeColorListener(this)
    /**
     * Not a separate object: the random-colour rows share the accent colour listener.
     */
    val themeRandomListener get() = themeColorListener

    // widget and notification bar
    val barIconListener = WidgetNotificationBarIconListener(this)
    val barStyleListener = NotificationBarStyleListener(this)
    val barShapeListener = WidgetNotificationBarShapeListener(this)
    val barColorListener = WidgetNotificationBarColorListener(this)
    /**
     * Internal properties and functions are visible only within the module.
     */
    internal val notificationBarListener = NotificationSettingsListener(this)

    // notifications
    val ringtoneListener = PrayerItemsListener(this)
    internal val volumeStreamListener = StreamVolumeListener(this)
    internal val fullscreenStyleListener = NotificationStyleListener(this)
    internal val fullscreenTimeoutListener = TimeoutListener(this)
    val clearMinutesListener = ClearMinutesListener(this)

    // location
    val autoUpdateMinutesListener = AutoUpdateMinutesListener(this)
    /**
     * This listener gets the activity itself rather than this scope, so it has no access to
     * setSummary or reload.
     */
    val backgroundPermissionListener = LocationPermissionListener(activity)
    /**
     * An alias, so both property names return the same instance.
     */
    val locationBackgroundListener get() = backgroundPermissionListener
    val elevationListener = ElevationOptionListener(this)
    val elevationManualListener = ElevationManualListener(this)

    // alarm
    val alarmTimeoutListener = AlarmTimeoutListener(this)
    val afterTimeoutListener = AfterTimeoutListener(this)
    val snoozeLengthListener = SnoozeLengthListener(this)
    val graduallyIncreaseListener = VolumeIncreaseListener(this)
    val vibrateListener = VibrateListener(this)
    val volumeButtonsListener = VolumeButtonsListener(this)

    // prayer pages
    val reminderTypeListener = ReminderTypeListener(this)
    val alarmVolumeListener = PrayerVolumeListener(this)
    val preReminderListener = PreReminderListener(this)
    val resetListener = PrayerResetListener(this)

    // calculation
    val asrMethodListener = DynamicAsrListener(this)
    val ishaMcwListener = DynamicIshaListener(this)
    val highLatitudeListener = HighLatitudeListener(this)
    val adjustmentListener = AdjustmentListener(this)
    val imsakListener = ImsakListener(this)
    val jumaahListener = JumaahListener(this)
    val duhaListener = DuhaListener(this)

    // auto silent
    val autoSilentModeListener = AutoSilentModeListener(this)
    val selectTimeListener = AutoSilentSelectTimeListener(this)
    val autoSilentStartListener = AutoSilentStartListener(this)
    val autoSilentDurationListener = AutoSilentDurationListener(this)

    /**
     * These return the same instances as the properties. Several listeners have no function and
     * are reached only through their property, for example the hours format, accent colour,
     * reminder type, volume, asr method, auto-silent mode and duration listeners.
     */
    fun language() = languageListener
    fun dateFormat() = dateFormatListener
    fun hijriDateFormat() = hijriDateFormatListener
    fun font() = fontListener
    fun generalTheme() = generalThemeListener
    fun darkTheme() = darkThemeListener
    fun lightTheme() = lightThemeListener
    fun barIcon() = barIconListener
    fun barOption() = barStyleListener
    fun barShape() = barShapeListener
    fun alarmTimeout() = alarmTimeoutListener
    fun graduallyIncrease() = graduallyIncreaseListener
    fun volumeButtons() = volumeButtonsListener
    fun preReminder() = preReminderListener
    fun reset() = resetListener
    fun autoUpdateMinutes() = autoUpdateMinutesListener
    fun elevation() = elevationListener
    fun elevationManual() = elevationManualListener
    fun jumaah() = jumaahListener
    fun duha() = duhaListener
    fun highLatitude() = highLatitudeListener
    fun adjustment() = adjustmentListener
    fun ishaMcw() = ishaMcwListener
    fun imsak() = imsakListener
    fun ringtone() = ringtoneListener
    internal fun fullscreenStyle() = fullscreenStyleListener
    internal fun fullscreenTimeout() = fullscreenTimeoutListener
    fun clearMinutes() = clearMinutesListener
    fun autoSilentStart() = autoSilentStartListener
    fun selectTime() = selectTimeListener
}
