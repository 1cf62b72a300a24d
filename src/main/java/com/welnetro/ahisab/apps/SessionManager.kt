/*
 * Reads and writes the app's settings through PreferenceStore, with each function tying one
 * setting to a preference key and a default value. Many keys take a prayer name, sound type or
 * widget id as a suffix, so a reader finds a value only when it is given the same suffix its
 * setter used. Lists and colors are stored as JSON and turned back into objects with Gson; several
 * list readers write their default back when the stored list is empty or cannot be parsed. Other
 * readers turn stored index values into minutes, levels or style names. The only state kept
 * outside the store is the isSyncSuppressed flag.
 */
package com.welnetro.ahisab.apps

import app.strings2.StringConstants
import app.location2.LocaleHelper
import appstrings.AppStrings
import app.sqlite.Id.ConstantStrings
import prefs.PreferenceStore
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.databinding.ktx.Jgp.GxjOYSmQOJMgU
import com.welnetro.ahisab.helpers.DefaultRingtoneHelper
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.theme.ColorEntity
import com.welnetro.ahisab.widget.editor.utils.WidgetEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import java.util.Calendar

/**
 * Has no state of its own beyond the companion object, so callers use the companion functions
 * directly without creating an instance.
 */
abstract class SessionManager : SessionManagerKey {

