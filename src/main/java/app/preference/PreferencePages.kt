/*
 * Builds the row lists for the main, general, calculation and auto-silent settings pages, plus the
 * text for an auto-silent start offset. Each builder reads the current values through
 * PreferenceStore and SessionManager at call time and returns a new ArrayList of PreferenceData.
 * Rows here pass their kind as a literal second argument: 0 for section titles, 1 for entries and
 * 3 for dividers. A summary is either a string resource id in the fourth position or a computed
 * summaryText. Row ids are the strings PrayerSettingsScope.setSummary looks up, so an id changed
 * here no longer matches there.
 */
package app.preference

import android.content.Context
import app.calculation.CalculationMethods
import app.font.FontSettings
import app.prayer2.PrayerNames
import app.summary.CalculationSummaries
import app.text.StringFormatter
import app.theme.ThemeManager
import com.google.android.material.fjym.BnfAvthENl
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.preference.PreferenceData
import icons.CalendarIcon
import prefs.PreferenceStore

// The rows of the settings pages that loadPreferenceList does not build itself.

/**
 * List order: five settings entries, a divider, then upgrade, rate, contact and translate.
 * Upgrade is added only while isCoolExpired() is false. Rate and translate pass 0 for the
 * fourth argument and supply a summary text instead.
 */
fun buildPreferenceList(context: Context): ArrayList<PreferenceData> {
    val arrayList: ArrayList<PreferenceData> = ArrayList<PreferenceData>()
    // Entries take their title resource, summary resource and icon in that positional order.
    arrayList.add(
        PreferenceData(
            "MAIN_CALCULATION",
            1,
            R.string.calculation,
            R.string.title_calculation,
            CalendarIcon.ico_tune
        )
    )
    arrayList.add(
        PreferenceData(
            "MAIN_NOTIFICATION",
            1,
            R.string.notification,
            R.string.title_notification,
            CalendarIcon.ico_bell
        )
    )
    arrayList.add(
        PreferenceData(
            "MAIN_LOCATION",
            1,
            R.string.location,
            R.string.title_location,
            CalendarIcon.ico_location
        )
    )
    arrayList.add(
        PreferenceData(
            "MAIN_GENERAL",
            1,
            R.string.general,
            R.string.title_general,
            CalendarIcon.ico_appcog
        )
    )
    arrayList.add(
        PreferenceData(
            "MAIN_WIDGET",
            1,
            R.string.widgets,
            R.string.title_widget,
            CalendarIcon.ico_widgets
        )
    )
    arrayList.add(PreferenceData("MAIN_DIVIDER", 3))
    if (!SessionManager.isCoolExpired()) {
        arrayList.add(
            PreferenceData(
                "MAIN_UPGRADE",
                1,
                R.string.upgrade,
                R.string.upgrade_tagline,
                CalendarIcon.ico_upgrade
            )
        )
    }
    arrayList.add(
        PreferenceData(
            "MAIN_RATE",
            1,
            R.string.rate,
            0,
            CalendarIcon.ico_star,
            summaryText = PrayerNotificationHelper.getRateSummary(context)
        )
    )
    arrayList.add(
        PreferenceData(
            "MAIN_CONTACT",
            1,
            R.string.contact,
            R.string.email_message,
            CalendarIcon.ico_email
        )
    )
    arrayList.add(
        PreferenceData(
            "MAIN_TRANSLATE",
            1,
            R.string.help_translate,
            0,
            CalendarIcon.ico_translate,
            summaryText = context.getString(R.string.help_translate_message)
        )
    )
    return arrayList
}

/**
 * Builds the general page: language, hours and date formats, the Hijri date format, then the theme
 * section. The theme rows depend on the chosen app theme. With "system", light and dark each get a
 * title, a theme row and, unless dynamic, colour rows. A dynamic theme gets no colour rows. Any
 * other theme gets a single accent colour row and a single random colour row.
 */
