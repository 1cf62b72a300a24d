/*
 * Gives older Java callers static getters and setters that forward to SessionManager,
 * SessionGlobal, PrayerSettings, AppPreferences, LocaleHelper and PreferenceStore. Reads mostly go
 * through the current classes, so their defaults and mappings apply, while many setters write the
 * preference key directly. Nothing is held in between, so the next read sees a value set here.
 * Dialog positions become stored strings and back again through the fixed FONTS and SILENT_MODES
 * lists and the notification-bar style list. Unknown strings read as position 0, and positions out
 * of range are ignored or stored as a default.
 */
package com.welnetro.ahisab.apps;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;

import com.welnetro.ahisab.helpers.DeviceUtils;
import com.welnetro.ahisab.preference.adjustment.Adjustment;
import com.welnetro.ahisab.theme.ColorEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.location2.LocaleHelper;
import app.prayer2.PrayerNames;
import app.preference.NotificationBarStyleListener;
import appstrings.AppStrings;
import prefs.PreferenceStore;

/**
 * The settings facade of the older screens, services and receivers. It keeps nothing of its own:
 * each member reads and writes the entry the current classes ([SessionManager], [SessionGlobal],
 * [PrayerSettings], [AppPreferences] and the settings listeners) use for the same setting.
 */
public final class AppSettings {

    /** The font list of the older font dialog, in its order (position 0 is the default font). */
    private static final List<String> FONTS = Arrays.asList("default", "open_sans", "lato", "roboto", "pt_serif", "ubuntu", "comfortaa");

    /** The silent modes of "silent_mode", in the order of the auto-silent mode dialog. */
    private static final List<String> SILENT_MODES = Arrays.asList("silent", "vibrate", "dnd");

    /**
     * Only static members; the private constructor keeps instances from being made.
     */
    private AppSettings() {
    }

    // ── sounds and alarms ──

    /** The AudioManager stream the alarms ring on ("stream_volume"). */
    public static int getAlarmStreamType() {
        // Reads SessionManager's stored stream setting. getStreamType returns the same value under
        // another name.
        return SessionManager.Companion.getStreamVolumeSetting();
    }

    public static int getStreamType() {
        return getAlarmStreamType();
    }

    /** The AudioAttributes usage for the same "stream_volume" choice. */
    public static int getAudioUsage() {
        // Comes from the same stored choice as getAlarmStreamType, turned into a usage by
        // SessionManager, so the two stay in step.
        return SessionManager.Companion.getStreamVolumeMapped();
    }

    /**
     * Goes through AppPreferences, while getSnoozeLength goes straight to SessionManager. Both end
     * in SessionManager.getSnoozeLength.
     */
    public static int getSnoozeMinutes() {
        return AppPreferences.getSnoozeMinutes();
    }

    public static int getSnoozeLength() {
        return SessionManager.Companion.getSnoozeLength();
    }

    public static void setSnoozeLength(int minutes) {
        // Writes the "snooze_length" entry directly rather than through SessionManager.
        PreferenceStore.putInt("snooze_length", minutes);
    }

    /** Minutes after which a ringing alarm stops; -1 never. */
    public static int getAlarmTimeoutMinutes() {
        // Reaches SessionManager.getMappedPrayerMode through AppPreferences, while getSilenceAfter
        // below reads the unmapped getPrayerMode.
        return AppPreferences.getAutoStopMinutes();
    }

    /** The position in the "silence after" list. */
    public static int getSilenceAfter() {
        return SessionManager.Companion.getPrayerMode();
    }

    public static void setSilenceAfter(int position) {
        // The key comes from AppStrings.silenceAfterKey rather than from a literal.
        PreferenceStore.putInt(AppStrings.silenceAfterKey, position);
    }