    companion object {
        /** While true no data goes to the watch (WearDataSync.syncData returns at once); nothing sets it yet. */
        @JvmStatic
        var isSyncSuppressed = false


        fun getPrayerMode(): Int {
            // PreferenceStore.getInt takes the default first and the key second here and
            // throughout, so an unset value reads as 2.
            val mode = PreferenceStore.getInt(2, AppStrings.silenceAfterKey)
            return mode
        }

        fun getMappedPrayerMode(): Int {
            // Turns the stored index into another number; the default index 2 is not listed, so it
            // falls to the else branch and gives 10. Index 6 gives -1, and any other unlisted
            // index also gives 10.
            return when (getPrayerMode()) {
                0 -> 1
                1 -> 5
                3 -> 15
                4 -> 20
                5 -> 25
                6 -> -1
                else -> 10
            }
        }

        fun setRandomPref(value: Boolean, isLightTheme: Boolean) {
            // The light and dark themes keep separate flags, so turning one on leaves the other
            // unchanged.
            if (isLightTheme) {
                PreferenceStore.putBoolean("prefRandom", value)
            } else {
                PreferenceStore.putBoolean("prefRandomDark", value)
            }
        }

        fun isRandomPref(isLightTheme: Boolean): Boolean {
            return if (isLightTheme) {
                PreferenceStore.getBoolean("prefRandom", false)
            } else {
                PreferenceStore.getBoolean("prefRandomDark", false)
            }
        }

        fun getFontName(): String {
            // Right-to-left languages are checked before Bengali, so a locale counted as both uses
            // the "font_ar" key. Every branch falls back to "default".
            if (LocaleHelper.isRtlLanguage) {
                return PreferenceStore.getString("font_ar", "default")
            } else if (LocaleHelper.isBengali) {
                return PreferenceStore.getString(StringConstants.fontBnKey, "default")
            } else {
                return PreferenceStore.getString("font_v3", "default")
            }
        }

        fun setFontName(fontName: String) {
            // Always save the font based on the current language using LocaleHelper
            if (LocaleHelper.isRtlLanguage) {
                PreferenceStore.putString("font_ar", fontName)
            } else if (LocaleHelper.isBengali) {
                PreferenceStore.putString("font_bn", fontName)
            } else {
                PreferenceStore.putString("font_v3", fontName)
            }
        }

        /**
         * The match is a substring test, not an exact one, so a code such as "ar_SA" also picks
         * "font_ar". Because "ar" is tested first, a code containing both "ar" and "bn" uses the
         * Arabic key.
         */
        fun getFontForLanguage(languageCode: String): String {
            // Get the font for the given language code (suffix like "ar" or "bn")
            return if (languageCode.contains("ar")) {
                PreferenceStore.getString("font_ar", "default")
            } else if (languageCode.contains("bn")) {
                PreferenceStore.getString("font_bn", "default")
            } else {
                PreferenceStore.getString("font_v3", "default")
            }
        }

        fun setFontForLanguage(languageCode: String, fontName: String) {
            // Set the font for the given language code (suffix like "ar" or "bn")
            if (languageCode.contains("ar")) {
                PreferenceStore.putString("font_ar", fontName)
            } else if (languageCode.contains("bn")) {
                PreferenceStore.putString("font_bn", fontName)
            } else {
                PreferenceStore.putString("font_v3", fontName)
            }
        }

        fun isClassicTheme(): Boolean {
            // Reads the theme twice; an unset theme reads as "classic", so a fresh install counts
            // as classic.
            return getAppTheme() == "classic" || getAppTheme() == "white"
        }

        fun getAppTheme(): String {
            return PreferenceStore.getString("app_theme", "classic")
        }

        fun getSilentModeValue(context: Context): String {
            // Devices that support do-not-disturb default to "dnd", and all others default to
            // "silent". A stored value replaces either default.
            val defaultSilent =
                if (DeviceUtils.isDndSupported(context)) "dnd" else "silent"
            return PreferenceStore.getString("silent_mode", defaultSilent)
        }


        fun isPrayerAutoSilent(): Boolean {
            return PreferenceStore.getBoolean("pref_auto_silent", false)
        }

        /**
         * The parameter is used as a prayer name. Dhuhr, asr, maghrib and isha default to
         * auto-silent, while any other name, such as "fajr", defaults to off until it is set.
         */
        fun isPrayerAutoSilentFor(notFirstTime: String): Boolean {
            val defaultValue = when (notFirstTime) {
                "dhuhr", "asr", "maghrib", "isha" -> true
                else -> false
            }
            return PreferenceStore.getBoolean("is_prayer_auto_silent_" + notFirstTime, defaultValue)
        }

        fun setAutoSilentPrayer(prayer: String, value: Boolean) {
            PreferenceStore.putBoolean("is_prayer_auto_silent_" + prayer, value)
        }

        /**
         * Returns a two-element array in fixed order: index 0 is the fajr angle and index 1 is the
         * isha angle. Both default to 18.0.
         */
        fun getCustomAngles(): DoubleArray {
            val fajrAngle =
                PreferenceStore.getDouble("method_custom_angles_fajr_values", 18.0)
            val ishaAngle =
                PreferenceStore.getDouble("method_custom_angles_isha_values", 18.0)
            return doubleArrayOf(fajrAngle, ishaAngle)
        }

        /**
         * A null pref reads the shared key "pref_auto_silent_duration" with a default of 30. A
         * non-null pref adds "_" plus the name to the key, so "asr" reads
         * "pref_auto_silent_duration_asr".
         */
        fun getAutoSilentDuration(pref: String?): Int {
            var suffix = ""
            if (pref != null) {
                suffix = "_$pref"
            }
            var defaultValue = 30
            // Only a suffix containing the jumaah key raises the default to 90. A value already
            // stored for that key takes precedence over the default.
            if (!TextUtils.isEmpty(suffix) && suffix.contains(ConstantStrings.jumaahKey)) {
                defaultValue = 90
            }
            return PreferenceStore.getInt(defaultValue, "pref_auto_silent_duration" + suffix)
        }

        /**
         * Builds its key the same way as getAutoSilentDuration. The default is 5, or -15 when the
         * suffix contains "jumaah".
         */
        fun getAutoSilentStart(pref: String?): Int {
            var suffix = ""
            if (pref != null) {
                suffix = "_$pref"
            }
            var defaultValue = 5
            if (!TextUtils.isEmpty(suffix) && suffix.contains("jumaah")) {
                defaultValue = -15
            }
            return PreferenceStore.getInt(defaultValue, "pref_auto_silent_start" + suffix)
        }

        fun isDndSeparate(): Boolean {
            return PreferenceStore.getBoolean("dnd_separate", false)
        }

        /**
         * Clears the two stored long values before saving the flag, so enabling or disabling
         * resets them to 0.
         */
        fun setDndEnabled(pref: String, value: Boolean) {
            PreferenceStore.putLong(0, "auto_silent_end_timeinmillis")
            PreferenceStore.putLong(0, "as_v_tm")
            PreferenceStore.putBoolean("dnd" + pref, value)
        }

        fun isJumaahAutoSilent(): Boolean {
            return PreferenceStore.getBoolean("pref_jumaah_auto_silent", false)
        }

        /**
         * The pref text is joined directly to "dnd" with no separator, so it must match the text
         * passed to setDndEnabled exactly.
         */
        fun isDndEnabled(pref: String): Boolean {
            return PreferenceStore.getBoolean("dnd" + pref, false)
        }

        fun getJumaahAutoSilentStart(): Int {
            return PreferenceStore.getInt(-15, "pref_jumaah_auto_silent_start")
        }

        /**
         * Unset reads as true, so a new install counts as first-run until something stores false.
         */
        fun isFirstTime(): Boolean {
            return PreferenceStore.getBoolean("first_time", true)
        }

        /** Settings stay closed until the first-run setup is done (as MainActivity's shortcuts). */
        fun isSettingsLocked(): Boolean = isFirstTime()

        fun getSnoozeLength(): Int {
            return PreferenceStore.getInt(10, "snooze_length")
        }

        /** The full-screen alarm screens' style: "just_black" (the default) or "classic". */
        fun getNotificationStyle(): String = PreferenceStore.getString("popup_notification_style", "just_black")

        fun getGivValue(): Int {
            return PreferenceStore.getInt(0, "giv")
        }

        fun getHijriAdjustment(): Int {
            // Only the "ummalqura" source, which is also the default, applies the stored day
            // adjustment. Every other source gets 0.
            val hijriSource = PreferenceStore.getString("hijri_source_v2", "ummalqura")
            return if (hijriSource == "ummalqura") {
                PreferenceStore.getInt(0, "adjust_hijri_ummalqura")
            } else {
                0
            }
        }

        fun getStartDay(): Int {
            // On Android 14 and later the default is -1; on earlier versions it is 1.
            val defaultMonth =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) -1 else 1
            return PreferenceStore.getInt(defaultMonth, "start_day")
        }

