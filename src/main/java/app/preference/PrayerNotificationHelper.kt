/*
 * Turns stored preference values into the display texts of settings rows. Static companion
 * functions read PreferenceStore or SessionManager and map each stored code to a string resource
 * or a formatted string. Unknown or missing values fall to a default branch in every mapping. An
 * instance built with a PreferenceActivity also serves as the bottom-menu callback: it forwards
 * the chosen position to a new CalculationSourceListener with no bundle. An instance built without
 * an activity ignores clicks.
 */
package app.preference

import android.content.Context
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.dialogs.menubottom.MenuBottomDialog
import com.welnetro.ahisab.helpers.AdhanHelper
import com.welnetro.ahisab.helpers.TimeFormatter
import com.welnetro.ahisab.preference.PreferenceActivity
import prefs.PreferenceStore
import kotlin.math.roundToInt

/**
 * Texts of the notification, alarm and main settings rows, read from the stored values. An
 * instance made for the settings screen listens to its prayer-times options menu
 * ("PRAYER_TIMES_DYNAMIC_OPTIONS"): 0 calculated times, 1 a static timetable, as the
 * calculation source dialog.
 */
class PrayerNotificationHelper() : MenuBottomDialog.ISingleChoiceBottomDialog {

    /**
     * Stays null for the no-argument constructor, so onClickItem then does nothing.
     */
    private var activity: PreferenceActivity? = null

    constructor(activity: PreferenceActivity) : this() {
        this.activity = activity
    }

    override fun onClickItem(position: Int) {
        // A fresh CalculationSourceListener is made on every click, and the null bundle passes it
        // only the position.
        activity?.let { CalculationSourceListener(it).onItemClick(position, null) }
    }

    companion object {

        /** The notification-bar styles in the order of "n_b_s_full", "n_b_s_loc", "n_b_s_e_c", "n_b_s_u". */
        @JvmStatic
        fun getNotifBarStyleNames(context: Context): Array<String> = arrayOf(
            context.getString(R.string.notif_bar_style_full),
            context.getString(R.string.notif_bar_style_location),
            context.getString(R.string.notif_bar_style_extended),
            context.getString(R.string.notif_bar_style_upcoming)
        )

        /** The name of a stored reminder type (0 sound, 1 vibrate, 2 silent, 3 sound and vibrate). */
        @JvmStatic
        fun getReminderTypeIndex(prayerId: String, isPreReminder: Boolean): Int =
            when (PreferenceStore.getInt(0, (if (isPreReminder) "before_reminder_type_" else "reminder_type_") + prayerId)) {
                // The result is a string resource id, not a dialog row. A missing key reads as 0,
                // and any value outside 1 to 3 falls to sound. For example, a stored 3 gives
                // sound_and_vibrate.
                1 -> R.string.vibrate
                2 -> R.string.silent
                3 -> R.string.sound_and_vibrate
                else -> R.string.sound
            }

        /** The volume row's title: the custom level, or that the stream's volume is used. */
        @JvmStatic
        fun getVolumeLabel(context: Context, prayerId: String, isPreReminder: Boolean): String {
            // The pre-reminder and the prayer itself each have their own flag. When the flag is
            // off, the level is never read.
            val custom = if (isPreReminder) SessionManager.isBeforeCustomVolume(prayerId) else SessionManager.isCustomVolume(prayerId)
            if (!custom) return context.getString(R.string.volume_of_stream)
            // A separate SessionManager getter serves the pre-reminder. The level is inserted into
            // the volume_level format string.
            val level = if (isPreReminder) SessionManager.getVolumeLevel(prayerId) else SessionManager.getAzanVolume(prayerId)
            return context.getString(R.string.volume_level, level)
        }

        /**
         * Inserts the app name into the rate summary format; buildPreferenceList uses this for its
         * rate row.
         */
        @JvmStatic
        fun getRateSummary(context: Context): String =
            context.getString(R.string.rate_summary, context.getString(R.string.app_name))

        /** The full-screen notification timeout ("popup_timeout", 45 seconds by default). */
        @JvmStatic
        fun formatFullscreenTimeout(context: Context): String = context.getString(
            when (PreferenceStore.getString("popup_timeout", "forty_five_seconds")) {
                "fifteen_seconds" -> R.string.timeout_15_seconds
                "thirty_seconds" -> R.string.timeout_30_seconds
                "sixty_seconds" -> R.string.timeout_60_seconds
                "ninety_seconds" -> R.string.timeout_90_seconds
                else -> R.string.timeout_45_seconds
            }
        )

        /** The notification-bar icon ("notif_bar_icon", the app icon by default). */
        @JvmStatic
        fun getNotifBarIconName(context: Context): String = when (PreferenceStore.getString("notif_bar_icon", "app")) {
            "moon_phases" -> context.getString(R.string.moon_phase)
            "g_date" -> context.getString(R.string.gregorian_date)
            "h_date" -> context.getString(R.string.hijri_date)
            "g_d_date" -> context.getString(R.string.day) + context.getString(R.string.comma) + context.getString(R.string.gregorian_date)
            "h_d_date" -> context.getString(R.string.day) + context.getString(R.string.comma) + context.getString(R.string.hijri_date)
            "g_h_date" -> context.getString(R.string.gregorian) + context.getString(R.string.comma) + context.getString(R.string.hijri)
            "upcoming_p_t" -> context.getString(R.string.upcoming_prayer_time)
            else -> context.getString(R.string.app_icon)
        }

        /**
         * The dhuha time rule: hours after sunrise, hours before dhuhr, a fixed time of day, or
         * else a third of the day.
         */
        @JvmStatic
        fun duhaSummary(context: Context, kind: String, afterTime: Double, beforeTime: Double, customTime: Double): String =
            when (kind) {
                "after" -> context.getString(R.string.duha_after_summary, AdhanHelper.formatMinutes(context, (afterTime * 60).roundToInt(), false))
                "before" -> context.getString(R.string.duha_before_summary, AdhanHelper.formatMinutes(context, (beforeTime * 60).roundToInt(), false))
                "custom" -> TimeFormatter.format(context, customTime)
                else -> context.getString(R.string.one_third_of_day)
            }
    }
}
