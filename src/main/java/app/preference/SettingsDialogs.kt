/*
 * Builds and shows the settings dialogs for notifications, auto-silent, themes, fonts, language,
 * reminders and prayer calculation, each as a top-level function that takes the host activity and
 * a listener. Each function reads the current stored choice from SessionManager or
 * PreferenceStore, maps it to a position in the list it is about to build, creates the dialog
 * through a factory or directly, and shows it under a fixed tag. The choice the user makes reaches
 * the caller only through the listener. Where the same dialog serves several prayers, an
 * extra-data bundle carries the prayer id and flags back with the result. Each when-mapping from a
 * stored value to an index depends on the exact order of the items built beside it, so the two
 * must change together.
 */
package app.preference


import com.welnetro.ahisab.R
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.ATq.HTMZgnfK
import androidx.fragment.app.FragmentActivity
import androidx.databinding.ktx.Jgp.GxjOYSmQOJMgU
import com.welnetro.ahisab.apps.PrayerSettings
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.dialogs.color.ColorDialogFactory
import app.theme.ThemeManager
import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceData
import com.welnetro.ahisab.dialogs.multichoice.MultiChoiceDialog
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialogFactory
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceItemData
import com.welnetro.ahisab.dialogs.slider.SliderDialog
import com.welnetro.ahisab.dialogs.slider.SliderDialogFactory
import com.welnetro.ahisab.helpers.DeviceUtils
import app.util.DegreeFormatter
import hijridate.HijriDateUtils
import app.location2.LocaleHelper
import app.prayer2.PrayerNames
import app.prayer2.PrayerTimes
import app.prayer2.PrayerTime
import prefs.PreferenceStore
import java.util.Calendar

fun showNotificationBarStyleDialog(
    activity: FragmentActivity,
    listener: NotificationBarStyleListener
) {
    // Maps the stored style key to its row in the style names list; any unknown or missing key
    // falls back to row 0.
    val selectedIndex = when (SessionManager.getNotifBarStyle()) {
        "n_b_s_loc" -> 1
        "n_b_s_e_c" -> 2
        "n_b_s_u" -> 3
        else -> 0
    }

    // The null argument means the rows show no summary lines.
    SingleChoiceDialogFactory.createWithTexts(
        PrayerNotificationHelper.getNotifBarStyleNames(activity),
        null,
        selectedIndex
    ).apply {
        setTitleResId(R.string.style)
        setPositiveResId(R.string.close)
        setListener(listener)
        showDialog(activity, "WIDGET_NOTIFICATION_BAR_STYLE")
    }
}


/**
 * Opens a minutes slider for the auto-silent duration of one prayer, or for Jumaah when it is
 * called with isJumaah set and no prayer id.
 */
fun showAutoSilentDurationDialog(
    activity: FragmentActivity,
    listener: AutoSilentDurationListener,
    prayerId: String? = null,
    isJumaah: Boolean = false
) {
    SliderDialogFactory.createBasicDialog(
        R.string.set_minutes,
        if (isJumaah && prayerId == null) {
            // The Jumaah-wide duration has its own key and defaults to 90 when nothing is stored.
            PreferenceStore.getInt(
                90,
                "pref_jumaah_auto_silent_duration"
            )
        } else {
            SessionManager.getAutoSilentDuration(prayerId)
        },
        15,
        if (!isJumaah && "isha" != prayerId && !prayerId.equals("jumaah", ignoreCase = false)) 60 else 180
    ).apply {
        setProgressListener(listener)
        // The prayer id and Jumaah flag go back with the result, so one listener can tell which
        // setting the slider value belongs to.
        setExtraData(Bundle().apply {
            putString("prayer_id", prayerId)
            putBoolean("is_jumaah", isJumaah)
        })
        showDialog(activity, "AUTO_SILENT_DURATION")
    }
}


fun showAutoSilentModeDialog(
    activity: FragmentActivity,
    listener: AutoSilentModeListener
) {
    // Silent and vibrate are always offered. Both describe themselves with the same "only during
    // prayer" text.
    val titles = mutableListOf(
        R.string.silent,
        R.string.vibrate
    )
    val descriptions = mutableListOf(
        R.string.only_during_prayer,
        R.string.only_during_prayer
    )

    // DND is appended as the third row only on devices that support it, so titles and descriptions
    // stay the same length.
    if (DeviceUtils.isDndSupported(activity)) {
        titles.add(R.string.dnd)
        descriptions.add(R.string.dnd_desc)
    }

    SingleChoiceDialogFactory.createWithTitleResIds(
        titles.toTypedArray(),
        descriptions.toTypedArray(),
        when (SessionManager.getSilentModeValue(activity)) {
            "silent" -> 0
            "vibrate" -> 1
            "dnd" -> 2
            else -> 0
        }
    ).apply {
        setTitleResId(R.string.mode)
        setPositiveResId(R.string.close)
        setListener(listener)
        showDialog(activity, "AUTO_SILENT_MODE")
    }
}