        /**
         * Parses the stored JSON into a list of untyped elements. Gson returns these as its
         * generic values, so JSON objects come back as maps and numbers as doubles, and callers
         * must cast them. With nothing stored, the default empty-list JSON gives an empty list.
         */
        val nextEvent: ArrayList<Any>?
            get() {
                val gson = Gson()
                val json = PreferenceStore.getString("next_event", DeviceUtils.toJson(ArrayList<Any>()))
                return gson.fromJson<ArrayList<Any>>(json, object : TypeToken<ArrayList<Any>>() {}.type)
            }


        fun isSilenceTempActive(): Boolean {
            // Sets the seconds of the current time to 59 and keeps the milliseconds, so a stored
            // time counts only if it falls after that point in the current minute.
            val cal = Calendar.getInstance()
            cal[Calendar.SECOND] = 59
            // -1 marks "no temporary silence". Any stored time that is not later than the adjusted
            // now counts as inactive.
            val yes = PreferenceStore.getLong(-1L, "silence_temp") != -1L && PreferenceStore.getLong(-1L, "silence_temp") > cal.getTimeInMillis()
            //check if expired
            if (!yes) setSilenceTemp(-1L)
            return yes
        }

        fun setSilenceTemp(time: Long) {
            PreferenceStore.putLong(time, "silence_temp")
        }

        fun getAzanVolume(type: String): Int {
            val v = PreferenceStore.getInt(1, "volume_azan_" + type)
            return v
        }