fun getGeneralPreferences(context: Context): ArrayList<PreferenceData> {
    val list = ArrayList<PreferenceData>()
    list.add(
        PreferenceData(
            "GENERAL_LANGUAGE",
            1,
            R.string.language,
            R.string.select_language
        ),
    )
    list.add(
        PreferenceData(
            "GENERAL_HOURS_FORMAT",
            1,
            R.string.hours_format,
            when (PreferenceStore.getInt(0, "hours_format")) {
                // A missing hours_format reads as 0, the device default; a value outside 0 to 2
                // shows undefined instead of failing.
                0 -> R.string.device_default
                1 -> R.string._12_hours
                2 -> R.string._24_hours
                else -> R.string.undefined
            }
        ),
    )
    list.add(
        PreferenceData(
            "GENERAL_DATE_FORMAT",
            1,
            R.string.date_format,
            when (PreferenceStore.getInt(0, "date_format")) {
                // A missing date_format reads as 0, Gregorian; anything other than 0 or 1 shows
                // undefined.
                0 -> R.string.gregorian
                1 -> R.string.hijri_primary
                else -> R.string.undefined
            }
        ),
    )
    // Only "wa" and "ea" select a named style; any other value, including an unset one, shows
    // follow-language.
    val hijriDateFormat = SessionManager.getHijriDateFormat()
    list.add(
        PreferenceData(
            "GENERAL_HIJRI_DATE_FORMAT",
            1,
            R.string.hijri_date_format,
            if (hijriDateFormat == "wa") R.string.western_arabic else if (hijriDateFormat == "ea") R.string.eastern_arabic else R.string.follow_language
        ),
    )
    list.add(
        PreferenceData(
            "GENERAL_DIVIDER",
            3
        ),
    )
    list.add(
        PreferenceData(
            "GENERAL_APP_THEME_TITLE",
            0,
            R.string.app_theme
        ),
    )
    list.add(
        PreferenceData(
            "GENERAL_FONT",
            1,
            R.string.font,
            FontSettings.getFontTitleRes()
        )
    )
    // A stored theme name outside the listed ones shows undefined; the two dynamic themes join the
    // dynamic label with a light or dark suffix in brackets.
    list.add(
        PreferenceData(
            "GENERAL_THEME",
            1,
            R.string.theme,
            summaryText = when (SessionManager.getAppTheme()) {
                "classic" -> context.getString(R.string.theme_classic)
                "white" -> context.getString(R.string.theme_white)
                "night_black" -> context.getString(R.string.theme_night_black)
                "night_pure_black" -> context.getString(R.string.theme_night_pure_black)
                "night_blue" -> context.getString(R.string.theme_night_blue)
                "dynamic_light" -> StringFormatter.concatAll(context.getString(R.string.theme_dynamic), " (", context.getString(R.string.light), ")")
                "dynamic_night" -> StringFormatter.concatAll(context.getString(R.string.theme_dynamic), " (", context.getString(R.string.dark), ")")
                "system" -> context.getString(R.string.theme_system)
                else -> context.getString(R.string.undefined)
            }
        ),
    )

    val appTheme = SessionManager.getAppTheme()
    // Separate light and dark sections appear only when the theme follows the system. The section
    // for the mode now in use is marked as active.
    if ("system" == appTheme) {
        // Holds the " (active)" suffix in light mode and empty text in night mode, so only the
        // title of the mode in use is marked.
        val isLightMode = if (ThemeManager.getInstance().isNightTheme()) "" else StringFormatter.concatAll(" (", context.getString(R.string.active), ")")
        list.add(
            PreferenceData(
                "GENERAL_THEME_LIGHT_TITLE",
                0,
                titleText = StringFormatter.concat(context.getString(R.string.theme_light), isLightMode)
            )
        )
        val entriesLight = ArrayList<Int>()
        var offsetLight = 0
        // With dynamic colour available, entry 0 is the dynamic theme and the rest shift by one.
        // "white" then maps to index 2 instead of 1.
        if (DeviceUtils.isDynamicColorSupported()) {
            entriesLight.add(R.string.theme_dynamic)
            offsetLight++
        }
        entriesLight.add(R.string.theme_classic)
        entriesLight.add(R.string.theme_white)
        // A missing app_theme_light reads as "classic". With dynamic support, "white" resolves to
        // entriesLight[1 + 1], which is the white label.
        list.add(
            PreferenceData(
                "GENERAL_THEME_LIGHT",
                1,
                R.string.theme_light_title,
                when (PreferenceStore.getString("app_theme_light", "classic")) {
                    "classic" -> entriesLight[offsetLight + 0]
                    "white" -> entriesLight[offsetLight + 1]
                    "dynamic_light" -> entriesLight[0]
                    else -> R.string.undefined
                }
            )
        )

        // Accent colour and random colour rows are shown only for a non-dynamic choice, since
        // dynamic themes take their colours from the system.
        if ("dynamic_light" != PreferenceStore.getString("app_theme_light", "classic")) {
            // The ?. leaves color null when no accent colour is returned for the light side.
            list.add(
                PreferenceData(
                    "GENERAL_THEME_LIGHT_COLOR",
                    1,
                    R.string.accent_color,
                    color = SessionManager.getAccentColor(true)?.hex
                ),
            )
            list.add(
                PreferenceData(
                    "GENERAL_THEME_LIGHT_RANDOM",
                    1,
                    R.string.random_color,
                    R.string.new_color_after_reopen,
                    switchValue = SessionManager.isRandomPref(true)
                ),
            )
        }

        // The mirror of isLightMode: the dark title gets the suffix only while the night theme is
        // in use.
        val isNightMode = if (ThemeManager.getInstance().isNightTheme()) StringFormatter.concatAll(" (", context.getString(R.string.active), ")") else ""
        list.add(
            PreferenceData(
                "GENERAL_THEME_DARK_TITLE",
                0,
                titleText = StringFormatter.concat(context.getString(R.string.theme_dark), isNightMode)
            )
        )
        // The same offset scheme as the light list, with three dark themes; with dynamic support,
        // "night_blue" resolves to entriesDark[1 + 2].
        val entriesDark = ArrayList<Int>()
        var offsetDark = 0
        if (DeviceUtils.isDynamicColorSupported()) {
            entriesDark.add(R.string.theme_dynamic)
            offsetDark++
        }
        entriesDark.add(R.string.theme_night_black)
        entriesDark.add(R.string.theme_night_pure_black)
        entriesDark.add(R.string.theme_night_blue)
        list.add(
            PreferenceData(
                "GENERAL_THEME_DARK",
                1,
                R.string.theme_dark_title,
                when (PreferenceStore.getString("app_theme_dark", "night_black")) {
                    "night_black" -> entriesDark[offsetDark + 0]
                    "night_pure_black" -> entriesDark[offsetDark + 1]
                    "night_blue" -> entriesDark[offsetDark + 2]
                    "dynamic_night" -> entriesDark[0]
                    else -> R.string.undefined
                }
            )
        )

        if ("dynamic_night" != PreferenceStore.getString("app_theme_dark", "night_black")) {
            list.add(
                PreferenceData(
                    "GENERAL_THEME_DARK_COLOR",
                    1,
                    R.string.accent_color,
                    color = SessionManager.getAccentColor(false)?.hex
                ),
            )
            list.add(
                PreferenceData(
                    "GENERAL_THEME_DARK_RANDOM",
                    1,
                    R.string.random_color,
                    R.string.new_color_after_reopen,
                    switchValue = SessionManager.isRandomPref(false)
                ),
            )
        }

    } else if ("dynamic_light" != appTheme && "dynamic_night" != appTheme) {
        // Reached only when the theme is neither system nor dynamic. isClassicTheme chooses
        // whether the light or the dark accent colour and random setting are read, and the summary
        // names that side.
        list.add(
            PreferenceData(
                "GENERAL_THEME_COLOR",
                1,
                R.string.accent_color,
                if (SessionManager.isClassicTheme()) R.string.theme_light_title else R.string.theme_dark_title,
                color = SessionManager.getAccentColor(SessionManager.isClassicTheme())?.hex
            ),
        )
        list.add(
            PreferenceData(
                "GENERAL_THEME_RANDOM",
                1,
                R.string.random_color,
                R.string.new_color_after_reopen,
                switchValue = SessionManager.isRandomPref(SessionManager.isClassicTheme())
            ),
        )
    }
    return list
}