fun showAutoSilentSelectTimeDialog(
    activity: FragmentActivity,
    listener: AutoSilentSelectTimeListener
) {
    // items and prayers share indexes, so items[i] is the name resource for prayers[i].
    val items = ArrayList<Int>()
    val currentPrayers = ArrayList<String>()
    val prayers = PrayerNames.getPrayerIds()

    prayers.forEach {
        items.add(PrayerNames.getPrayerNameResId(it))
        if (SessionManager.isPrayerAutoSilentFor(it)) {
            currentPrayers.add(it)
        }
    }

    // Each entry carries its index, name resource, prayer id and whether that prayer already has
    // auto-silent on, which sets its starting check state.
    val listItems = ArrayList<MultiChoiceData>()
    items.forEachIndexed { index, it ->
        listItems.add(
            MultiChoiceData(index, it, prayers[index], currentPrayers.contains(prayers[index]))
        )
    }
    MultiChoiceDialog().apply {
        val bundle = Bundle()
        bundle.putParcelableArrayList("items", listItems)
        // The bundle must be assigned before the title is added, because arguments is null until
        // then and the safe call would drop the title.
        arguments = bundle
        arguments?.putInt("title", R.string.select_prayers)
        this.listener = listener
        showDialog(activity, "AUTO_SILENT_SELECT_TIME")
    }
}


/**
 * Opens a slider for the auto-silent start offset of one prayer or of Jumaah. It uses the same
 * prayer id and Jumaah rules as the duration dialog above.
 */
fun showAutoSilentStartDialog(
    activity: FragmentActivity,
    listener: AutoSilentStartListener,
    prayerId: String? = null,
    isJumaah: Boolean = false
) {
    SliderDialogFactory.createBasicDialog(
        R.string.set_minutes,
        if (isJumaah && prayerId == null) {
            SessionManager.getJumaahAutoSilentStart()
        } else {
            SessionManager.getAutoSilentStart(prayerId)
        },
        if (isJumaah) -30 else -20,
        20
    ).apply {
        setProgressListener(listener)
        setExtraData(Bundle().apply {
            putString("prayer_id", prayerId)
            putBoolean("is_jumaah", isJumaah)
        })
        showDialog(activity, "AUTO_SILENT_START")
    }
}


fun showGeneralThemeDialog(
    activity: FragmentActivity,
    listener: GeneralThemeListener
) {
    // These two capability checks decide which optional rows exist, and so every index used below.
    val isSupportedDark = DeviceUtils.isSystemDarkSupported()
    val isSupportedDynamic = DeviceUtils.isDynamicColorSupported()

    // Offsets of the light and dark sections, which depend on the optional items before them
    val darkIndex = if (isSupportedDynamic) 2 else if (isSupportedDark) 1 else 0
    val autoThemeIndex = if (isSupportedDynamic) 3 else if (isSupportedDark) 1 else 0

    // When this returns false, every premium row below is built locked. Only the section headers
    // and "classic" are never locked.
    val enabled = SessionManager.isCoolExpired()

    // Rows are added in a fixed order: an optional automatic row, the light header, optional
    // dynamic light, classic and white, then the dark header, optional dynamic dark, night black,
    // pure black and night blue.
    val labels = mutableListOf<SingleChoiceItemData>().apply {
        if (isSupportedDark) {
            add(
                SingleChoiceItemData(
                    titleResId = R.string.automatic_theme,
                    summaryResId = R.string.automatic_theme_desc,
                    isLock = !enabled
                )
            )
        }

        // viewType 2 rows are the "light" and "dark" section headers. They still take an index,
        // which is why the offsets above count them.
        add(SingleChoiceItemData(viewType = 2, titleResId = R.string.light))

        if (isSupportedDynamic) {
            add(
                SingleChoiceItemData(
                    titleResId = R.string.dynamic_color,
                    summaryResId = R.string.dynamic_color_desc,
                    isLock = !enabled
                )
            )
        }

        add(SingleChoiceItemData(titleResId = R.string.classic))

        add(SingleChoiceItemData(titleResId = R.string.white, isLock = !enabled))

        add(SingleChoiceItemData(viewType = 2, titleResId = R.string.dark))

        if (isSupportedDynamic) {
            add(
                SingleChoiceItemData(
                    titleResId = R.string.dynamic_color,
                    summaryResId = R.string.dynamic_color_desc,
                    isLock = !enabled
                )
            )
        }

        add(SingleChoiceItemData(titleResId = R.string.night_black, isLock = !enabled))

        add(SingleChoiceItemData(titleResId = R.string.pure_black, isLock = !enabled))

        add(SingleChoiceItemData(titleResId = R.string.night_blue, isLock = !enabled))
    }


    // Turns the stored theme into a row index. For example, with both dynamic colour and system
    // dark supported, darkIndex is 2 and autoThemeIndex is 3. So "white" is row 4, "classic" is
    // row 3 and "night_blue" is row 9. "dynamic_light" and "dynamic_night" use the fixed rows 2
    // and 6 that exist when both optional features are present.
    val selectedIndex = when (SessionManager.getAppTheme()) {
        "night_black" -> autoThemeIndex + 4
        "night_pure_black" -> autoThemeIndex + 5
        "system" -> 0
        "night_blue" -> autoThemeIndex + 6
        "white" -> 2 + darkIndex
        "dynamic_light" -> 2
        "dynamic_night" -> 6
        "classic" -> darkIndex + 1
        else -> 0
    }

    SingleChoiceDialogFactory.createWithItems(selectedIndex, labels).apply {
        setPositiveResId(R.string.close)
        setListener(listener)
        showDialog(activity, "GENERAL_THEME")
    }
}