        /**
         * The default is a one-element list holding this package's raw "azan_fajr" resource URI.
         */
        fun getRandomAdhanFajrPaths(context: Context): List<String> {
            val defaultPath = "android.resource://${context.packageName}/raw/azan_fajr"
            val defaultList = ArrayList<String>().apply { add(defaultPath) }
            val defaultJson = DeviceUtils.toJson(defaultList)

            val gson = Gson()
            val listType: Type = object : TypeToken<List<String>>() {}.type
            var result: List<String> = ArrayList()

            // A parse failure is logged and leaves the result as an empty list, which the next
            // step then replaces.
            try {
                val storedJson = PreferenceStore.getString("random_adhan_path_fajr", defaultJson)
                result = gson.fromJson(storedJson, listType)
            } catch (e: Exception) {
                e.message?.let { Log.e("", it) }
            }

            // A stored empty list or unreadable JSON is overwritten with the default, so later
            // reads get the one-entry default without parsing again.
            if (result.isEmpty()) {
                PreferenceStore.putString("random_adhan_path_fajr", defaultJson)
                result = gson.fromJson(defaultJson, listType)
            }

            return result
        }

        /**
         * Works like getRandomAdhanFajrPaths but uses the "random_adhan_path" key and the raw
         * "azan" resource as its default.
         */
        fun getRandomAdhanPaths(context: Context): List<String> {
            val defaultPath = "android.resource://${context.packageName}/raw/azan"
            val defaultList = ArrayList<String>().apply { add(defaultPath) }
            val defaultJson = DeviceUtils.toJson(defaultList)

            val gson = Gson()
            val listType: Type = object : TypeToken<List<String>>() {}.type
            var result: List<String> = ArrayList()

            try {
                val storedJson = PreferenceStore.getString("random_adhan_path", defaultJson)
                result = gson.fromJson(storedJson, listType)
            } catch (e: Exception) {
                e.message?.let { Log.e("", it) }
            }

            if (result.isEmpty()) {
                PreferenceStore.putString("random_adhan_path", defaultJson)
                result = gson.fromJson(defaultJson, listType)
            }

            return result
        }

        /**
         * Each theme has its own key and a four-color default with ids 0 to 3. An empty or
         * unparsable stored list is replaced by that default.
         */
        fun getRandomColors(isLightTheme: Boolean): List<ColorEntity> {
            val defaultList = ArrayList<ColorEntity>().apply {
                if (isLightTheme) {
                    add(ColorEntity(0, "#2F4F4F"))
                    add(ColorEntity(1, "#546e7a"))
                    add(ColorEntity(2, "#5d4037"))
                    add(ColorEntity(3, "#009688"))
                } else {
                    add(ColorEntity(0, "#90caf9"))
                    add(ColorEntity(1, "#ffffff"))
                    add(ColorEntity(2, "#fff59d"))
                    add(ColorEntity(3, "#a5d6a7"))
                }
            }
            val defaultJson = DeviceUtils.toJson(defaultList)

            val gson = Gson()
            val listType: Type = object : TypeToken<List<ColorEntity>>() {}.type
            var result: List<ColorEntity> = ArrayList()

            val prefKey = if (isLightTheme) "random_light_color_v2" else "random_dark_color_v2"

            try {
                val storedJson = PreferenceStore.getString(prefKey, defaultJson)
                result = gson.fromJson(storedJson, listType)
            } catch (e: Exception) {
                e.message?.let { Log.e("", it) }
            }

            if (result.isEmpty()) {
                PreferenceStore.putString(prefKey, defaultJson)
                result = gson.fromJson(defaultJson, listType)
            }

            return result
        }

        /**
         * The default here is an empty list. An empty or unreadable value is therefore rewritten
         * as the JSON of an empty list, and the result is still empty.
         */
        fun getSavedColors(): List<ColorEntity> {
            val defaultList = ArrayList<ColorEntity>()
            val defaultJson = DeviceUtils.toJson(defaultList)

            val gson = Gson()
            val listType: Type = object : TypeToken<List<ColorEntity>>() {}.type
            var result: List<ColorEntity> = ArrayList()

            try {
                val storedJson = PreferenceStore.getString("key_saved_color_v2", defaultJson)
                result = gson.fromJson(storedJson, listType)
            } catch (e: Exception) {
                e.message?.let { Log.e("", it) }
            }

            if (result.isEmpty()) {
                PreferenceStore.putString("key_saved_color_v2", defaultJson)
                result = gson.fromJson(defaultJson, listType)
            }

            return result
        }

