/*
 * Saves the display settings: language, time and date formats, font and theme. Language changes go
 * to LocaleHelper, fonts and accent colours to SessionManager, and the rest to PreferenceStore.
 * Font, theme and colour changes then run a ThemeRefreshTask at once so the screen takes on the
 * new look. The theme listeners rebuild their entry list on each tap from the device checks. A
 * position therefore maps to the right theme only if the dialog lists its entries in the same
 * order.
 */
package app.preference

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.font.FontSettings
import app.introduce.language.LanguageSelectionViewModel
import app.location2.LocaleHelper
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.dialogs.color.ColorDialog
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.theme.ColorEntity
import prefs.PreferenceStore
import settings.ThemeRefreshTask
import android.content.DialogInterface
import android.content.ActivityNotFoundException

/** The app language, in the order of the language dialog; the first entry follows the device. */
class LanguageListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // An out-of-range position yields null and ends the method with no change.
        val code = LanguageSelectionViewModel.LANGUAGE_CODES.getOrNull(position) ?: return
        // The "default" entry clears the chosen language so that the device's language is used.
        if (code == "default") LocaleHelper.resetAppLanguage() else LocaleHelper.setAppLanguage(code)
    }

    /** The neutral button opens the translation project. */
    override fun onButtonClick(which: Int, bundle: Bundle?) {
        // Only the neutral button opens the link; the other buttons do nothing.
        if (which != DialogInterface.BUTTON_NEUTRAL) return
        try {
            // If no app can open the link, the ActivityNotFoundException is caught and the tap has
            // no effect.
            owner.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(owner.activity.getString(R.string.transifex_project_url))))
        } catch (e: ActivityNotFoundException) {
        }
    }
}

/** "hours_format": 0 the device's format, 1 12-hour, 2 24-hour, as TimeFormatter reads it. */
class HoursFormatListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // The position is stored, so the dialog order defines the format number.
        PreferenceStore.putInt(position, "hours_format")
        owner.reload()
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** "date_format": 0 the Gregorian date first, 1 the Hijri date first. */
class DateFormatListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        PreferenceStore.putInt(position, "date_format")
        owner.reload()
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** "h_d_f": the numerals of Hijri dates, by language, Western or Eastern Arabic. */
class HijriDateFormatListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // Positions 1 and 2 choose the two numeral styles; position 0 or any other stores default.
        PreferenceStore.putString("h_d_f", when (position) {
            1 -> "wa"
            2 -> "ea"
            else -> "default"
        })
        owner.reload()
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** The font, in the order of the font dialog; the second entry is the one of the language. */
class GeneralFontListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        val language = LocaleHelper.getAppLanguageTag(true)
        val font = when (position) {
            // Language tags are matched by prefix, ignoring case. A tag starting with ar or ur
            // gets cairo, one starting with bn gets hind, and any other gets open_sans.
            1 -> if (language.startsWith("ar", true) || language.startsWith("ur", true)) "cairo"
            else if (language.startsWith("bn", true)) "hind" else "open_sans"
            2 -> "roboto"
            3 -> "pt_serif"
            4 -> "ubuntu"
            5 -> "comfortaa"
            else -> "default"
        }
        SessionManager.setFontName(font)
        // The summary is read back from FontSettings after the font is stored, so it shows the
        // saved font's title.
        owner.setSummary("GENERAL_FONT", owner.activity.getString(FontSettings.getFontTitleRes()))
        // The refresh runs immediately on the calling thread, after the font is stored.
        ThemeRefreshTask(owner.activity, 0).run()
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/**
 * "app_theme", in the order of the theme dialog, whose headers take positions too: follow the
 * system (where the system has a dark mode), light themes, dark themes.
 */
class GeneralThemeListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        val themes = ArrayList<String?>()
        // Entries are added only when the device check passes, so positions shift. Without system
        // dark mode and dynamic colour, position 0 is a header and position 1 is classic.
        if (DeviceUtils.isSystemDarkSupported()) themes.add("system")
        // Each null stands for a header row, and tapping one returns with no change. With both
        // checks true: 0 system, 1 header, 2 dynamic_light, 3 classic, 4 white, 5 header, 6
        // dynamic_night.
        themes.add(null)
        if (DeviceUtils.isDynamicColorSupported()) themes.add("dynamic_light")
        themes.add("classic")
        themes.add("white")
        themes.add(null)
        if (DeviceUtils.isDynamicColorSupported()) themes.add("dynamic_night")
        themes.add("night_black")
        themes.add("night_pure_black")
        themes.add("night_blue")
        val theme = themes.getOrNull(position) ?: return
        PreferenceStore.putString("app_theme", theme)
        ThemeRefreshTask(owner.activity, 0).run()
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** "app_theme_light", the day theme while the app follows the system. */
class GeneralThemeLightListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // Without dynamic colour the list starts at classic, so position 0 means classic.
        val themes = if (DeviceUtils.isDynamicColorSupported()) listOf("dynamic_light", "classic", "white")
        else listOf("classic", "white")
        PreferenceStore.putString("app_theme_light", themes.getOrNull(position) ?: return)
        ThemeRefreshTask(owner.activity, 2).run()
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** "app_theme_dark", the night theme while the app follows the system. */
class GeneralThemeDarkListener(private val owner: PrayerSettingsScope) : SingleChoiceDialog.SingleChoiceDialogI {

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // Without dynamic colour, position 0 means night_black.
        val themes = if (DeviceUtils.isDynamicColorSupported()) listOf("dynamic_night", "night_black", "night_pure_black", "night_blue")
        else listOf("night_black", "night_pure_black", "night_blue")
        PreferenceStore.putString("app_theme_dark", themes.getOrNull(position) ?: return)
        ThemeRefreshTask(owner.activity, 3).run()
    }

    override fun onButtonClick(which: Int, bundle: Bundle?) {}
}

/** The accent colour of the light or the dark themes ("is_accent_color_light" in the dialog's arguments). */
class GeneralThemeColorListener(private val owner: PrayerSettingsScope) : ColorDialog.IColorDialog {

    override fun onColorSelected(color: ColorEntity, bundle: Bundle?) {
        // Without the argument, whether the colour applies to the light or the dark themes depends
        // on whether the classic theme is in use.
        SessionManager.setAccentColor(color, bundle?.getBoolean("is_accent_color_light") ?: SessionManager.isClassicTheme())
        ThemeRefreshTask(owner.activity, 1).run()
    }
}