/**
 * Opens the accent colour picker with the palette for the light or the dark accent, chosen by
 * isAccentColorLight.
 */
fun showGeneralThemeColorDialog(
    activity: FragmentActivity,
    listener: GeneralThemeColorListener,
    isAccentColorLight: Boolean
) {
    val colors = activity.resources.getStringArray(
        if (isAccentColorLight) {
            R.array.default_light_colors
        } else R.array.default_dark_colors
    )

    val selectedColor = SessionManager.getAccentColor(isAccentColorLight)
    val bundle = Bundle().also {
        // The flag goes back inside the bundle, so the listener knows which of the two accents to
        // save.
        it.putBoolean("is_accent_color_light", isAccentColorLight)
        // without a purchase only the free accent colours can be chosen, as ThemeManager allows
        if (!SessionManager.isCoolExpired()) it.putStringArray(ColorDialogFactory.ARG_FREE_COLORS, ThemeManager.FREE_ACCENT_COLORS)
    }

    // 0 is passed where the widget colour dialog passes its default colour, and the grid has 4
    // columns.
    ColorDialogFactory.createColorDialog(
        colors,
        selectedColor,
        0,
        4,
        bundle
    ).also { it.listener = listener }.show(activity, "GENERAL_THEME_COLOR")
}

fun showDefaultGeneralThemeColorDialog(
    activity: FragmentActivity,
    listener: GeneralThemeColorListener
) {
    // The accent palette follows the theme: a classic theme edits the light accent, and any other
    // theme edits the dark one.
    val isAccentColorLight = SessionManager.isClassicTheme()
    showGeneralThemeColorDialog(activity, listener, isAccentColorLight)
}


fun showGeneralThemeDarkDialog(
    activity: FragmentActivity,
    listener: GeneralThemeDarkListener
) {
    val dynamicItem = SingleChoiceItemData(
        position = 0,
        titleResId = R.string.dynamic_color,
        summaryResId = R.string.dynamic_color_desc
    )
    val nightBlackItem = SingleChoiceItemData(position = 1, titleResId = R.string.night_black)
    val nightPureBlackItem = SingleChoiceItemData(position = 2, titleResId = R.string.pure_black)
    val nightBlueItem = SingleChoiceItemData(position = 3, titleResId = R.string.night_blue)

    // The dynamic row is listed first only when the device supports it. The items keep their fixed
    // position values either way.
    val listData = if (DeviceUtils.isDynamicColorSupported()) {
        arrayListOf(dynamicItem, nightBlackItem, nightPureBlackItem, nightBlueItem)
    } else {
        arrayListOf(nightBlackItem, nightPureBlackItem, nightBlueItem)
    }

    // The offset shifts the fixed rows when the dynamic row is present. For example, with dynamic
    // support, "night_blue" maps to 1 + 2 = 3; without it, it maps to 2. The default
    // "night_black", or any unknown value, selects the first non-dynamic row.
    val offset = if (DeviceUtils.isDynamicColorSupported()) 1 else 0
    val selectedIndex = when (PreferenceStore.getString("app_theme_dark", "night_black")) {
        "dynamic_night" -> 0
        "night_pure_black" -> offset + 1
        "night_blue" -> offset + 2
        else -> offset
    }

    SingleChoiceDialogFactory.createWithItems(selectedIndex, listData).apply {
        setTitleResId(R.string.dark_theme)
        setPositiveResId(R.string.close)
        setListener(listener)
        showDialog(activity, "GENERAL_THEME_DARK")
    }
}