/**
 * Builds the calculation settings list; with [hijriOnly] only the Hijri entries are added.
 */
fun buildCalculationPreferences(context: Context, hijriOnly: Boolean): ArrayList<PreferenceData> {
    val list = ArrayList<PreferenceData>()
    // With hijriOnly set, the prayer-time rows, the divider and the Hijri title are all skipped,
    // leaving the three Hijri rows that every call adds.
    if (!hijriOnly) {
        list.add(PreferenceData(BnfAvthENl.prayerTimesTitleKey, 0, R.string.prayer_times))
        // The summary always starts with the five daily prayers; each extra visible time is
        // appended after a comma.
        val builder = StringBuilder(context.getString(R.string.fajr_dhuhr_asr_maghrib_isha))
        val selectedKeys = SessionManager.getVisiblePrayers(context)
        val defaultKeys = PrayerNames.getHiddenPrayers()
        // Only selected keys that are not among the defaults are appended to the summary.
        for (key in selectedKeys) {
            if (!defaultKeys.contains(key)) {
                builder.append(context.getString(R.string.comma))
                // Keys in the visible list must not be null, since !! throws otherwise.
                builder.append(PrayerNames.getLocalizedName(context, key!!))
            }
        }
        list.add(PreferenceData("CALCULATION_SHOW", 1, R.string.show_times, summaryText = builder.toString()))
        val timesType = PreferenceStore.getString("t_t", "dynamic")
        // Only the "static_" prefix counts here; any other value, including the default "dynamic",
        // shows the dynamic summary.
        val sourceSummary = if (timesType.startsWith("static_")) context.getString(R.string.static_times) else context.getString(R.string.dynamic_times)
        list.add(PreferenceData("CALCULATION_SOURCE", 1, R.string.source, summaryText = sourceSummary))
        // The "t_t" setting defaults to "dynamic". A value starting with neither "static_" nor
        // "dynamic" gets the non-static source summary but the static timetable entry.
        if (PreferenceStore.getString("t_t", "dynamic").startsWith("dynamic")) {
            // pref_method defaults to "auto_at"; it is read again below to choose which Isha rows
            // follow.
            val methodName = CalculationMethods.getMethodName(context, PreferenceStore.getString("pref_method", "auto_at"))
            list.add(PreferenceData("CALCULATION_DYNAMIC_METHOD", 1, R.string.calc_method, summaryText = methodName))
            val asrSummaryRes = if (PreferenceStore.getInt(0, "pref_juristic") == 0) R.string.asr_shafi else R.string.asr_hanafi
            list.add(PreferenceData("CALCULATION_DYNAMIC_ASR", 1, R.string.juristic_method, asrSummaryRes))
            val method = PreferenceStore.getString("pref_method", "auto_at")
            // A method name containing "moonsighting" gets the shafaq row in place of the Ramadan
            // and high-latitude rows. A name containing "uau" adds the Ramadan switch before the
            // high-latitude row.
            if (method.contains("moonsighting")) {
                list.add(PreferenceData("CALCULATION_DYNAMIC_ISHA_MCW", 1, R.string.isha_shafaq, summaryText = CalculationSummaries.getIshaSummary(context)))
            } else {
                if (method.contains("uau")) {
                    // delay_isha_ramadan reads as on when unset.
                    val delayIsha = PreferenceStore.getBoolean("delay_isha_ramadan", true)
                    val ramadanSummary = context.getString(R.string.isha_during_ramadan_desc, 120)
                    list.add(PreferenceData("CALCULATION_DYNAMIC_ISHA_DURING_RAMADAN", 1, R.string.isha_during_ramadan, switchValue = delayIsha, summaryText = ramadanSummary))
                }
                // The high-latitude setting defaults to 2; any value outside 0 to 3 uses the last
                // summary.
                val highLatitudeSummaryRes = when (PreferenceStore.getInt(2, "high_latitude_method")) {
                    0 -> R.string.middle_of_the_night
                    1 -> R.string.one_seventh
                    2 -> R.string.angle_based
                    3 -> R.string.none
                    else -> R.string.unknown
                }
                list.add(PreferenceData("CALCULATION_DYNAMIC_HIGH_LATITUDE", 1, R.string.high_latitude, highLatitudeSummaryRes))
            }
            list.add(PreferenceData("CALCULATION_DYNAMIC_ADJUSTMENT", 1, R.string.manual_adjustment, summaryText = CalculationSummaries.getAdjustmentSummary(context)))
        } else {
            // Names the stored location only while AgendaUtils.useStaticData is set; otherwise the
            // row shows unknown.
            val staticSummary = if (AgendaUtils.useStaticData) AgendaUtils.locationName else context.getString(R.string.unknown)
            list.add(PreferenceData("CALCULATION_STATIC", 1, R.string.static_times, summaryText = staticSummary))
        }
        // A missing imsak_time reads as 10 and is shown as minutes.
        val imsakSummary = context.getString(R.string.imsak_summary, AdhanHelper.formatMinutes(context, PreferenceStore.getInt(10, "imsak_time"), false))
        list.add(PreferenceData("CALCULATION_IMSAK", 1, R.string.imsak, summaryText = imsakSummary))
        list.add(PreferenceData("CALCULATION_DUHA", 1, R.string.dhuha, summaryText = CalculationSummaries.getDuhaSummary(context)))
        val customJumaah = PreferenceStore.getBoolean("custom_jumaah", false)
        // Read on every call but shown only while custom_jumaah is true; otherwise the summary
        // says the time is the same as dhuhr.
        val jumaahTime = PreferenceStore.getDouble("custom_jumaah_time", 11.75)
        val jumaahSummary = if (customJumaah) {
            context.getString(R.string.jumaah_time, TimeFormatter.format(context, jumaahTime))
        } else {
            context.getString(R.string.same_as_dhuhr)
        }
        list.add(PreferenceData("CALCULATION_JUMAAH", 1, R.string.jumaah, summaryText = jumaahSummary))
        // This divider and the Hijri title separate the prayer-time rows from the Hijri rows.
        list.add(PreferenceData(BnfAvthENl.calculationDivider, 3))
        list.add(PreferenceData("CALCULATION_HIJRI_TITLE", 0, R.string.hijri))
    }
    list.add(PreferenceData("CALCULATION_HIJRI_SOURCE", 1, R.string.source, HijriFormatter.getSourceSummary()))
    list.add(PreferenceData("CALCULATION_HIJRI_ADJUSTMENT", 1, R.string.hijri_adjustment, summaryText = HijriFormatter.getAdjustmentSummary(context)))
    // Off when unset.
    val hijriAtMaghrib = PreferenceStore.getBoolean("hijri_at_maghrib", false)
    list.add(PreferenceData("CALCULATION_HIJRI_AT_MAGHRIB", 1, R.string.change_date_at_maghrib, switchValue = hijriAtMaghrib))
    return list
}