    /** The app's own process is in the foreground (a screen of it is shown). */
    public static boolean isAppInForeground() {
        // getMyMemoryState fills the passed object for the calling process. Only
        // IMPORTANCE_FOREGROUND counts, so a process that is merely visible, or that runs a
        // foreground service, returns false.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** Alarms are silenced for now ("silence temporarily"). */
    public static boolean isMuted() {
        return SessionManager.Companion.isSilenceTempActive();
    }

    /**
     * The same value as isMuted.
     */
    public static boolean isSilenceTimeEnabled() {
        return isMuted();
    }

    public static void setMuteEndTime(long timeInMillis) {
        // Hands the end time to SessionManager, which keeps the temporary silence.
        SessionManager.Companion.setSilenceTemp(timeInMillis);
    }

    // ── auto silent (do not disturb) ──

    /** The interruption filter the app's silent mode stands for: none for "dnd", else all. */
    public static int getDndFilter() {
        // The stored mode defaults to "dnd", so with nothing saved this returns
        // INTERRUPTION_FILTER_NONE. "silent" and "vibrate" both give INTERRUPTION_FILTER_ALL.
        return "dnd".equals(PreferenceStore.getString("silent_mode", "dnd"))
                ? NotificationManager.INTERRUPTION_FILTER_NONE : NotificationManager.INTERRUPTION_FILTER_ALL;
    }

    /** The silence is "dnd", so its access must be granted. */
    public static boolean shouldAskDndPermission() {
        return getDndFilter() == NotificationManager.INTERRUPTION_FILTER_NONE;
    }

    /** Settings stay closed until the first-run setup is done. */
    public static boolean isDndFlowDisabled() {
        return SessionManager.Companion.isSettingsLocked();
    }

    public static int getDefaultDuration() {
        // A null label asks SessionManager for the default that applies to all prayers.
        return SessionManager.Companion.getAutoSilentDuration(null);
    }

    public static int getDuration(String label) {
        return SessionManager.Companion.getAutoSilentDuration(label);
    }

    public static void setDefaultDuration(int minutes) {
        PreferenceStore.putInt("pref_auto_silent_duration", minutes);
    }

    public static void setDuration(String label, int minutes) {
        // A label adds a suffix: "fajr" writes "pref_auto_silent_duration_fajr", while null writes
        // the plain key that setDefaultDuration uses.
        PreferenceStore.putInt("pref_auto_silent_duration" + (label == null ? "" : "_" + label), minutes);
    }

    public static int getDefaultStartOffset() {
        return SessionManager.Companion.getAutoSilentStart(null);
    }

    public static int getStartOffset(String label) {
        return SessionManager.Companion.getAutoSilentStart(label);
    }

    public static void setDefaultStartOffset(int minutes) {
        PreferenceStore.putInt("pref_auto_silent_start", minutes);
    }

    public static void setStartOffset(String label, int minutes) {
        // Uses the same key scheme as setDuration, on "pref_auto_silent_start".
        PreferenceStore.putInt("pref_auto_silent_start" + (label == null ? "" : "_" + label), minutes);
    }

    /** The silent mode's position (silent, vibrate, do not disturb); the app keeps one for all prayers. */
    public static int getMode(String label) {
        // Every label reads the same "silent_mode" entry. An unknown stored string gives indexOf
        // -1, which is raised to 0 and so reads as "silent"; "vibrate" gives 1.
        return Math.max(SILENT_MODES.indexOf(PreferenceStore.getString("silent_mode", "dnd")), 0);
    }

    public static void setMode(String label, int position) {
        // Positions outside 0..2 are ignored and the stored mode stays. As in getMode, the label
        // plays no part.
        if (position >= 0 && position < SILENT_MODES.size()) PreferenceStore.putString("silent_mode", SILENT_MODES.get(position));
    }

    public static List<String> getPrayerNames(Context context) {
        // Returns a fresh copy of PrayerNames' ids, so callers may change it. getPrayerIds returns
        // the same list.
        return new ArrayList<>(PrayerNames.getPrayerIds());
    }

    public static List<String> getPrayerIds(Context context) {
        return getPrayerNames(context);
    }

    public static boolean isPrayerSelected(String prayer) {
        // The selection lives in SessionManager, and setPrayerSelected writes through it.
        return SessionManager.Companion.isPrayerAutoSilentFor(prayer);
    }

    public static void setPrayerSelected(String prayer, boolean selected) {
        SessionManager.Companion.setAutoSilentPrayer(prayer, selected);
    }

    // ── location and time zone ──

    public static String getLocationName() {
        // Returns only the saved "nama_lokasi" name. A static timetable's name comes through
        // PrayerSettings.getLocationLabel instead.
        return PrayerSettings.getLocationName();
    }

    public static void setLocationName(String name) {
        PreferenceStore.putString("nama_lokasi", name);
    }

    public static void setLatitude(double latitude) {
        // Stored as the raw bits of the double in a long entry, which PrayerSettings.getLatitude
        // decodes with Double.fromBits.
        PreferenceStore.putLong(Double.doubleToRawLongBits(latitude), "latitude");
    }

    public static void setLongitude(double longitude) {
        PreferenceStore.putLong(Double.doubleToRawLongBits(longitude), "longitude");
    }

    /** A measured elevation is the stored "altitude". */
    public static void setElevation(double elevation) {
        // Goes through SessionGlobal rather than PreferenceStore.
        SessionGlobal.INSTANCE.setAltitude(elevation);
    }

    /** No setting of this version keeps a measured elevation of exactly 0. */
    public static boolean keepZeroElevation() {
        return false;
    }

    public static String getSelectedTimeZone() {
        return SessionGlobal.INSTANCE.getTimeZoneId();
    }

    public static String getTimezoneId() {
        return getSelectedTimeZone();
    }

    public static void setTimeZoneId(String timeZoneId) {
        // A null id is saved as an empty string.
        SessionGlobal.INSTANCE.setTimeZone(timeZoneId == null ? "" : timeZoneId);
    }

    public static double getGmtOffset() {
        // 999 comes back when no offset has been stored.
        return PreferenceStore.getDouble("last_gmt_offset", 999d);
    }

    public static void setGmtOffset(double offset) {
        PreferenceStore.putDouble("last_gmt_offset", offset);
    }

    public static String getLastDefaultTimeZone() {
        // Empty when none was stored.
        return PreferenceStore.getString("last_time_zone_id", "");
    }

    public static void setLastDefaultTimeZone(String id) {
        PreferenceStore.putString("last_time_zone_id", id);
    }

    public static boolean isAutoLocation() {
        return SessionManager.Companion.isAutoUpdateLocation();
    }

    public static void setLastLocationUpdate(long timeInMillis) {
        PreferenceStore.putLong("last_update_location_time", timeInMillis);
    }

    // ── alarm rebuild ──

    /** Nothing is scheduled before the first-run setup is done. */
    public static boolean shouldSkipRebuild() {
        // True while SessionManager still reports the first run.
        return SessionManager.Companion.isFirstTime();
    }

    /** The settings are read from SharedPreferences on each call: nothing to reload. */
    public static void reload() {
    }

    /** When the alarms were last scheduled ("last_build_alarm"). */
    public static long getLastRebuildTime() {
        // 0 when the alarms have never been scheduled.
        return PreferenceStore.getLong(0L, "last_build_alarm");
    }

    // ── calculation ──

    public static String getCalcMethod() {
        // Reads through PrayerSettings, so an unset method is "auto_at". The setter writes through
        // SessionGlobal.
        return PrayerSettings.getMethod();
    }

    public static void setCalcMethod(String method) {
        SessionGlobal.INSTANCE.setMethod(method);
    }

    public static String getHijriMethod() {
        return SessionGlobal.INSTANCE.getHijriSource();
    }

    public static void setHijriMethod(String source) {
        // Written straight to "hijri_source_v2", while the getter reads through SessionGlobal.
        PreferenceStore.putString("hijri_source_v2", source);
    }

    public static int getHijriAdjustment() {
        // Read through SessionManager, while setHijriAdjustment writes "adjust_hijri_ummalqura"
        // directly.
        return SessionManager.Companion.getHijriAdjustment();
    }

    /** The Umm al-Qura day correction ("adjust_hijri_ummalqura"). */
    public static void setHijriAdjustment(int days) {
        PreferenceStore.putInt(days, "adjust_hijri_ummalqura");
    }

    /** The leap-year rule of the tabular Hijri calendar (the position in its list). */
    public static int getLeapYear() {
        return PreferenceStore.getInt(0, "hijri_leap_year");
    }

    public static void setLeapYear(int position) {
        PreferenceStore.putInt(position, "hijri_leap_year");
    }

    public static boolean isHijriChangeAtMaghrib() {
        // False when unset.
        return PreferenceStore.getBoolean("hijri_at_maghrib", false);
    }

    /** The user's minutes for one prayer ("p_t_a"); 0 when none is saved. */
    public static int getCorrection(String prayerId) {
        // The first entry with the id wins; a prayer with no entry gives 0.
        for (Adjustment a : PrayerSettings.getPrayerTimesCorrection()) if (a.getId().equals(prayerId)) return a.getOffset();
        return 0;
    }

    /** Replaces the prayer's entry in "p_t_a"; an offset of 0 is not kept (as the location update does). */
    public static void setCorrection(String prayerId, int offset) {
        ArrayList<Adjustment> list = PrayerSettings.getPrayerTimesCorrection();
        // Example: with fajr 2 and isha -1 saved, ("fajr", 0) leaves only isha -1, while ("fajr",
        // 5) removes the old fajr entry and appends fajr 5 at the end. The whole list is then
        // written back as JSON.
        list.removeIf(a -> a.getId().equals(prayerId));
        if (offset != 0) list.add(new Adjustment(prayerId, offset));
        PreferenceStore.putString("p_t_a", DeviceUtils.toJson(list));
    }

    public static int getHighLatitudeMethod() {
        // Position 2 when unset.
        return PreferenceStore.getInt(2, "high_latitude_method");
    }

    public static void setHighLatitudeMethod(int position) {
        PreferenceStore.putInt(position, "high_latitude_method");
    }

    public static int getImsakMinutes() {
        // 10 minutes when unset.
        return PreferenceStore.getInt(10, "imsak_time");
    }

    public static void setImsakMinutes(int minutes) {
        PreferenceStore.putInt(minutes, "imsak_time");
    }

    /** The Asr rule ("pref_juristic"): 0 Shafi'i, 1 Hanafi. */
    public static int getMazab() {
        return PreferenceStore.getInt(0, "pref_juristic");
    }

    public static void setMazab(int position) {
        PreferenceStore.putInt(position, "pref_juristic");
    }

    // ── look ──

    /** The premium check of the current app: in force while the licence is not. */
    public static boolean isPremium() {
        return SessionManager.Companion.isCoolExpired();
    }

    public static String getAppTheme() {
        return SessionManager.Companion.getAppTheme();
    }

    public static void setAppTheme(String theme) {
        PreferenceStore.putString("app_theme", theme);
    }

    public static boolean isLightTheme() {
        // The light themes are the ones SessionManager calls classic. The colour members below
        // choose light or dark through this check.
        return SessionManager.Companion.isClassicTheme();
    }

    public static ColorEntity getThemeColor() {
        // Returns the accent of whichever theme family is in use, so switching between light and
        // dark changes the colour returned.
        return SessionManager.Companion.getAccentColor(isLightTheme());
    }

    public static void setThemeColor(ColorEntity color) {
        SessionManager.Companion.setAccentColor(color, isLightTheme());
    }

    public static List<ColorEntity> getCustomColors() {
        // Returns a copy, so adding to or removing from the result leaves SessionManager's list as
        // it is.
        return new ArrayList<>(SessionManager.Companion.getSavedColors());
    }

    public static void setCustomColors(List<ColorEntity> colors) {
        SessionManager.Companion.setSavedColors(colors);
    }

    public static List<ColorEntity> getRandomColors() {
        return new ArrayList<>(SessionManager.Companion.getRandomColors(isLightTheme()));
    }

    /** The random colours of the light or dark themes, whichever is in use. */
    public static void setRandomColors(List<ColorEntity> colors) {
        PreferenceStore.putString(isLightTheme() ? "random_light_color_v2" : "random_dark_color_v2", DeviceUtils.toJson(colors));
    }

    /** The font's position in the older font list; the name is kept per language. */
    public static int getFont() {
        // An unknown stored name gives -1, which reads as 0, the default font.
        return Math.max(FONTS.indexOf(SessionManager.Companion.getFontName()), 0);
    }

    public static void setFont(int position) {
        // Position 0, or one outside the list, stores "default". For example, 3 stores "roboto".
        SessionManager.Companion.setFontName(position > 0 && position < FONTS.size() ? FONTS.get(position) : "default");
    }

    public static void setFontDownloading(boolean downloading) {
        PreferenceStore.putBoolean("font_downloading", downloading);
    }

    /** 0 follows the device, 1 is 12-hour, 2 is 24-hour. */
    public static int getHoursFormat() {
        return PreferenceStore.getInt(0, "hours_format");
    }

    public static void setHoursFormat(int position) {
        PreferenceStore.putInt(position, "hours_format");
    }

    public static String getLanguage() {
        // The tag comes from LocaleHelper, and setLanguage hands the new one back to it.
        return LocaleHelper.getAppLanguageTag(true);
    }

    public static void setLanguage(String language) {
        LocaleHelper.setAppLanguage(language);
    }

    // ── notification bar ──

    public static boolean isNotifBarEnabled() {
        return SessionManager.Companion.isNotifBarEnabled();
    }

    /** The style's position in the style dialog ("n_b_s"). */
    public static int getNotifBarStyle() {
        // Maps the stored style string to its position in NotificationBarStyleListener.STYLES; an
        // unknown string reads as 0.
        return Math.max(NotificationBarStyleListener.Companion.getSTYLES().indexOf(SessionManager.Companion.getNotifBarStyle()), 0);
    }

    public static void setNotifBarStyle(int position) {
        List<String> styles = NotificationBarStyleListener.Companion.getSTYLES();
        // Positions out of range are ignored.
        if (position >= 0 && position < styles.size()) PreferenceStore.putString("n_b_s", styles.get(position));
    }

    public static ColorEntity getNotifBarBgColor() {
        return SessionManager.Companion.getNotifBarBackgroundColor();
    }

    public static void setNotifBarBgColor(ColorEntity color) {
        // Colours are stored as the JSON of the ColorEntity, in the same DeviceUtils.toJson form
        // used for the colour lists.
        PreferenceStore.putString("notif_bar_background_color", DeviceUtils.toJson(color));
    }

    public static ColorEntity getNotifBarHighlightColor() {
        return SessionManager.Companion.getNotifBarHighlightsColor();
    }

    public static void setNotifBarHighlightColor(ColorEntity color) {
        PreferenceStore.putString("notif_bar_highlights_color", DeviceUtils.toJson(color));
    }
}