fun showGeneralThemeLightDialog(
    activity: FragmentActivity,
    listener: GeneralThemeLightListener
) {
    val dynamicItem = SingleChoiceItemData(
        position = 0,
        titleResId = R.string.dynamic_color,
        summaryResId = R.string.dynamic_color_desc
    )
    val classicItem = SingleChoiceItemData(position = 1, titleResId = R.string.classic)
    val whiteItem = SingleChoiceItemData(position = 2, titleResId = R.string.white)

    // Same layout as the dark dialog: an optional dynamic row, then classic and white.
    val listData = if (DeviceUtils.isDynamicColorSupported()) {
        arrayListOf(dynamicItem, classicItem, whiteItem)
    } else {
        arrayListOf(classicItem, whiteItem)
    }

    val offset = if (DeviceUtils.isDynamicColorSupported()) 1 else 0
    // With dynamic support, "white" maps to row 2 and "classic" to row 1; without it, they map to
    // rows 1 and 0.
    val selectedIndex = when (PreferenceStore.getString("app_theme_light", "classic")) {
        "white" -> offset + 1
        "dynamic_light" -> 0
        else -> offset
    }

    SingleChoiceDialogFactory.createWithItems(selectedIndex, listData).apply {
        setTitleResId(R.string.light_theme)
        setPositiveResId(R.string.close)
        setListener(listener)
        showDialog(activity, "GENERAL_THEME_LIGHT")
    }
}


fun showGeneralFontDialog(
    activity: FragmentActivity,
    listener: GeneralFontListener
) {
    // When custom fonts cannot be used, the user gets a short toast and no dialog opens.
    if (!DeviceUtils.canUseCustomFonts(activity)) {
        Toast.makeText(
            activity,
            R.string.play_services_not_available,
            Toast.LENGTH_SHORT
        ).show()
        return
    }


    val listData = mutableListOf(
        R.string.default_font
    )

    // Only one alternative font is offered for Arabic or Urdu app languages, and only one for
    // Bengali. Every other language gets five. The language tag is read again for each test.
    if (LocaleHelper.getAppLanguageTag(true).startsWith("ar", ignoreCase = true) ||
        LocaleHelper.getAppLanguageTag(true).startsWith("ur", ignoreCase = true)
    ) {
        listData.add(R.string.cairo)
    } else if (LocaleHelper.getAppLanguageTag(true).startsWith("bn", ignoreCase = true)) {
        listData.add(R.string.hind)
    } else {
        listData.add(R.string.open_sans)
        listData.add(R.string.roboto)
        listData.add(R.string.pt_serif)
        listData.add(R.string.ubuntu)
        listData.add(R.string.comfortaa)
    }


    // "hind", "cairo" and "open_sans" all map to row 1, because each is the first font after the
    // default in the list built for its language. Indexes 2 to 5 apply only to the five-font list.
    val selectedIndex = when (SessionManager.getFontName()) {
        "hind",
        "cairo",
        "open_sans" -> 1

        "roboto" -> 2
        "pt_serif" -> 3
        "ubuntu" -> 4
        "comfortaa" -> 5
        else -> 0
    }

    SingleChoiceDialogFactory.createWithTitleResIds(listData.toTypedArray(), null, selectedIndex)
        .apply {
            setTitleResId(R.string.font)
            setPositiveResId(R.string.close)
            setListener(listener)
            showDialog(activity, "GENERAL_FONT")
        }

}


fun showHijriDateFormatDialog(
    activity: FragmentActivity,
    listener: HijriDateFormatListener
) {
    // The sample dates shown in the rows are built from the current moment.
    val now = Calendar.getInstance()
    val isHijriDate = HijriDateUtils.isHijriAtMaghribToday(activity, now)

    // When the maghrib check returns true for now, the sample is built from tomorrow's Gregorian
    // date instead of today's.
    if (isHijriDate) {
        now.add(Calendar.DAY_OF_MONTH, 1)
    }


    val date = HijriDateUtils.toHijriFromGregorian(now)
    // The same Hijri day, month and year are rendered in the three formats "default", "wa" and
    // "ea". Their order matches the summaries and the index mapping below.
    val listData = mutableListOf(
        HijriDateUtils.formatDateWithFormat(
            activity,
            "default",
            date.dayOfMonth,
            date.monthOfYear,
            date.year
        ),
        HijriDateUtils.formatDateWithFormat(
            activity,
            "wa",
            date.dayOfMonth,
            date.monthOfYear,
            date.year
        ),
        HijriDateUtils.formatDateWithFormat(
            activity,
            "ea",
            date.dayOfMonth,
            date.monthOfYear,
            date.year
        )
    )

    val listSummaries = listOf(
        R.string.follow_language,
        R.string.western_arabic,
        R.string.eastern_arabic
    )

    val selectedIndex = when (SessionManager.getHijriDisplayFormat()) {
        "wa" -> 1
        "ea" -> 2
        else -> 0
    }

    SingleChoiceDialogFactory.createWithTexts(
        listData.toTypedArray(),
        listSummaries.toTypedArray(),
        selectedIndex
    ).apply {
        setTitleResId(R.string.hijri_date_format)
        setPositiveResId(R.string.close)
        setListener(listener)
        showDialog(activity, "GENERAL_HIJRI_DATE_FORMAT")
    }
}


