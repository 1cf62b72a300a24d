/*
 * Turns a page or prayer selector into the ordered list of PreferenceData rows a settings screen
 * shows, reading each current value from PreferenceStore, SessionManager and PrayerSettings while
 * the list is built, so summaries and switches show what is stored at that moment. Some pages come
 * from separate builders. The notification, location, widget and alarm pages are built inline. Any
 * other selector falls through to a per-prayer page keyed by a lowercase prayer id. Rows here use
 * type 0 for section titles, 1 for items, 2 for the empty-widget placeholder and 3 for dividers,
 * and some rows are added only under a stored setting or device check, so row counts and positions
 * change between builds.
 */
package app.preference

import android.content.Context
import androidx.core.util.forEach
import androidx.databinding.ktx.Jgp.GxjOYSmQOJMgU
import app.prayer2.PrayerNames
import com.google.android.gms.measurement.KN.fnCZKXOeeGK
import com.google.android.material.fjym.BnfAvthENl
import prefs.PreferenceStore
import app.theme.ColorVariant
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.DefaultRingtoneHelper
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.helpers.getRingtoneTitle
import com.welnetro.ahisab.preference.PreferenceData
import com.welnetro.ahisab.widget.WidgetRenderer.getWidgetTypeCounts

/**
 * Builds the list of preferences shown for the given [prayerType].
 */