        fun setSavedColors(colors: List<ColorEntity>) {
            PreferenceStore.putString("key_saved_color_v2", DeviceUtils.toJson(colors))
        }

        /**
         * A stored value counts as default if it matches AppStrings.defaultNotificationChannel,
         * which is also the fallback when nothing is stored, or if it is "alarm_default".
         */
        fun isRingtoneDefault(type: String): Boolean {
            val defaultString = AppStrings.defaultNotificationChannel
            val uriString = PreferenceStore.getString("ringtone_uri_" + type, defaultString)
            return uriString == defaultString || uriString == "alarm_default"
        }

        fun setRingtoneUri(type: String, uri: String) {
            PreferenceStore.putString("ringtone_uri_" + type, uri)
        }

        fun getRingtoneUri(context: Context, type: String): Uri? {
            // The key is a constant joined to the type. "notification_default", which is also the
            // fallback, asks DefaultRingtoneHelper for the non-alarm default; "alarm_default" asks
            // for the alarm default. Any other text is parsed as a URI.
            val uriString = PreferenceStore.getString(GxjOYSmQOJMgU.bbOE + type, "notification_default")
            return if (uriString == "notification_default") DefaultRingtoneHelper.getDefaultUri(context,false) else if (uriString == "alarm_default") DefaultRingtoneHelper.getDefaultUri(context,true) else Uri.parse(uriString)
        }

        fun isBeforeRingtoneDefault(type: String): Boolean {
            val uriString = PreferenceStore.getString("before_ringtone_uri_" + type, "notification_default")
            return uriString == "notification_default" || uriString == "alarm_default"
        }

        /**
         * Works like getRingtoneUri but reads the "before_ringtone_uri_" key for the same type.
         */
        fun getBeforeRingtoneUri(context: Context, type: String): Uri? {
            val uriString = PreferenceStore.getString("before_ringtone_uri_" + type, "notification_default")
            return if (uriString == "notification_default") DefaultRingtoneHelper.getDefaultUri(context,false) else if (uriString == "alarm_default") DefaultRingtoneHelper.getDefaultUri(context,true) else Uri.parse(uriString)
        }

        fun isRandomAdhan(type: String): Boolean {
            return PreferenceStore.getBoolean("random_adhan_" + type, false)
        }

        fun setFullScreenNotification(type: String, value: Boolean) {
            PreferenceStore.putBoolean("full_screen_notification_" + type, value)
        }


        fun isInstantWidgetActive(): Boolean {
            return PreferenceStore.getBoolean("i_w_a", false)
        }

        fun isBeforeCustomVolume(type: String): Boolean {
            return PreferenceStore.getBoolean("before_custom_volume_" + type, false)
        }

        /** The premium features are open only with a recorded purchase (isCoolExpired, as its callers read it). */
        fun isPremium(): Boolean = isCoolExpired()

        /**
         * The premium ("cool") state, which its callers read as true for premium: true only when
         * a recorded purchase ("cool") matches its signature ("cool_date"); without one, or with
         * one that does not match, the premium features stay locked.
         */
        fun isCoolExpired(): Boolean {
            val hash = PreferenceStore.getString("cool", "")
            if (hash!!.isEmpty()) return false
            try {
                // Hashes the stored value together with the fixed first argument and compares the
                // result with "cool_date". A GeneralSecurityException from hashing is caught and
                // falls through to false.
                val expectedHash = DeviceUtils.hashValue("cool_zero_00", hash)
                val storedDate = PreferenceStore.getString("cool_date", "")
                if (expectedHash == storedDate) return true
            } catch (e: GeneralSecurityException) {
            }
            return false
        }

        /**
         * The default entity is built only to supply fallback JSON: id 0 with "#2F4F4F" for light
         * and id 0 with "#90caf9" for dark. A stored color replaces it completely.
         */
        fun getAccentColor(isLight: Boolean): ColorEntity? {
            val entity = ColorEntity()
            val gson = Gson()
            val type = object : TypeToken<ColorEntity>() {}.type

            return if (isLight) {
                entity.setId(0)
                entity.setHex("#2F4F4F")
                gson.fromJson(
                    PreferenceStore.getString("key_accent_color_code_v2", DeviceUtils.toJson(entity)),
                    type
                )
            } else {
                entity.setId(0)
                entity.setHex("#90caf9")
                gson.fromJson(
                    PreferenceStore.getString("key_accent_color_dark_code_v2", DeviceUtils.toJson(entity)),
                    type
                )
            }
        }