fun showLanguageDialog(
    activity: FragmentActivity,
    listener: LanguageListener
) {

    // An empty language tag keeps row 0, the default-language row.
    var selectedIndex = 0
    val selectedLanguage = LocaleHelper.getAppLanguageTag(false)
    if (selectedLanguage.isNotEmpty()) {
        // Matches the tag by prefix, ignoring case. "ar-MA" must be tested before "ar", because
        // "ar-MA" also starts with "ar" and would otherwise land on row 10. "in" and "id" both
        // select row 2.
        selectedIndex = if (selectedLanguage.startsWith("az", true)) 1
        else if (selectedLanguage.startsWith("in", true) || selectedLanguage.startsWith(
                "id",
                true
            )
        ) 2
        else if (selectedLanguage.startsWith("ms", true)) 3
        else if (selectedLanguage.startsWith("de", true)) 4
        else if (selectedLanguage.startsWith("en", true)) 5
        else if (selectedLanguage.startsWith("fr", true)) 6
        else if (selectedLanguage.startsWith("it", true)) 7
        else if (selectedLanguage.startsWith("ru", true)) 8
        else if (selectedLanguage.startsWith("tr", true)) 9
        else if (selectedLanguage.startsWith("ar-MA", true)) 11
        else if (selectedLanguage.startsWith("ar", true)) 10
        else if (selectedLanguage.startsWith("ur", true)) 12
        else if (selectedLanguage.startsWith("bn", true)) 13
        else 0
    }

    // Row 0 is the default-language entry, so the language at labels[n] appears at row n + 1,
    // which the index mapping above assumes.
    val listData = mutableListOf<SingleChoiceItemData>().apply {
        add(SingleChoiceItemData.createItem(R.string.default_language))
    }

    val labels = activity.resources.getStringArray(R.array.languange)
    val progresses = activity.resources.getIntArray(R.array.languange_progress)


    // Each language shows its number from the progress array as a percentage. The progress array
    // must be at least as long as the label array, or the lookup by index fails.
    labels.forEachIndexed { index, label ->
        SingleChoiceItemData(
            titleText = label,
            titleEndText = DegreeFormatter.format(progresses[index], activity, "%")
        ).also { listData.add(it) }
    }


    SingleChoiceDialogFactory.createWithItems(
        selectedIndex,
        listData
    ).apply {
        setTitleResId(R.string.title_language)
        // Adds a neutral button labelled with the help-translate text to the dialog's existing
        // arguments.
        arguments?.putInt("neutral", R.string.help_translate)
        setPositiveResId(R.string.close)
        setListener(listener)
        showDialog(activity, "GENERAL_LANGUAGE")
    }

}


internal fun showFullscreenNotificationStyleDialog(
    activity: FragmentActivity,
    listener: NotificationStyleListener
) {
    // The stored value, defaulting to "just_black", selects row 1; any other value selects
    // "simple" at row 0.
    val selectedIndex = if (
        PreferenceStore.getString(
            "popup_notification_style",
            "just_black"
        ) == "just_black"
    ) 1 else 0

    // Only the first two rows are choices. They are followed by a message row and two viewType 4
    // rows for the notification and alarm previews.
    SingleChoiceDialogFactory.createWithItems(
        selectedIndex,
        listOf(
            SingleChoiceItemData.createItem(R.string.simple),
            SingleChoiceItemData.createItem(R.string.just_black),
            SingleChoiceItemData.createMessageItem(R.string.dialog_style_message),
            SingleChoiceItemData(
                viewType = 4,
                titleResId = R.string.preview_notification
            ),
            SingleChoiceItemData(
                viewType = 4,
                titleResId = R.string.preview_alarm
            )
        )
    ).apply {
        setTitleResId(R.string.popup_style)
        setPositiveResId(R.string.close)
        // auto_dismiss is passed as false in this dialog's arguments.
        arguments?.putBoolean("auto_dismiss", false)
        setListener(listener)
        showDialog(activity, "NOTIFICATION_FULLSCREEN_STYLE")
    }
}


internal fun showFullscreenTimeoutDialog(
    activity: FragmentActivity,
    listener: TimeoutListener
) {
    // The default "forty_five_seconds", like any unmatched value, selects row 2, the 45-second
    // entry.
    val selectedIndex = when (
        PreferenceStore.getString(
            "popup_timeout", "forty_five_seconds"
        )
    ) {
        "fifteen_seconds" -> 0
        "thirty_seconds" -> 1
        "sixty_seconds" -> 3
        "ninety_seconds" -> 4
        else -> 2
    }

    SingleChoiceDialogFactory.createWithTitleResIds(
        arrayOf(
            R.string.timeout_15_seconds,
            R.string.timeout_30_seconds,
            R.string.timeout_45_seconds,
            R.string.timeout_60_seconds
        ), null, selectedIndex
    ).apply {
        setTitleResId(R.string.popup_timeout)
        setPositiveResId(R.string.close)
        setListener(listener)
        showDialog(activity, "NOTIFICATION_FULLSCREEN_TIMEOUT")
    }
}