/**
 * The auto-silent page: the silent mode, then either one setting for the chosen prayers plus
 * Jumu'ah, or (individually) a switch, start and duration for each prayer.
 */
fun buildAutoSilentPreferences(context: Context): ArrayList<PreferenceData> {
    val list = ArrayList<PreferenceData>()
    // Any silent mode value other than "vibrate" or "dnd" is shown as silent.
    list.add(PreferenceData("AUTO_SILENT_MODE", 1, R.string.mode, when (SessionManager.getSilentModeValue(context)) {
        "vibrate" -> R.string.vibrate
        "dnd" -> R.string.dnd
        else -> R.string.silent
    }))
    // This switch selects one of two layouts, and the divider follows it in both.
    val individually = SessionManager.isDndSeparate()
    list.add(PreferenceData("AUTO_SILENT_INDIVIDUALLY", 1, R.string.auto_silent_individually, switchValue = individually))
    list.add(PreferenceHeaders.divider("AUTO_SILENT_DIVIDER"))
    if (individually) {
        for (prayerId in listOf("fajr", "dhuhr", "asr", "maghrib", "isha", "jumaah")) {
            // For example, "asr" yields the rows AUTO_SILENT_INDIVIDUALLY_ASR,
            // AUTO_SILENT_INDIVIDUALLY_ASR_START and AUTO_SILENT_INDIVIDUALLY_ASR_DURATION.
            val id = "AUTO_SILENT_INDIVIDUALLY_" + prayerId.uppercase()
            // The start and duration rows stay in the list but are disabled while that prayer's
            // switch is off.
            val enabled = SessionManager.isPrayerAutoSilentFor(prayerId)
            list.add(PreferenceData(id, 1, PrayerNames.getNameRes(prayerId), switchValue = enabled))
            list.add(PreferenceData(id + "_START", 1, R.string.auto_silent_start, isEnable = enabled,
                summaryText = autoSilentStartText(context, SessionManager.getAutoSilentStart(prayerId))))
            list.add(PreferenceData(id + "_DURATION", 1, R.string.auto_silent_duration, isEnable = enabled,
                summaryText = AdhanHelper.formatMinutes(context, SessionManager.getAutoSilentDuration(prayerId), false)))
        }
        // Returns early, so the shared rows and the separate Jumu'ah rows are never added in this
        // layout.
        return list
    }
    val enabled = SessionManager.isPrayerAutoSilent()
    list.add(PreferenceData("AUTO_SILENT_TITLE", 1, R.string.md_silent, switchValue = enabled))
    // Keeps only the prayers whose own auto-silent flag is set. An empty selection shows none;
    // otherwise the names are joined with the comma string.
    val prayers = PrayerNames.getPrayerIds().filter { SessionManager.isPrayerAutoSilentFor(it) }
    list.add(PreferenceData("AUTO_SILENT_SELECT_TIME", 1, R.string.select_prayers, isEnable = enabled,
        summaryText = if (prayers.isEmpty()) context.getString(R.string.none)
        else prayers.joinToString(context.getString(R.string.comma)) { PrayerNames.getName(context, it) }))
    // Passing null asks SessionManager for the shared setting instead of one prayer's.
    list.add(PreferenceData("AUTO_SILENT_START", 1, R.string.auto_silent_start, isEnable = enabled,
        summaryText = autoSilentStartText(context, SessionManager.getAutoSilentStart(null))))
    list.add(PreferenceData("AUTO_SILENT_DURATION", 1, R.string.auto_silent_duration, isEnable = enabled,
        summaryText = AdhanHelper.formatMinutes(context, SessionManager.getAutoSilentDuration(null), false)))
    list.add(PreferenceHeaders.divider("AUTO_SILENT_JUMAAH_DIVIDER"))
    // The Jumu'ah rows have their own switch, independent of the shared one, and its start and
    // duration rows are disabled while it is off.
    val jumaah = SessionManager.isJumaahAutoSilent()
    list.add(PreferenceData("AUTO_SILENT_JUMAAH_TITLE", 1, R.string.jumaah, switchValue = jumaah))
    list.add(PreferenceData("AUTO_SILENT_JUMAAH_START", 1, R.string.auto_silent_start, isEnable = jumaah,
        summaryText = autoSilentStartText(context, SessionManager.getJumaahAutoSilentStart())))
    // Read directly from pref_jumaah_auto_silent_duration, which defaults to 90 minutes, instead
    // of through SessionManager.
    list.add(PreferenceData("AUTO_SILENT_JUMAAH_DURATION", 1, R.string.auto_silent_duration, isEnable = jumaah,
        summaryText = AdhanHelper.formatMinutes(context, PreferenceStore.getInt(90, "pref_jumaah_auto_silent_duration"), false)))
    return list
}

/** The start of the silence relative to the prayer time; a negative offset is before it. */
fun autoSilentStartText(context: Context, minutes: Int): String = when {
    // A negative offset is negated before formatting. For example, -15 gives the before text with
    // 15 minutes, 20 gives the after text with 20, and 0 gives the at-prayer-time text.
    minutes < 0 -> context.getString(R.string.auto_silent_before, AdhanHelper.formatMinutes(context, -minutes, false))
    minutes > 0 -> context.getString(R.string.auto_silent_after, AdhanHelper.formatMinutes(context, minutes, false))
    else -> context.getString(R.string.auto_silent_at_prayer_time)
}