        /**
         * Writes to the same two keys getAccentColor reads, so the isLight value chosen here
         * decides which theme's accent changes.
         */
        fun setAccentColor(colorEntity: ColorEntity, isLight: Boolean) {
            if (isLight) {
                PreferenceStore.putString("key_accent_color_code_v2", DeviceUtils.toJson(colorEntity))
            } else {
                PreferenceStore.putString("key_accent_color_dark_code_v2", DeviceUtils.toJson(colorEntity))
            }
        }

        fun isCustomVolume(type: String): Boolean {
            return PreferenceStore.getBoolean("custom_volume_" + type, false)
        }

        fun isAutoUpdateLocation(): Boolean {
            return PreferenceStore.getBoolean("auto_update_location", false)
        }

        fun isNotifBarEnabled(): Boolean {
            return PreferenceStore.getBoolean("notif_bar_enable", false)
        }

        fun getNotifBarStyle(): String? {
            // A null default means "never set". Only then is the older integer setting consulted;
            // any stored string is returned as it is.
            val pref = PreferenceStore.getString("n_b_s", null)
            return if (pref == null) {
                // fall back to the older integer style setting
                var old = PreferenceStore.getInt(0, "notif_bar_style")
                // Values above 2 are clamped to 2. For example, a stored 7 becomes 2 and gives
                // "n_b_s_u". Zero and negative values reach the else branch and give "n_b_s_full".
                if (old > 2) {
                    old = 2
                }
                when (old) {
                    1 -> {
                        "n_b_s_loc"
                    }

                    2 -> {
                        "n_b_s_u"
                    }

                    else -> {
                        "n_b_s_full"
                    }
                }
            } else {
                pref
            }
        }

        /**
         * With dynamic color support, the default is id -1 with a null hex; otherwise it is id 0
         * with "#2F4F4F". Either way, a stored value replaces the default.
         */
        fun getNotifBarHighlightsColor(): ColorEntity {
            val colorEntity = ColorEntity()
            val gson = Gson()
            val type = object : TypeToken<ColorEntity>() {}.type

            if (DeviceUtils.isDynamicColorSupported()) {
                colorEntity.setId(-1)
                colorEntity.setHex(null)
            } else {
                colorEntity.setId(0)
                colorEntity.setHex("#2F4F4F")
            }

            return gson.fromJson(
                PreferenceStore.getString("notif_bar_highlights_color", DeviceUtils.toJson(colorEntity)),
                type
            )
        }

        /**
         * Uses the same dynamic-color rule as the highlights color, but its fallback hex is
         * "#FFFFFF".
         */
        fun getNotifBarBackgroundColor(): ColorEntity {
            val colorEntity = ColorEntity()
            val gson = Gson()
            val type = object : TypeToken<ColorEntity>() {}.type

            if (DeviceUtils.isDynamicColorSupported()) {
                colorEntity.setId(-1)
                colorEntity.setHex(null)
            } else {
                colorEntity.setId(0)
                colorEntity.setHex("#FFFFFF")
            }

            return gson.fromJson(
                PreferenceStore.getString("notif_bar_background_color", DeviceUtils.toJson(colorEntity)),
                type
            )
        }

        fun getNotifBarBackgroundStyle(): String {
            // Where a custom notification bar is not supported, the stored choice is ignored and
            // "rounded" is always returned.
            return if (!DeviceUtils.isCustomNotifBarSupported()) {
                "rounded"
            } else {
                PreferenceStore.getString("n_b_b_s", "none")
            }
        }

        /**
         * Reads the same "h_d_f" key as getHijriDisplayFormat, so both always return the same
         * value.
         */
        fun getHijriDateFormat(): String {
            return PreferenceStore.getString("h_d_f", "default")
        }