fun showPrayerItemsDialog(
    activity: FragmentActivity,
    listener: PrayerItemsListener
) {
    // Only the prayers visible for this activity are listed, in the order returned.
    val prayers = PrayerNames.getVisiblePrayerIds(activity)
    val prayerNames = ArrayList<Int>()
    for (i in prayers.indices) {
        prayerNames.add(PrayerNames.getPrayerNameResId(prayers[i]))
    }

    // Each row gets its list index as its position and has its selection indicator hidden. No
    // selected index is passed to this dialog.
    val listData = ArrayList<SingleChoiceItemData>().apply {
        prayerNames.forEachIndexed { index, prayerTime ->
            SingleChoiceItemData.createItem(prayerTime).apply {
                position = index
                hideIndicator = true
            }.also {
                add(it)
            }
        }
    }

    SingleChoiceDialog().apply {
        arguments = Bundle().apply {
            putParcelableArrayList("items", listData)
        }
        setTitleResId(R.string.prayer_items)
        setPositiveResId(R.string.close)
        setListener(listener)
        showDialog(activity, GxjOYSmQOJMgU.OlsLLEzoRPvhjmG)
    }
}


fun showDynamicAsrDialog(
    activity: FragmentActivity,
    listener: DynamicAsrListener
) {
    // Two PrayerTimes are built from the same method, location, elevation and correction,
    // differing only in the second argument: 0 here and 1 for the Hanafi set below. Each loads
    // today's times so the rows can preview the resulting Asr time.
    val shafiPrayerTimes = PrayerTimes(
        PrayerSettings.getMethod(),
        0,
        PrayerSettings.getLatitude(),
        PrayerSettings.getLongitude(),
        PrayerSettings.getElevation(),
        PrayerSettings.getPrayerTimesCorrection(),
        false
    ).also {
        it.loadDefaultTimes(
            activity, Calendar.getInstance()
        )
    }

    // The Shafi row's extra summary is the formatted Asr time from the set built with 0.
    val shafiSummary = activity.getString(
        R.string.asr_time, PrayerTime.formatTime(
            shafiPrayerTimes.getPrayerTime("asr"), activity, false
        )
    )

    val hanafiPrayerTimes = PrayerTimes(
        PrayerSettings.getMethod(),
        1,
        PrayerSettings.getLatitude(),
        PrayerSettings.getLongitude(),
        PrayerSettings.getElevation(),
        PrayerSettings.getPrayerTimesCorrection(),
        false
    ).also {
        it.loadDefaultTimes(
            activity, Calendar.getInstance()
        )
    }
    val hanafiSummary = activity.getString(
        R.string.asr_time, PrayerTime.formatTime(
            hanafiPrayerTimes.getPrayerTime("asr"), activity, false
        )
    )

    SingleChoiceDialogFactory.createWithSummaries(
        arrayOf(R.string.asr_shafi, R.string.asr_hanafi),
        arrayOf(R.string.asr_shafi_desc, R.string.asr_hanafi_desc),
        arrayOf(shafiSummary, hanafiSummary),
        PreferenceStore.getInt(
            0, "pref_juristic"
        )
    ).apply {
        setTitleResId(R.string.juristic_method)
        setPositiveResId(R.string.close)
        setListener(listener)
        showDialog(activity, "CALCULATION_DYNAMIC_ASR")
    }

}


fun showDynamicIshaDialog(
    activity: FragmentActivity,
    listener: DynamicIshaListener
) {
    // The default "general", like any unknown value, selects row 0.
    val selectedIndex = when (
        PreferenceStore.getString(
            "shafaq", "general"
        )
    ) {
        "ahmer" -> 1
        "abyad" -> 2
        else -> 0
    }

    SingleChoiceDialogFactory.createWithItems(
        selectedIndex, listOf(
            SingleChoiceItemData.createItem(
                R.string.shafaq_general, R.string.shafaq_general_desc
            ),
            SingleChoiceItemData.createItem(
                R.string.shafaq_ahmer, R.string.shafaq_ahmer_desc
            ),
            SingleChoiceItemData.createItem(
                R.string.shafaq_abyad, R.string.shafaq_abyad_desc
            ),
            SingleChoiceItemData.createMessageItem(
                R.string.mcw_info
            )
        )
    ).apply {
        setTitleResId(R.string.isha_shafaq)
        setPositiveResId(R.string.close)
        setListener(listener)
        showDialog(activity, "CALCULATION_DYNAMIC_ISHA_MCW")
    }
}


