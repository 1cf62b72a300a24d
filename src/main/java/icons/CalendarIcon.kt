/*
 * Each constant pairs a name, which Iconics uses as the icon key, with its character in the
 * calendar_icons font. AppFont builds its lookup map from these entries, so adding a constant adds
 * an icon. Its name must start with ico_ to match AppFont's mapping prefix.
 */
package icons

import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface
import font.AppFont

/** The icons of the app's icon font [AppFont]; each is one character of the font. */
enum class CalendarIcon(override val character: Char) : IIcon {
    ico_add('\u271A'),
    ico_alarm('\u25F5'),
    ico_alert('\u26A0'),
    ico_alt('\u2325'),
    ico_appcog('\u2638'),
    ico_bell('\u266A'),
    ico_belloff('\u266D'),
    ico_calendar('\u25A6'),
    ico_calendar_star('\u272A'),
    ico_cancel('\u2715'),
    /**
     * ico_close and ico_delete share one character, as do ico_fullscreen and ico_window, so each
     * pair draws the same glyph.
     */
    ico_close('\u2716'),
    ico_check('\u2714'),
    ico_clock('\u25F7'),
    ico_clock_lock('\u25F6'),
    ico_cog('\u2699'),
    ico_delete('\u2716'),
    ico_dnd('\u26D4'),
    ico_dots('\u22EE'),
    ico_down('\u2304'),
    ico_download('\u21E9'),
    ico_edit('\u270E'),
    ico_email('\u2709'),
    ico_folder('\u2750'),
    ico_fullscreen('\u25A2'),
    ico_gps('\u2295'),
    ico_information('\u2139'),
    ico_kaaba('\u25A0'),
    ico_left('\u276E'),
    ico_location('\u2691'),
    ico_lock('\u2612'),
    ico_map('\u25A4'),
    ico_navigation('\u27A4'),
    ico_note('\u270D'),
    ico_orbit('\u25CE'),
    ico_phone('\u260E'),
    ico_radioboxblank('\u25CB'),
    ico_radioboxmarked('\u25C9'),
    ico_refresh('\u21BB'),
    ico_right('\u276F'),
    ico_save('\u2713'),
    ico_speaker('\u266B'),
    ico_speakerlow('\u2669'),
    ico_star('\u2605'),
    ico_sun('\u2600'),
    ico_swap('\u21C4'),
    ico_tablet('\u25AF'),
    ico_today('\u25C8'),
    ico_translate('\u2637'),
    ico_tune('\u2261'),
    ico_upgrade('\u21EA'),
    ico_vibrate('\u2248'),
    ico_window('\u25A2'),
    ico_widgets('\u25A3');

    /**
     * Every icon resolves to AppFont, the font whose file holds these characters.
     */
    override val typeface: ITypeface
        get() = AppFont
}