        fun getHijriDisplayFormat(): String {
            return PreferenceStore.getString("h_d_f", "default")
        }

        fun isNotifBarCompact(): Boolean {
            // The "n_b_s_e_c" style is never compact, whatever "n_b_c" holds.
            if ("n_b_s_e_c" == getNotifBarStyle()) {
                return false
            }
            return PreferenceStore.getBoolean("n_b_c", false)
        }

        /**
         * The default is the five daily prayers. A non-empty stored string replaces the whole
         * list.
         */
        fun getWidgetPrayerVisible(): MutableList<String?> {
            var items: MutableList<String?> = ArrayList<String?>()
            items.add("fajr")
            items.add("dhuhr")
            items.add("asr")
            items.add("maghrib")
            items.add("isha")

            if (!TextUtils.isEmpty(PreferenceStore.getString("widget_prayer_visible", ""))) {
                items = DeviceUtils.parseStringList(PreferenceStore.getString("widget_prayer_visible", ""))
                // Removes only the first "fajr_tomorrow" entry from the stored list.
                items.remove("fajr_tomorrow")
            }
            return items
        }

        /**
         * The built list adds "imsak" only when imsak is enabled. A non-empty stored list is
         * returned instead of it, so the imsak check has no effect once a list is saved.
         */
        fun getVisiblePrayers(context: Context): List<String?> {
            val items = ArrayList<String?>()
            if (DeviceUtils.isImsakEnabled(context)) {
                items.add("imsak")
            }

            items.add("fajr")
            items.add("sunrise")
            items.add("dhuhr")
            items.add("asr")
            items.add("maghrib")
            items.add("isha")
            items.add("qiyam")

            if (!TextUtils.isEmpty(PreferenceStore.getString("prayer_visible", ""))) {
                return DeviceUtils.parseStringList(PreferenceStore.getString("prayer_visible", ""))
            }

            return items
        }

        /**
         * Removes both the "da_" and "uan_" entries for the given id.
         */
        fun clearAlarmData(id: Long) {
            PreferenceStore.remove("da_" + id)
            PreferenceStore.remove("uan_" + id)
        }

        fun clearDailyAlarm(alarmId: Long) {
            PreferenceStore.remove("dal_" + alarmId)
        }

        fun getWidgetStyle(appWidgetId: Int): WidgetEntity? {
            val gson = Gson()
            val type = object : TypeToken<WidgetEntity>() {}.type
            // Returns null when no style has been saved for this widget id.
            val json = PreferenceStore.getString("widget_style_" + appWidgetId, null)
            return if (json != null) gson.fromJson(json, type) else null
        }

        /** Saved under the entity's own id, so the entity must carry the widget id. */
        fun setWidgetStyle(widgetEntity: WidgetEntity) {
            PreferenceStore.putString("widget_style_" + widgetEntity.id, DeviceUtils.toJson(widgetEntity))
        }

        /**
         * Uses the same "widget_style_" key as the getter and setter, so a later read returns
         * null.
         */
        fun clearWidgetStyle(id: Int) {
            PreferenceStore.remove("widget_style_" + id)
        }

        fun getStreamVolumeSetting(): Int {
            // Turns the stored index into a level. The default index 1 gives 2, and any unlisted
            // index gives 4.
            val setting = PreferenceStore.getInt(1, "stream_volume")
            return when (setting) {
                1 -> 2
                2 -> 3
                3 -> 5
                else -> 4
            }
        }

        fun getStreamVolumeMapped(): Int {
            // Reads the same stored index as getStreamVolumeSetting but maps it differently: 1
            // gives 6, 2 gives 1, 3 gives 5, and anything else gives 4.
            return when (PreferenceStore.getInt(1, "stream_volume")) {
                1 -> 6
                2 -> 1
                3 -> 5
                else -> 4
            }
        }

        fun getVolumeLevel(type: String): Int {
            // The key is a constant joined to the type, and the value defaults to 1 when nothing
            // is stored.
            val setting = PreferenceStore.getInt(1, GxjOYSmQOJMgU.oRa + type)
            return setting
        }
    }


}