fun showPreReminderDialog(
    activity: FragmentActivity,
    listener: PreReminderListener, prayerId: String
) {
    // Jumaah defaults to 20 minutes before, and every other prayer to 5.
    val defaultTime = if (prayerId == "jumaah") {
        20
    } else {
        5
    }

    val progress = PreferenceStore.getInt(
        defaultTime, "before_reminder_minutes_" + prayerId
    )

    // Prayers that do not support a pre-reminder always open with the switch off, whatever is
    // stored.
    val isPreReminderEnabled = if (PrayerNames.supportsPreReminder(prayerId)) {
        PreferenceStore.getBoolean(
            "before_reminder_" + prayerId, false
        )
    } else false

    SliderDialog().apply {
        arguments = Bundle().also {
            it.putInt("title", R.string.title_before_reminder)
            // Clamps the stored minutes to the slider range of 1 to 60. For example, a stored 0
            // shows as 1 and a stored 90 shows as 60.
            it.putInt("progress", if (progress < 1) 1 else if (progress > 60) 60 else progress)
            it.putInt("min", 1)
            it.putInt("max", 60)
            it.putBoolean("is_checked", isPreReminderEnabled)
            // is_switch adds an on/off switch to the slider, which starts in the state given by
            // is_checked.
            it.putBoolean("is_switch", true)
        }
        setExtraData(Bundle().also {
            it.putString("prayer_id", prayerId)
        })
        setProgressListener(listener)
        showDialog(activity, "PRAYER_TIMES_PRE_REMINDER")
    }
}


fun showReminderTypeDialog(
    activity: FragmentActivity,
    listener: ReminderTypeListener,
    prayerId: String, isPreReminder: Boolean
) {
    // The pre-reminder and the main reminder store their type under separate per-prayer keys. Both
    // default to 0, the sound row.
    val selectedValue = if (isPreReminder) {
        PreferenceStore.getInt(
            0,
            "before_reminder_type_" + prayerId
        )
    } else {
        PreferenceStore.getInt(
            0,
            "reminder_type_" + prayerId
        )
    }

    // Stored types 2 and 3 appear in swapped order in the list
    val selectedIndex = when (selectedValue) {
        2 -> 3
        3 -> 2
        else -> selectedValue
    }

    SingleChoiceDialogFactory.createWithTitleResIds(
        arrayOf(
            R.string.sound,
            R.string.vibrate,
            R.string.sound_and_vibrate,
            R.string.silent
        ), null, selectedIndex
    ).apply {
        setTitleResId(R.string.reminder_type)
        setPositiveResId(R.string.close)
        setListener(listener)
        // The prayer id and the pre-reminder flag return with the choice, so the listener can pick
        // the matching key.
        setExtraData(Bundle().also {
            it.putString("prayer_id", prayerId)
            it.putBoolean("is_pre_reminder", isPreReminder)
        })
        showDialog(activity, "PRAYER_TIMES_REMINDER_TYPE")
    }
}

fun showDefaultReminderTypeDialog(
    activity: FragmentActivity,
    listener: ReminderTypeListener,
    prayerId: String
) {
    showReminderTypeDialog(activity, listener, prayerId, false)
}


fun showCalculationSourceDialog(
    activity: FragmentActivity,
    listener: CalculationSourceListener
) {
    val titles = arrayOf(R.string.dynamic_times, R.string.static_times)
    val summaries = arrayOf<Int?>(R.string.dynamic_times_desc, R.string.static_times_desc)

    // Any stored source beginning with "static_" selects row 1; the default "dynamic", and
    // everything else, selects row 0.
    val selectedIndex = if (
        PreferenceStore.getString(
            "t_t", "dynamic"
        ).startsWith("static_")
    ) {
        1
    } else 0

    SingleChoiceDialogFactory.createWithTitleResIds(titles, summaries, selectedIndex).apply {
        setTitleResId(R.string.source)
        setPositiveResId(R.string.close)
        setListener(listener)
        showDialog(activity, "CALCULATION_SOURCE")
    }
}


fun showPrayerVolumeDialog(
    activity: FragmentActivity,
    listener: PrayerVolumeListener, prayerId: String, isPreReminder: Boolean
) {
    // The pre-reminder and the main adhan each read their own volume, ringtone and custom-volume
    // flag.
    val progress = if (isPreReminder) SessionManager.getVolumeLevel(prayerId)
    else SessionManager.getAzanVolume(prayerId)
    val soundSource = if (isPreReminder) SessionManager.getBeforeRingtoneUri(activity, prayerId)
    else SessionManager.getRingtoneUri(activity, prayerId)
    val isChecked = if (isPreReminder) SessionManager.isBeforeCustomVolume(prayerId)
    else SessionManager.isCustomVolume(prayerId)

    // The ringtone URI must be non-null here, because the non-null assertion throws before any
    // dialog is created.
    SliderDialogFactory.createDefaultToneDialog(
        activity, progress, soundSource!!, isChecked
    ).apply {
        setProgressListener(listener)
        setExtraData(Bundle().also {
            it.putString("prayer_id", prayerId)
            it.putBoolean("is_pre_reminder", isPreReminder)
        })
        showDialog(activity, "PRAYER_TIMES_VOLUME")
    }
}

fun showDefaultPrayerVolumeDialog(
    activity: FragmentActivity,
    listener: PrayerVolumeListener,
    prayerId: String
) {
    showPrayerVolumeDialog(activity, listener, prayerId, false)
}