suspend fun loadPreferenceList(prayerType: PrayerType, context: Context): ArrayList<PreferenceData> {
    // The when returns one freshly built list per call; the explicit pages are matched first and
    // every remaining selector reaches the per-prayer branch at the end.
    return when (prayerType) {

        PreferencePage.MAIN -> buildPreferenceList(context)

        // CALCULATIONS and CALCULATIONS_HIJRI share one builder and differ only in the Boolean
        // passed, false and true.
        PreferencePage.CALCULATIONS -> buildCalculationPreferences(context, false)
        PreferencePage.CALCULATIONS_HIJRI -> buildCalculationPreferences(context, true)

        // Notification page: the first row takes its id from an external constant, then come
        // stream, full-screen style and timeout, optional flip-to-stop, wake-up and help, then the
        // auto-clear section and the auto-silent section, each set off by a divider.
        PreferencePage.NOTIFICATIONS -> {
            val list = ArrayList<PreferenceData>()
            list.add(PreferenceData(
                id = GxjOYSmQOJMgU.OlsLLEzoRPvhjmG,
                type = 1,
                title = R.string.pref_c,
                summary = R.string.pref_c_desc
            ))

            // When nothing is stored, 1 is returned as the default.
            val streamType = PreferenceStore.getInt(1, "stream_volume")
            // Stream values outside 0..3 show an empty description; the stored default is 1, the
            // ringtone stream.
            // The same order as SessionManager.getStreamVolumeSetting, which picks the stream.
            val streamDescription = when (streamType) {
                0 -> context.getString(R.string.pref_var_stream_alarm)
                1 -> context.getString(R.string.pref_var_stream_ringtone)
                2 -> context.getString(R.string.pref_var_stream_music)
                3 -> context.getString(R.string.pref_var_stream_notification)
                else -> context.getString(R.string.empty)
            }
            list.add(PreferenceData(
                id = "NOTIFICATION_VOLUME_STREAM",
                type = 1,
                title = R.string.pref_stream,
                summaryText = streamDescription
            ))

            // Any stored value other than "just_black", including unknown ones, shows the
            // media-image description. An unset key defaults to "just_black".
            val fullScreenStyle = PreferenceStore.getString(BnfAvthENl.popupNotificationStyleKey, "just_black")
            val fullScreenStyleDesc = if (fullScreenStyle == "just_black") {
                context.getString(R.string.pref_var_just_black)
            } else {
                context.getString(R.string.pref_var_media_image)
            }
            list.add(PreferenceData(
                id = "NOTIFICATION_FULLSCREEN_STYLE",
                type = 1,
                title = R.string.pref_fs_style,
                summaryText = fullScreenStyleDesc
            ))

            // The summary text is produced whole by the helper from its own stored state; this
            // branch does not read the timeout value itself.
            val fullScreenTimeout = PrayerNotificationHelper.formatFullscreenTimeout(context)
            list.add(PreferenceData(
                id = "NOTIFICATION_FULLSCREEN_TIMEOUT",
                type = 1,
                title = R.string.pref_fs_timeout,
                summaryText = fullScreenTimeout
            ))

            // The row exists only on devices that pass this check, so on other devices every later
            // row sits one position earlier.
            if (DeviceUtils.supportsFlipToStop(context)) {
                list.add(PreferenceData(
                    id = "NOTIFICATION_FLIP_TO_STOP",
                    type = 1,
                    title = R.string.pref_flip_to_stop,
                    summary = R.string.pref_flip_to_stop_desc,
                    switchValue = PreferenceStore.getBoolean("f_t_s", false)
                ))
            }

            // Unlike most switches here, wake-up defaults to true when the key is unset.
            list.add(PreferenceData(
                id = "NOTIFICATION_WAKE_UP",
                type = 1,
                title = R.string.pref_wakeup,
                summary = R.string.pref_wakeup_desc,
                switchValue = PreferenceStore.getBoolean("wake_up_device", true)
            ))

            list.add(PreferenceData(
                id = "NOTIFICATION_HELP",
                type = 1,
                title = R.string.pref_ringtone_help
            ))

            // Divider rows carry only an id and type 3, with no title or summary.
            list.add(PreferenceData(
                id = "NOTIFICATION_DIVIDER_1",
                type = 3
            ))
            // Type 0 title row that opens the group of options for removing notifications.
            list.add(PreferenceData(
                id = "NOTIFICATION_CLEAR_TITLE",
                type = 0,
                title = R.string.pref_rm_title,
            ))
            list.add(PreferenceData(
                id = "NOTIFICATION_LOCK",
                type = 1,
                title = R.string.pref_not_lock,
                summary = R.string.pref_not_lock_desc,
                switchValue = PreferenceStore.getBoolean(BnfAvthENl.lockNotificationKey, false)
            ))
            // The switch reads "pref_auto_clear" with default false.
            list.add(PreferenceData(
                id = "NOTIFICATION_CLEAR",
                type = 1,
                title = R.string.pref_notification_clear,
                summary = R.string.pref_notification_clear_desc,
                switchValue = PreferenceStore.getBoolean("pref_auto_clear", false)
            ))

            // The same key is read again with the same default, so the minutes row is enabled
            // exactly when the switch above shows on. Example: with nothing stored, the switch is
            // off and the row is greyed, showing 30 minutes formatted.
            val autoClearEnabled = PreferenceStore.getBoolean("pref_auto_clear", false)
            list.add(PreferenceData(
                id = "NOTIFICATION_CLEAR_MINUTES",
                type = 1,
                title = R.string.prayer_alarm_before,
                summaryText = AdhanHelper.formatMinutes(
                    context, PreferenceStore.getInt(30, "pref_auto_clear_time"), false
                ),
                isEnable = autoClearEnabled
            ))

            list.add(PreferenceData(
                id = "NOTIFICATION_DIVIDER_3",
                type = 3
            ))

            // The section title and the item below it use the same md_silent string.
            list.add(PreferenceData(
                id = "NOTIFICATION_AUTO_SILENT_TITLE",
                type = 0,
                title = R.string.md_silent,
            ))
            // This row has no switchValue, unlike the lock and clear rows.
            list.add(PreferenceData(
                id = "NOTIFICATION_AUTO_SILENT",
                type = 1,
                title = R.string.md_silent,
                summary = R.string.md_silent_desc,
            ))

            list
        }

        PreferencePage.GENERAL -> getGeneralPreferences(context)

        // Location page: auto-update title, switch and interval, a divider, then elevation, with a
        // manual value row only in manual mode.
        PreferencePage.LOCATION -> {
            val list = ArrayList<PreferenceData>()
            list.add(PreferenceData(
                id = "LOCATION_AUTO_UPDATE_TITLE",
                type = 0,
                title = R.string.pref_loc_auto_update_title,
            ))

            // isAutoUpdateLocation drives both this switch and whether the interval row below is
            // enabled, so the two stay in step.
            list.add(PreferenceData(
                id = "LOCATION_AUTO_UPDATE",
                type = 1,
                title = R.string.pref_loc_auto_update,
                switchValue = SessionManager.isAutoUpdateLocation()
            ))

            // The interval defaults to 30 minutes. It is formatted first, then placed into the
            // desc_loc_auto_update template.
            list.add(PreferenceData(
                id = "LOCATION_AUTO_UPDATE_MINUTES",
                type = 1,
                title = R.string.prayer_alarm_before,
                summaryText = context.getString(
                    R.string.desc_loc_auto_update,
                    AdhanHelper.formatMinutes(
                        context, PreferenceStore.getInt(30, "auto_update_location_minute"), false
                    )
                ),
                isEnable = SessionManager.isAutoUpdateLocation()
            ))

            list.add(PreferenceData(
                id = "LOCATION_DIVIDER",
                type = 3
            ))

            list.add(PreferenceData(
                id = "LOCATION_ELEVATION_TITLE",
                type = 0,
                title = R.string.elevation
            ))
            // The stored option chooses the summary: 0 (also the default) is none, 1 manual, 2
            // auto, and any other value the empty string.
            list.add(PreferenceData(
                id = "LOCATION_ELEVATION",
                type = 1,
                title = R.string.elevation,
                summary = when (PreferenceStore.getInt(0, "elevation_option")) {
                    0 -> R.string.elevation_none
                    1 -> R.string.elevation_manual
                    2 -> R.string.elevation_auto
                    else -> R.string.empty
                }
            ))

            // The option is read again with the same default. Only option 1 adds the manual row.
            // Example: with option 1 and no stored height, the template gets 20.
            if (PreferenceStore.getInt(0, "elevation_option") == 1) {
                list.add(PreferenceData(
                    id = "LOCATION_ELEVATION_MANUAL",
                    type = 1,
                    title = R.string.elevation_manual_menu,
                    summaryText = context.getString(
                        R.string.desc_elevation_manual,
                        PreferenceStore.getInt(20, "elevation")
                    )
                ))
            }

            list
        }

        PreferencePage.AUTO_SILENT -> buildAutoSilentPreferences(context)

        // Widget page: visible-prayer summary, one row per widget that has a stored style (or a
        // placeholder), then notification-bar settings whose rows depend on the chosen bar style.
        PreferencePage.WIDGET -> {
            val list = ArrayList<PreferenceData>()

            // The summary starts with the description string. For each visible key that is not in
            // getPrayerKeys, a separator string and that prayer's name are added.
            val prayerVisible = StringBuilder(context.getString(R.string.prayer_menu_visible_desc))
            val visibleKeys = SessionManager.getWidgetPrayerVisible()
            val prayerKeys = PrayerNames.getPrayerKeys()
            visibleKeys.forEach { key ->
                if (!prayerKeys.contains(key)) {
                    // The non-null assertion throws if a null key reaches this point.
                    prayerVisible.append(context.getString(R.string.pref_var_manualy_method_title))
                        .append(PrayerNames.getPrayerName(context, key!!))
                }
            }

            list.add(PreferenceData(
                id = "WIDGET_SHOW",
                type = 1,
                title = R.string.prayer_menu_visible,
                summaryText = prayerVisible.toString()
            ))

            // Dividers and headers on this page come from the PreferenceHeaders helpers instead of
            // being built inline.
            list.add(PreferenceHeaders.divider("WIDGET_DIVIDER_1"))

            list.add(PreferenceHeaders.header(R.string.choose_style, "WIDGET_EDITOR_TITLE"))

            var widgetCount = 0
            // Only the keys of the keyed collection from getWidgetTypeCounts are used; the values
            // are ignored. A key with no stored style from getWidgetStyle adds nothing.
            getWidgetTypeCounts(context).forEach { key, _ ->
                val entity = SessionManager.getWidgetStyle(key)
                if (entity != null) {
                    list.add(PreferenceData(
                        id = "WIDGET_ID" + entity.id,
                        type = 1,
                        titleText = entity.label,
                        summaryText = entity.getProviderName(context)
                    ))
                    // Counts rows actually added, not keys visited, so keys with no style still
                    // lead to the placeholder below.
                    widgetCount++
                }
            }

            // Type 2 placeholder, shown only when no widget produced a row.
            if (widgetCount == 0) {
                list.add(PreferenceData(
                    id = "WIDGET_EMPTY",
                    type = 2,
                    title = R.string.umn_no_device
                ))
            }

            list.add(PreferenceHeaders.divider("WIDGET_DIVIDER_2"))

            list.add(PreferenceHeaders.header(R.string.notification_bar_settings, "WIDGET_NOTIFICATION_BAR_TITLE"))

            // The switch shows this value. The check below calls the getter again to decide
            // whether any bar detail rows follow, so with the bar off the page ends at this
            // switch.
            val notifBarEnabled = SessionManager.isNotifBarEnabled()
            list.add(PreferenceData(
                id = "WIDGET_NOTIFICATION_BAR",
                type = 1,
                title = R.string.enable_notification_bar,
                summary = R.string.enable_notification_bar_desc,
                switchValue = notifBarEnabled
            ))

            if (SessionManager.isNotifBarEnabled()) {
                list.add(PreferenceData(
                    id = "WIDGET_NOTIFICATION_BAR_ICON",
                    type = 1,
                    title = R.string.icon,
                    summaryText = PrayerNotificationHelper.getNotifBarIconName(context)
                ))

                val notifBarStyle = SessionManager.getNotifBarStyle()
                // Maps the stored style to a position in the style-name array: "n_b_s_loc" 1,
                // "n_b_s_e_c" 2, "n_b_s_u" 3, and anything else, "n_b_s_full" included, 0.
                // Example: "n_b_s_u" gives 3, the fourth name.
                val notifBarStyleIndex = when (notifBarStyle) {
                    "n_b_s_e_c" -> 2
                    "n_b_s_loc" -> 1
                    "n_b_s_u" -> 3
                    else -> 0
                }
                PrayerNotificationHelper.getNotifBarStyleNames(context)
                // The index is always within 0..3, so the summary comes from the name array, which
                // must hold at least four entries.
                list.add(PreferenceData(
                    id = "WIDGET_NOTIFICATION_BAR_STYLE",
                    type = 1,
                    title = R.string.style,
                    summaryText = if (notifBarStyleIndex >= 4) {
                        context.getString(R.string.empty)
                    } else {
                        PrayerNotificationHelper.getNotifBarStyleNames(context)[notifBarStyleIndex]
                    }
                ))

                // Extend-complete appears only when custom bars are supported and the style is not
                // "n_b_s_u"; its stored switch also feeds supportsHighlights below.
                if (DeviceUtils.isCustomNotifBarSupported() && SessionManager.getNotifBarStyle() != "n_b_s_u") {
                    list.add(PreferenceData(
                        id = "WIDGET_NOTIFICATION_BAR_EXTEND_COMPLETE",
                        type = 1,
                        title = R.string.enable_extend_complete,
                        switchValue = PreferenceStore.getBoolean("n_b_e_c", false)
                    ))
                }

                // The countdown switch is hidden for "n_b_s_e_c". Its value comes from
                // isNotifBarCompact, not from a countdown key.
                if (DeviceUtils.supportsCountdown() && SessionManager.getNotifBarStyle() != "n_b_s_e_c") {
                    list.add(PreferenceData(
                        id = "WIDGET_NOTIFICATION_BAR_COUNTDOWN",
                        type = 1,
                        title = R.string.countdown,
                        switchValue = SessionManager.isNotifBarCompact()
                    ))
                }

                // Shape and background colour apply to the full, location and e_c styles.
                val supportsShape = SessionManager.getNotifBarStyle() == "n_b_s_full" ||
                    SessionManager.getNotifBarStyle() == "n_b_s_loc" ||
                    SessionManager.getNotifBarStyle() == "n_b_s_e_c"
                // Highlights apply to full and location always, and to any style except "n_b_s_u"
                // once extend-complete is on. Example: "n_b_s_e_c" with extend-complete off allows
                // shape but not highlights.
                val supportsHighlights = SessionManager.getNotifBarStyle() == "n_b_s_full" ||
                    SessionManager.getNotifBarStyle() == "n_b_s_loc" ||
                    (PreferenceStore.getBoolean("n_b_e_c", false) &&
                        SessionManager.getNotifBarStyle() != "n_b_s_u")

                if (DeviceUtils.isCustomNotifBarSupported() && supportsShape) {
                    val shapeDesc = SessionManager.getNotifBarBackgroundStyle()
                    // An empty stored background style shows the "none" string. Otherwise summary
                    // is 0 and no summary string resource is given.
                    val defaultDesc = shapeDesc.isEmpty()
                    list.add(PreferenceData(
                        id = "WIDGET_NOTIFICATION_BAR_SHAPE",
                        type = 1,
                        title = R.string.shape,
                        summary = if (defaultDesc) R.string.none else 0
                    ))
                }

                // Unlike the shape row, this one does not check custom-bar support. It depends
                // only on the style and on the background style not being exactly "none".
                if (supportsShape && "none" != SessionManager.getNotifBarBackgroundStyle()) {
                    // A colour with no hex value shows "set to default" and passes a null color. A
                    // stored hex passes summary 0 and the hex itself.
                    val colorDesc = if (SessionManager.getNotifBarBackgroundColor()?.hex == null) {
                        R.string.pref_property_set_to_default
                    } else 0
                    list.add(PreferenceData(
                        id = "WIDGET_NOTIFICATION_BAR_BG_COLOR",
                        type = 1,
                        title = R.string.background_color,
                        summary = colorDesc,
                        color = SessionManager.getNotifBarBackgroundColor()?.hex
                    ))
                }

                if (supportsHighlights) {
                    // Same rule as the background colour: no hex means the default text and a null
                    // color.
                    val hlDesc = if (SessionManager.getNotifBarHighlightsColor()?.hex == null) {
                        R.string.pref_property_set_to_default
                    } else 0
                    list.add(PreferenceData(
                        id = "WIDGET_NOTIFICATION_BAR_HL_COLOR",
                        type = 1,
                        title = R.string.text_highlight_color,
                        summary = hlDesc,
                        color = SessionManager.getNotifBarHighlightsColor()?.hex
                    ))
                }
            }
            list
        }

        // Alarm page: timeout, after-timeout behaviour, snooze, volume ramp, vibration, and volume
        // buttons only on devices without custom notification bars.
        PreferencePage.ALARM -> {
            val list = ArrayList<PreferenceData>()

            // The prayer mode is used directly as an index into the timeout options, so every
            // stored mode must be in range for that array.
            list.add(PreferenceData(
                id = "ALARM_TIMEOUT",
                type = 1,
                title = R.string.pref_alarm_timeout,
                summaryText = DeviceUtils.getTimeoutOptions(context)[SessionManager.getPrayerMode()]
            ))

            // Mode 6 disables the after-timeout row and replaces its option text with "disabled".
            val afterTimeoutEnabled = SessionManager.getPrayerMode() != 6
            val afterTimeoutDesc = if (SessionManager.getPrayerMode() == 6) {
                context.getString(R.string.disabled)
            } else {
                // Stored "sab" values 1..4 pass through and anything else, the default 0 included,
                // selects option 0. Example: a stored 7 shows the first option.
                DeviceUtils.getAfterTimeoutOptions(context)[when (PreferenceStore.getInt(0, "sab")) {
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    4 -> 4
                    else -> 0
                }]
            }
            list.add(PreferenceData(
                id = "ALARM_AFTER_TIMEOUT",
                type = 1,
                title = R.string.pref_after_stop_alarm_behavior,
                summaryText = afterTimeoutDesc,
                isEnable = afterTimeoutEnabled
            ))

            list.add(PreferenceData(
                id = "ALARM_SNOOZE_LENGTH",
                type = 1,
                title = R.string.pref_snooze_length,
                summaryText = AdhanHelper.formatMinutes(context, SessionManager.getSnoozeLength(), false)
            ))

            // Values 1..6 keep their position and any other value falls back to option 0 in the
            // lookup.
            val givIndex = SessionManager.getGivValue()
            val givValues = DeviceUtils.getVolumeIncreaseOptions(context)
            val givIdx = when (givIndex) { 1 -> 1; 2 -> 2; 3 -> 3; 4 -> 4; 5 -> 5; 6 -> 6; else -> 0 }
            list.add(PreferenceData(
                id = "ALARM_GRADUALLY_INCREASE_VOLUME",
                type = 1,
                title = R.string.pref_gradually_increase_volume,
                summaryText = if (givIndex == 0) {
                    // Only a raw value of exactly 0 shows the bare option. Any other raw value,
                    // even one reset to index 0 above, is wrapped in the gradually-increase
                    // template. Example: raw 9 shows option 0 inside the template.
                    givValues[givIdx]
                } else {
                    context.getString(R.string.pref_var_gradually_increase_volume, givValues[givIdx])
                }
            ))

            // "avd" defaults to 1 when unset. Stored values 1..5 pass through and anything else
            // selects option 0.
            val vibrateIndex = DeviceUtils.getVibrateOptions(context)
            list.add(PreferenceData(
                id = "ALARM_VIBRATE",
                type = 1,
                title = R.string.pref_vibrate_device,
                summaryText = vibrateIndex[when (PreferenceStore.getInt(1, "avd")) {
                    1 -> 1; 2 -> 2; 3 -> 3; 4 -> 4; 5 -> 5; else -> 0
                }]
            ))

            // The volume-button row appears only when isCustomNotifBarSupported is false. "avb"
            // values 1 and 2 pass through and anything else selects option 0.
            if (!DeviceUtils.isCustomNotifBarSupported()) {
                val volBtnIndex = DeviceUtils.getVolumeButtonOptions(context)
                list.add(PreferenceData(
                    id = "ALARM_VOLUME_BUTTONS",
                    type = 1,
                    title = R.string.pref_volume_button,
                    summaryText = volBtnIndex[when (PreferenceStore.getInt(0, "avb")) {
                        1 -> 1; 2 -> 2; else -> 0
                    }]
                ))
            }
            list
        }

        else -> {
            // Turns the selector into the id used in stored keys such as "is_alarm_fajr". Any
            // selector not listed becomes "dhuhr".
            val prayerId = when (prayerType) {
                PrayerType.IMSAK -> "imsak"
                PrayerType.FAJR -> "fajr"
                PrayerType.SUNRISE -> "sunrise"
                PrayerType.DHUHA -> "dhuha"
                PrayerType.JUMAAH -> "jumaah"
                PrayerType.ASR -> "asr"
                PrayerType.MAGHRIB -> "maghrib"
                PrayerType.ISHA -> "isha"
                PrayerType.MIDNIGHT -> "midnight"
                PrayerType.QIYAM -> "qiyam"
                else -> "dhuhr"
            }
            val list = ArrayList<PreferenceData>()
            // This alarm flag, default off, sets isEnable on most rows of the page, so with the
            // alarm off those rows show greyed.
            val alarmEnabled = PreferenceStore.getBoolean("is_alarm_$prayerId", false)

            // The whole pre-reminder section, including its closing divider, exists only for
            // prayers for which supportsPreReminder returns true.
            if (PrayerNames.supportsPreReminder(prayerId)) {
                list.add(PreferenceData(
                    id = "PRAYER_TIMES_PRE_REMINDER",
                    type = 1,
                    titleText = context.getString(
                        R.string.reminder_before_alarm,
                        PrayerNames.getPrayerName(context, prayerId)
                    ),
                    summaryText = if (PrayerNames.supportsPreReminder(prayerId) &&
                        PreferenceStore.getBoolean("before_reminder_$prayerId", false)
                    ) {
                        // The default lead time is 20 minutes for jumaah and 5 for every other
                        // prayer. Example: an unset asr value shows 5 minutes.
                        AdhanHelper.formatMinutes(context, PreferenceStore.getInt(
                            if (prayerId == "jumaah") 20 else 5,
                            "before_reminder_minutes_$prayerId"
                        ), false)
                    } else {
                        context.getString(R.string.none)
                    },
                    isEnable = alarmEnabled,
                    textColorCode = ColorVariant.SECONDARY
                ))

                // Type, tone and volume rows follow only when this prayer's pre-reminder switch is
                // stored as on.
                if (PrayerNames.supportsPreReminder(prayerId) &&
                    PreferenceStore.getBoolean("before_reminder_$prayerId", false)
                ) {
                    // Reminder types 0 and 3 allow a tone. The true argument reads the
                    // pre-reminder setting rather than the main one.
                    val preReminderEnabled = PrayerSettings.getReminderType(prayerId, true) == 0 ||
                        PrayerSettings.getReminderType(prayerId, true) == 3

                    list.add(PreferenceData(
                        id = "PRAYER_TIMES_PRE_REMINDER_TYPE",
                        type = 1,
                        title = R.string.type,
                        summary = PrayerNotificationHelper.getReminderTypeIndex(prayerId, true),
                        isEnable = alarmEnabled
                    ))

                    // The title comes from the stored uri, falling back to "notification_default".
                    // The error flag instead checks the uri SessionManager resolves, and marks the
                    // row when that tone is unavailable.
                    list.add(PreferenceData(
                        id = "PRAYER_TIMES_PRE_NOTIFICATION_TONE",
                        type = 1,
                        title = R.string.notification_tone,
                        summaryText = getRingtoneTitle(
                            context,
                            PreferenceStore.getString(fnCZKXOeeGK.beforeRingtoneUriPrefix + prayerId, "notification_default")
                        ),
                        isEnable = alarmEnabled && preReminderEnabled,
                        isError = !DefaultRingtoneHelper.isAvailable(
                            context, SessionManager.getBeforeRingtoneUri(context, prayerId)
                        )
                    ))

                    list.add(PreferenceData(
                        id = "PRAYER_TIMES_PRE_VOLUME",
                        type = 1,
                        titleText = PrayerNotificationHelper.getVolumeLabel(context, prayerId, true),
                        isEnable = alarmEnabled && preReminderEnabled
                    ))
                }
                // Added whenever the prayer supports pre-reminders, even when the detail rows
                // above were left out.
                list.add(PreferenceHeaders.divider("PRAYER_TIMES_PRE_DIVIDER"))
            }

            // Types 0 and 3 enable tone and volume. Types 0, 1 and 3 allow keep-ringing. Example:
            // type 1 leaves keep-ringing usable but greys the tone and volume rows.
            val notificationEnabled = PrayerSettings.getReminderType(prayerId, false) == 0 ||
                PrayerSettings.getReminderType(prayerId, false) == 3
            val keepAlarmEnabled = PrayerSettings.getReminderType(prayerId, false) == 0 ||
                PrayerSettings.getReminderType(prayerId, false) == 1 ||
                PrayerSettings.getReminderType(prayerId, false) == 3

            list.add(PreferenceData(
                id = "PRAYER_TIMES_TITLE",
                type = 0,
                titleText = context.getString(
                    R.string.alarm_for,
                    PrayerNames.getPrayerName(context, prayerId)
                ),
                isEnable = alarmEnabled
            ))

            // The summary is whatever string resource getReminderTypeIndex returns for the main
            // alarm.
            list.add(PreferenceData(
                id = "PRAYER_TIMES_REMINDER_TYPE",
                type = 1,
                title = R.string.type,
                summary = PrayerNotificationHelper.getReminderTypeIndex(prayerId, false),
                isEnable = alarmEnabled
            ))

            // When random adhan is on, its label replaces the tone title, but the error check
            // below still tests the uri from getRingtoneUri.
            val soundDescription = if (SessionManager.isRandomAdhan(prayerId)) {
                context.getString(R.string.random_adhan)
            } else {
                getRingtoneTitle(
                    context,
                    PreferenceStore.getString("ringtone_uri_$prayerId", "notification_default")
                )
            }
            list.add(PreferenceData(
                id = "PRAYER_TIMES_NOTIFICATION_TONE",
                type = 1,
                title = R.string.notification_tone,
                summaryText = soundDescription,
                isEnable = alarmEnabled && notificationEnabled,
                isError = !DefaultRingtoneHelper.isAvailable(
                    context, SessionManager.getRingtoneUri(context, prayerId)
                )
            ))

            list.add(PreferenceData(
                id = "PRAYER_TIMES_VOLUME",
                type = 1,
                titleText = PrayerNotificationHelper.getVolumeLabel(context, prayerId, false),
                isEnable = alarmEnabled && notificationEnabled
            ))

            // When the reminder type does not allow keep-ringing, the switch shows off whatever is
            // stored, and the row is disabled.
            list.add(PreferenceData(
                id = "PRAYER_TIMES_KEEP_RING",
                type = 1,
                title = R.string.keep_ringing_until_stopped,
                switchValue = keepAlarmEnabled && PreferenceStore.getBoolean("keep_azan_$prayerId", false),
                isEnable = alarmEnabled && keepAlarmEnabled
            ))

            // The description appears only where supportsCountdown holds. Otherwise summary is 0.
            // The switch defaults to on.
            list.add(PreferenceData(
                id = "PRAYER_TIMES_FULLSCREEN_NOTIFICATION",
                type = 1,
                title = R.string.full_screen_notification,
                summary = if (DeviceUtils.supportsCountdown()) {
                    R.string.full_screen_notification_desc
                } else 0,
                isEnable = alarmEnabled,
                switchValue = PreferenceStore.getBoolean("full_screen_notification_$prayerId", true)
            ))

            list.add(PreferenceHeaders.divider("PRAYER_TIMES_DIVIDER"))

            list.add(PreferenceHeaders.header(
                R.string.other, "PRAYER_TIMES_OTHERS_TITLE"
            ))

            list.add(PreferenceData(
                id = "PRAYER_TIMES_OTHERS_AUTO_SILENT",
                type = 1,
                title = R.string.md_silent,
                summary = R.string.md_silent_desc
            ))

            // Reuses the "NOTIFICATION_HELP" id from the notification page, so both pages share
            // the same id for the help row.
            list.add(PreferenceData(
                id = "NOTIFICATION_HELP",
                type = 1,
                title = R.string.pref_ringtone_help
            ))

            // Styled with the error colour so the reset action stands out from the ordinary rows.
            list.add(PreferenceData(
                id = "PRAYER_TIMES_OTHERS_RESET",
                type = 1,
                title = R.string.pref_reset_alarm,
                summary = R.string.desc_menu_reset_alarm,
                textColorCode = ColorVariant.ERROR
            ))

            list
        }
    }
}