fun showWidgetNotificationBarColorDialog(
    activity: FragmentActivity,
    listener: WidgetNotificationBarColorListener,
    isBackground: Boolean
) {
    val notifBarColors = activity.resources.getStringArray(
        if (isBackground) {
            R.array.default_widget_bg_colors
        } else R.array.default_widget_highlights_colors
    )

    // Background colours are laid out in 3 columns, and highlight colours in 4.
    val columns = if (isBackground) 3 else 4

    val selectedColor = if (isBackground) {
        SessionManager.getNotifBarBackgroundColor()
    } else SessionManager.getNotifBarHighlightsColor()

    // takeIf yields 0 when system dark is not supported, and the elvis operator keeps that 0.
    // Otherwise takeIf yields null, and the default comes from the widget background or highlight
    // colour resource.
    val defaultColor = 0.takeIf { !DeviceUtils.isSystemDarkSupported() } ?: if (isBackground) {
        ContextCompat.getColor(activity, R.color.widget_outer_background)
    } else ContextCompat.getColor(activity, R.color.widget_highlight_after)

    val bundle = Bundle().also {
        it.putBoolean("is_widget_background", isBackground)
    }

    ColorDialogFactory.createColorDialog(
        notifBarColors,
        selectedColor,
        defaultColor,
        columns,
        bundle
    ).also { it.listener = listener }
        .show(activity, "WIDGET_NOTIFICATION_BAR_COLOR")
}


fun showWidgetNotificationBarIconDialog(
    activity: FragmentActivity,
    listener: WidgetNotificationBarIconListener
) {
    // Maps the stored icon kind to its row; the default "app", like any unknown value, is row 0.
    val selectedValue = when (
        PreferenceStore.getString(
            HTMZgnfK.OSCTbx, "app"
        )
    ) {
        "moon_phases" -> 1
        "g_date" -> 2
        "h_date" -> 3
        "g_d_date" -> 4
        "h_d_date" -> 5
        "g_h_date" -> 6
        "upcoming_p_t" -> 7
        else -> 0
    }

    // Without this flag, every row after the app icon and moon phase is built locked.
    val isEnabled = SessionManager.isCoolExpired()

    SingleChoiceDialogFactory.createWithItems(
        selectedValue,
        arrayListOf(
            SingleChoiceItemData.createItem(R.string.app_icon),
            SingleChoiceItemData.createItem(R.string.moon_phase),
            SingleChoiceItemData.createItem(R.string.gregorian_date, null, !isEnabled),
            SingleChoiceItemData.createItem(R.string.hijri_date, null, !isEnabled),
            SingleChoiceItemData.createTitleItem(
                activity.getString(R.string.day) + activity.getString(R.string.comma) + activity.getString(R.string.gregorian_date),
                !isEnabled
            ),
            SingleChoiceItemData.createTitleItem(
                activity.getString(R.string.day) + activity.getString(R.string.comma) + activity.getString(R.string.hijri_date),
                !isEnabled
            ),
            SingleChoiceItemData.createTitleItem(
                activity.getString(R.string.gregorian) + activity.getString(R.string.comma) + activity.getString(
                    R.string.hijri
                ),
                !isEnabled
            ),
            SingleChoiceItemData.createItem(R.string.upcoming_prayer_time, null, !isEnabled)
        )
    ).apply {
        setTitleResId(R.string.icon)
        setPositiveResId(R.string.close)
        setListener(listener)
        showDialog(activity, "WIDGET_NOTIFICATION_BAR_ICON")
    }
}


fun showWidgetNotificationBarShapeDialog(
    activity: FragmentActivity,
    listener: WidgetNotificationBarShapeListener
) {
    val isEnabled = SessionManager.isCoolExpired()
    val shape = SessionManager.getNotifBarBackgroundStyle()
    // The row is the stored shape's position in SHAPES, so SHAPES must list the shapes in the same
    // order as the items below. An unknown shape gives indexOf -1, which is raised to 0, the
    // "none" row.
    val selectedIndex = WidgetNotificationBarShapeListener.SHAPES.indexOf(shape).coerceAtLeast(0)

    // The two notification-bar shapes, at rows 3 and 4, are locked unless the flag is set; "none",
    // rounded and rect are always open.
    val items = arrayListOf(
        SingleChoiceItemData.createItem(R.string.none),
        SingleChoiceItemData.createDrawableItem(R.drawable.widget_rounded, false),
        SingleChoiceItemData.createDrawableItem(R.drawable.widget_rect, false),
        SingleChoiceItemData.createDrawableItem(R.drawable.shape_notif_bar_1, !isEnabled),
        SingleChoiceItemData.createDrawableItem(R.drawable.shape_notif_bar_2, !isEnabled)
    )

    SingleChoiceDialogFactory.createWithItems(selectedIndex, items).apply {
        setTitleResId(R.string.bg_shape)
        setPositiveResId(R.string.close)
        setListener(listener)
        showDialog(activity, "WIDGET_NOTIFICATION_BAR_SHAPE")
    }
}
