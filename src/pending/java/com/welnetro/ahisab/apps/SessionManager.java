/*
 * Static getters and setters that keep the app's settings in PreferenceStore under fixed string
 * keys, each getter passing a default that is used when the key is absent. Structured values such
 * as colors, lists of paths or prayer names, widget styles and event lists are stored as Gson JSON
 * strings and parsed anew on every read, and several list getters rewrite an empty or unparseable
 * stored list with their defaults. Per-prayer settings use a key prefix joined to a prayer key,
 * and removePrayerSettings deletes that group. Changing auto-silent, per-prayer dnd or silent mode
 * zeroes two shared timestamps, and isLightAppTheme chooses between the light and dark variants of
 * the accent and random-color settings.
 */
package com.welnetro.ahisab.apps;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;

import locale.LocaleFlags;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.helpers.ApiLevelHelper;
import com.welnetro.ahisab.helpers.CryptoHelper;
import com.welnetro.ahisab.helpers.DefaultRingtoneUris;
import com.welnetro.ahisab.helpers.GsonHelper;
import com.welnetro.ahisab.helpers.RingtoneResolver;
import com.welnetro.ahisab.main.hijri.utils.EventNotificationEntity;
import com.welnetro.ahisab.theme.ColorEntity;
import com.welnetro.ahisab.widget.editor.utils.WidgetEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import prefs.PreferenceStore;
import prayer.PrayerNameList;

import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract and holding only static methods, so callers use it as SessionManager.x() and it cannot
 * be instantiated directly.
 */
public abstract class SessionManager implements SessionManagerKey {

    /**
     * Stores an absolute epoch-millisecond time. isSilenceTempActive compares it with the clock
     * and puts it back to the -1 sentinel once it has passed.
     */
    public static void setSilenceTemp(long timeInMillis) {
        PreferenceStore.putLong("silence_temp", timeInMillis);
    }

    public static long getSilenceTemp() {
        // -1 means no temporary silence is set, and isSilenceTempActive writes this value back as
        // soon as the stored time has passed.
        return PreferenceStore.getLong("silence_temp", -1);
    }

    public static void setSilenceTempLastPosition(int offset) {
        PreferenceStore.putInt("silence_temp_last_position", offset);
    }

    public static int getSilenceTempLastPosition() {
        // Negative stored values are clamped to 0, so callers can use the result as a non-negative
        // position; for example, a stored -3 reads as 0.
        return Math.max(PreferenceStore.getInt("silence_temp_last_position", 0), 0);
    }

    public static boolean isSilenceTempActive() {
        // Compares against the current time with its seconds forced to 59 and its milliseconds
        // kept, so an end time inside the current minute already counts as expired. Example: at
        // 10:15:20 the reference is 10:15:59; a stored 10:16:00 is active and a stored 10:15:40 is
        // not.
        Calendar silenceTempActive = Calendar.getInstance();
        silenceTempActive.set(Calendar.SECOND, 59);

        boolean isSilenceTempActive = false;
        // The -1 sentinel goes straight to inactive without a comparison, and the branch below
        // then writes -1 again unchanged.
        if (SessionManager.getSilenceTemp() != -1) {
            isSilenceTempActive = SessionManager.getSilenceTemp() > silenceTempActive.getTimeInMillis();
        }

        // Any inactive result resets the stored value to -1, so this check writes to the store: an
        // expired time is erased on the first call after it passes.
        if (!isSilenceTempActive) {
            SessionManager.setSilenceTemp(-1);
        }
        return isSilenceTempActive;
    }

    public static boolean isAlwaysEnabled() {
        // Constant true. No preference is read.
        return true;
    }

    public static void setReminderCreated() {
        PreferenceStore.putBoolean("reminder_created", true);
    }

    public static boolean isReminderCreated() {
        return PreferenceStore.getBoolean("reminder_created", false);
    }

    /**
     * Writes only the f_t_s flag. The reminder_created flag is set separately by
     * setReminderCreated.
     */
    public static void setFts(boolean isReminderCreated) {
        PreferenceStore.putBoolean("f_t_s", isReminderCreated);
    }

    public static boolean isFts() {
        return PreferenceStore.getBoolean("f_t_s", false);
    }

    public static boolean isFirstTime() {
        // Defaults to true, so an install with no stored value reads as first time until
        // setFirstTime(false) is called.
        return PreferenceStore.getBoolean("first_time", true);
    }

    public static void setFirstTime(boolean isFirstTime) {
        PreferenceStore.putBoolean("first_time", isFirstTime);
    }

    public static ColorEntity getAccentColor(boolean isLight) {
        // The theme's default (id 0 with a fixed hex for light or dark) is serialized as the
        // fallback string. Both the stored case and the default case therefore go through the same
        // Gson parse, and every call returns a new ColorEntity.
        ColorEntity colorEntity = new ColorEntity();
        Gson gson = new Gson();
        Type type = new TypeToken<ColorEntity>(){}.getType();
        String json;

        if (isLight) {
            colorEntity.setId(0);
            colorEntity.setHex("#2F4F4F");
            json = PreferenceStore.getString("key_accent_color_code_v2", GsonHelper.toJson(colorEntity));
            colorEntity = gson.fromJson(json, type);
        } else {
            colorEntity.setId(0);
            colorEntity.setHex("#90caf9");
            json = PreferenceStore.getString("key_accent_color_dark_code_v2", GsonHelper.toJson(colorEntity));
            colorEntity = gson.fromJson(json, type);
        }

        return colorEntity;
    }

    public static void setAccentColor(ColorEntity colorEntity, boolean isLight) {
        String json;

        // isLight picks which of the two keys is written, and the other theme's accent is left
        // untouched. The one-argument overload further down passes isLightAppTheme().
        if (isLight) {
            json = GsonHelper.toJson(colorEntity);
            PreferenceStore.putString("key_accent_color_code_v2", json);
        } else {
            json = GsonHelper.toJson(colorEntity);
            PreferenceStore.putString("key_accent_color_dark_code_v2", json);
        }
    }

    public static int getAudioStreamType() {
        // Maps the stream_volume index to an AudioAttributes usage: 1 gives ringtone, 2 gives
        // media, 3 gives notification, and any other value gives alarm. With the default index 1
        // the result is USAGE_NOTIFICATION_RINGTONE.
        switch (getStreamVolume()) {
            case 1:
                return AudioAttributes.USAGE_NOTIFICATION_RINGTONE;
            case 2:
                return AudioAttributes.USAGE_MEDIA;
            case 3:
                return AudioAttributes.USAGE_NOTIFICATION;
            default:
                return AudioAttributes.USAGE_ALARM;
        }
    }

    public static int getAlternateStreamType() {
        // Uses the same index mapping as getAudioStreamType but returns AudioManager stream
        // constants. The two switches need matching cases to describe the same choice.
        switch (getStreamVolume()) {
            case 1:
                return AudioManager.STREAM_RING;
            case 2:
                return AudioManager.STREAM_MUSIC;
            case 3:
                return AudioManager.STREAM_NOTIFICATION;
            default:
                return AudioManager.STREAM_ALARM;
        }
    }

    public static int getJumaahAutoSilentStart() {
        // Stored under its own key, separate from the pref_auto_silent_start_jumaah key that
        // getPrefAutoSilentStart("jumaah") reads, although both default to -15.
        return PreferenceStore.getInt("pref_jumaah_auto_silent_start", -15);
    }

    public static void setJumaahAutoSilentStart(int jumaahAutoSilentStart) {
        PreferenceStore.putInt("pref_jumaah_auto_silent_start",jumaahAutoSilentStart);
    }

    public static int getJumaahAutoSilentDuration() {
        // Independent of pref_auto_silent_duration_jumaah, which also defaults to 90.
        return PreferenceStore.getInt("pref_jumaah_auto_silent_duration", 90);
    }
    public static void setJumaahAutoSilentDuration(int jumaahAutoSilentDuration) {
        PreferenceStore.putInt("pref_jumaah_auto_silent_duration",jumaahAutoSilentDuration);
    }

    public static boolean isPrefJumaahAutoSilent() {
        return PreferenceStore.getBoolean("pref_jumaah_auto_silent", false);
    }

    public static void setPrefJumaahAutoSilent(boolean prefJumaahAutoSilent) {
        PreferenceStore.putBoolean("pref_jumaah_auto_silent", prefJumaahAutoSilent);
    }

    public static boolean isPrefAutoSilent() {
        return PreferenceStore.getBoolean("pref_auto_silent", false);
    }

    public static void setPrefAutoSilent(boolean prefAutoSilent) {
            // Both stored timestamps are zeroed before the flag is written, so
            // getAutoSilentEndTime and getAsVTime read 0 after any toggle. setDnd and
            // setSilentMode do the same.
            setAutoSilentEndTime(0);
            setAsVTime(0);
            PreferenceStore.putBoolean("pref_auto_silent", prefAutoSilent);
    }

    public static boolean isDnd(String prayerKey) {
        // The key is "dnd" joined directly to prayerKey with no separator; for example, fajr gives
        // dndfajr.
        return PreferenceStore.getBoolean("dnd" + prayerKey, false);
    }

    public static void setDnd(String prayerKey, boolean isDnd) {
        // Zeroes the same two timestamps as setPrefAutoSilent before writing the per-prayer flag.
        setAutoSilentEndTime(0);
        setAsVTime(0);
        PreferenceStore.putBoolean("dnd" + prayerKey, isDnd);
    }
    public static boolean isDndSeparate() {
        return PreferenceStore.getBoolean("dnd_separate", false);
    }
    public static void setDndSeparate(boolean dndSeparate) {
        PreferenceStore.putBoolean("dnd_separate", dndSeparate);
    }
    public static long getAutoSilentEndTime() {
        // 0 means no end time is set. setPrefAutoSilent, setDnd and setSilentMode all reset it to
        // 0.
        return PreferenceStore.getLong("auto_silent_end_timeinmillis", 0);
    }

    public static void setAutoSilentEndTime(long time) {
        PreferenceStore.putLong("auto_silent_end_timeinmillis", time);
    }

    public static String getSilentMode(Context context) {
        // The default depends on ApiLevelHelper.supportsDnd at read time, so an unset mode reads
        // as dnd or silent depending on the device. Once setSilentMode has stored a value, that
        // helper no longer affects the result.
        return PreferenceStore.getString("silent_mode",
                ApiLevelHelper.supportsDnd(context)
                        ? "dnd"
                        : "silent");
    }

    public static void setSilentMode(String silentMode) {
                setAutoSilentEndTime(0);
                setAsVTime(0);
                PreferenceStore.putString("silent_mode", silentMode);
    }

    public static boolean isPrayerAutoSilent(String prayerKey) {
        boolean defaultValue = false;
        // Switching on a String calls prayerKey.hashCode, so prayerKey must be non-null. dhuhr,
        // asr, maghrib and isha default to true; any other key, including fajr, defaults to false.
        switch (prayerKey) {
            case "dhuhr":
            case "asr":
            case "maghrib":
            case "isha":
                defaultValue = true;
                break;
        }
        return PreferenceStore.getBoolean("is_prayer_auto_silent_" + prayerKey, defaultValue);
    }

    public static void setPrayerAutoSilent(String prayerKey, boolean isAutoSilent) {
        PreferenceStore.putBoolean("is_prayer_auto_silent_" + prayerKey, isAutoSilent);
    }

    public static int getPrefAutoSilentStart(String suffix) {
        // A null suffix selects the unsuffixed base key. Any other suffix, even an empty one, is
        // joined with an underscore, so "" gives pref_auto_silent_start_ rather than the base key.
        if (suffix == null) {
            suffix = "";
        } else {
            suffix = "_" + suffix;
        }
        int defaultValue = 5;
        // After the branch above, suffix is either empty (null input) or starts with "_", so this
        // test only skips the jumaah check for the base key. Example: "jumaah" gives key
        // pref_auto_silent_start_jumaah with default -15, while "asr" gives default 5.
        if (!TextUtils.isEmpty(suffix)) {
            if (suffix.contains("jumaah")) {
                defaultValue = -15;
            }
        }
        return PreferenceStore.getInt("pref_auto_silent_start" +suffix, defaultValue);
    }
    public static int getPrefAutoSilentStart() {
        // Reads the base key with default 5.
        return getPrefAutoSilentStart(null);
    }
    public static void setPrefAutoSilentStart(String suffix,int prefAutoSilentStart) {
        // Builds the key exactly as the getter does. The setter and getter must agree on this for
        // a value to round-trip.
        if (suffix == null) {
            suffix = "";
        } else {
            suffix = "_" + suffix;
        }
        PreferenceStore.putInt("pref_auto_silent_start" +suffix,prefAutoSilentStart);
    }
    public static int getPrefAutoSilentDuration(String suffix) {
        if (suffix == null) {
            suffix = "";
        } else {
            suffix = "_" + suffix;
        }
        // Defaults to 30 minutes, or 90 when the suffix contains jumaah. For example, a null
        // suffix reads pref_auto_silent_duration with default 30.
        int defaultValue = 30;
        if (!TextUtils.isEmpty(suffix)) {
            if (suffix.contains("jumaah")) {
                defaultValue = 90;
            }
        }
        return PreferenceStore.getInt("pref_auto_silent_duration" + suffix, defaultValue);
    }
    public static int getPrefAutoSilentDuration() {
        return getPrefAutoSilentDuration(null);
    }
    public static void setPrefAutoSilentDuration(String suffix, int prefAutoSilentDuration) {
        if (suffix == null) {
            suffix = "";
        } else {
            suffix = "_" + suffix;
        }
        PreferenceStore.putInt("pref_auto_silent_duration" + suffix, prefAutoSilentDuration);
    }
    public static void setPrefAutoClear(boolean prefAutoClear) {
        PreferenceStore.putBoolean("pref_auto_clear", prefAutoClear);
    }

    public static boolean isPrefAutoClear() {
        return PreferenceStore.getBoolean("pref_auto_clear", false);
    }
    public static int getPrefAutoClearTime() {
        return PreferenceStore.getInt("pref_auto_clear_time", 30);
    }

    public static void setPrefAutoClearTime(int prefAutoClearTime) {
        PreferenceStore.putInt("pref_auto_clear_time", prefAutoClearTime);
    }
    public static boolean getPrefRandom(boolean isLight) {
        // Light and dark themes keep separate flags, and isPrefRandom picks one of them through
        // isLightAppTheme.
        if (isLight) {
            return PreferenceStore.getBoolean("prefRandom", false);
        } else {
            return PreferenceStore.getBoolean("prefRandomDark", false);
        }
    }

    public static boolean isPrefRandom() {
        return getPrefRandom(isLightAppTheme());
    }

    public static void setPrefRandom(boolean prefRandom, boolean isLight) {
        if (isLight) {
            PreferenceStore.putBoolean("prefRandom", prefRandom);
        } else {
            PreferenceStore.putBoolean("prefRandomDark", prefRandom);
        }
    }

    public static String getLastTimeZoneId() {
        return PreferenceStore.getString("last_time_zone_id", "");
    }

    public static void setLastTimeZoneId(String id) {
        PreferenceStore.putString("last_time_zone_id", id);
    }

    public static boolean isIwa() {
        return PreferenceStore.getBoolean("i_w_a", false);
    }

    public static void setIwa(boolean iwa) {
        PreferenceStore.putBoolean("i_w_a", iwa);
    }

    public static boolean isNotifBarEnabled() {
        return PreferenceStore.getBoolean("notif_bar_enable", false);
    }

    public static void setNotifBarEnabled(boolean can) {
        PreferenceStore.putBoolean("notif_bar_enable", can);
    }

    public static boolean isLn() {
        return PreferenceStore.getBoolean("l_n", false);
    }

    public static void setLn(boolean ln) {
        PreferenceStore.putBoolean("l_n", ln);
    }

    public static int getNotifBarStyle() {
        // Values above 2 are capped at 2, so a stored 5 reads as 2. Negative values pass through
        // and fall to the default branch in getNotifBarSelection.
        int i = PreferenceStore.getInt("notif_bar_style", 0);
        if (i > 2) {
            i = 2;
        }
        return i;
    }

    public static String getNotifBarSelection() {
        // A stored selection always wins. When none is stored, one is derived from the style: 1
        // gives n_b_s_loc, 2 gives n_b_s_u, and anything else gives n_b_s_full. The derived value
        // is not written back.
        String s = PreferenceStore.getString("n_b_s", null);
        if (s == null) {
            switch (getNotifBarStyle()) {
                case 1:
                    s = "n_b_s_loc";
                    break;
                case 2:
                    s = "n_b_s_u";
                    break;
                default:
                    s = "n_b_s_full";
                    break;
            }
        }
        return s;
    }

    public static boolean isNotifBarCustom() {
        // The n_b_s_e_c selection forces false whatever the stored n_b_c flag says.
        if ("n_b_s_e_c".equals(SessionManager.getNotifBarSelection())) {
            return false;
        }
        return PreferenceStore.getBoolean("n_b_c", false);
    }

    public static boolean isNotifBarEc() {
        return PreferenceStore.getBoolean("n_b_e_c", false);
    }

    public static ColorEntity getNotifBarBackgroundColor() {
        ColorEntity colorEntity = new ColorEntity();
        Gson gson = new Gson();
        Type type = new TypeToken<ColorEntity>() {
        }.getType();
        String json;

        // The fallback is decided at read time. It is id -1 with a null hex when
        // ApiLevelHelper.useDefaultNotifBarColors is true, and otherwise id 0 with white. A stored
        // value replaces either fallback.
        if (ApiLevelHelper.useDefaultNotifBarColors()) {
            colorEntity.setId(-1);
            colorEntity.setHex(null);
        } else {
            colorEntity.setId(0);
            colorEntity.setHex("#FFFFFF");
        }

        json = PreferenceStore.getString("notif_bar_background_color", GsonHelper.toJson(colorEntity));
        colorEntity = gson.fromJson(json, type);


        return colorEntity;
    }

    public static void setNotifBarBackgroundColor(ColorEntity colorEntity) {
        String json = GsonHelper.toJson(colorEntity);
        PreferenceStore.putString("notif_bar_background_color", json);
    }

    public static ColorEntity getNotifBarHighlightsColor() {
        ColorEntity colorEntity = new ColorEntity();
        Gson gson = new Gson();
        Type type = new TypeToken<ColorEntity>() {
        }.getType();
        String json;

        // Follows the same fallback rule as the background color, using the light accent hex as
        // the explicit color.
        if (ApiLevelHelper.useDefaultNotifBarColors()) {
            colorEntity.setId(-1);
            colorEntity.setHex(null);
        } else {
            colorEntity.setId(0);
            colorEntity.setHex("#2F4F4F");
        }

        json = PreferenceStore.getString("notif_bar_highlights_color", GsonHelper.toJson(colorEntity));
        colorEntity = gson.fromJson(json, type);


        return colorEntity;
    }

    public static void setNotifBarHighlightsColor(ColorEntity colorEntity) {
        String json = GsonHelper.toJson(colorEntity);
        PreferenceStore.putString("notif_bar_highlights_color", json);
    }

    public static String getNotifBarIcon() {
        return PreferenceStore.getString("notif_bar_icon", "app");
    }

    public static void setNotifBarIcon(String notifBarIcon) {
        PreferenceStore.putString("notif_bar_icon", notifBarIcon);
    }

    public static String getNotifBarBackgroundShape() {
        // When the shape is unsupported, the stored value is ignored and "rounded" is returned.
        // setNotifBarBackgroundShape still writes, and the stored value is returned whenever
        // supportsNotifBarShape is true.
        if (ApiLevelHelper.supportsNotifBarShape()) {
            return PreferenceStore.getString("n_b_b_s", "none");
        }
        return "rounded";
    }

    public static void setNotifBarBackgroundShape(String notifBarBackgroundShape) {
        PreferenceStore.putString("n_b_b_s", notifBarBackgroundShape);
    }

    public static void setNotifBarEc(boolean n) {
        PreferenceStore.putBoolean("n_b_e_c", n);
    }

    public static void setNotifBarSelection(String s) {
        PreferenceStore.putString("n_b_s", s);
    }

    public static void setNotifBarC(boolean c) {
        PreferenceStore.putBoolean("n_b_c", c);
    }

    public static List<ColorEntity> getRandomColors(boolean isLight) {
        // Four defaults per theme, with ids 0 to 3. The id 0 entry matches that theme's default
        // accent hex.
        List<ColorEntity> colorEntities = new ArrayList<>();
        String json;

        if (isLight) {
            colorEntities.add(new ColorEntity(0, "#2F4F4F"));
            colorEntities.add(new ColorEntity(1, "#546e7a"));
            colorEntities.add(new ColorEntity(2, "#5d4037"));
            colorEntities.add(new ColorEntity(3, "#009688"));
        } else {
            colorEntities.add(new ColorEntity(0, "#90caf9"));
            colorEntities.add(new ColorEntity(1, "#ffffff"));
            colorEntities.add(new ColorEntity(2, "#fff59d"));
            colorEntities.add(new ColorEntity(3, "#a5d6a7"));
        }
        // The defaults are serialized first, so the same JSON serves both as the read fallback and
        // as the reset value below.
        json = GsonHelper.toJson(colorEntities);
        Gson gson = new Gson();
        Type type = new TypeToken<List<ColorEntity>>() {
        }.getType();

        // Reset to an empty list so that a parse failure below leaves size 0 and triggers the
        // reset.
        colorEntities = new ArrayList<>();

        String key;
        if (isLight) {
            key = "random_light_color_v2";
        } else {
            key = "random_dark_color_v2";
        }

        try {
            // Gson throws on malformed JSON. The catch keeps the empty list from above.
            colorEntities = gson.fromJson(PreferenceStore.getString(key, json), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or unparseable stored list is replaced by the defaults, which are written back
        // under the key, and a freshly parsed copy is returned.
        if (colorEntities.size() == 0) {
            PreferenceStore.putString(key, json);
            colorEntities = gson.fromJson(json, type);
        }
        return colorEntities;
    }

    public static void setRandomColors(List<ColorEntity> colorEntities, boolean isLight) {
        String json = GsonHelper.toJson(colorEntities);
        String key;
        if (isLight) {
            key = "random_light_color_v2";
        } else {
            key = "random_dark_color_v2";
        }
        PreferenceStore.putString(key, json);
    }

    public static List<String> getRandomAdhanPaths(Context context) {
        List<String> paths = new ArrayList<>();
        // The default is a single android.resource URI built from the package name, pointing at
        // the raw resource named azan.
        String defaultValue = "android.resource://" + context.getPackageName() + "/raw/azan";
        paths.add(defaultValue);
        String json = GsonHelper.toJson(paths);
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();

        paths = new ArrayList<>();

        String key = "random_adhan_path";

        try {
            paths = gson.fromJson(PreferenceStore.getString(key, json), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty stored list counts as unset: the single default path is written back and
        // returned in its place.
        if (paths.size() == 0) {
            PreferenceStore.putString(key, json);
            paths = gson.fromJson(json, type);
        }
        return paths;
    }
    public static List<String> getRandomFajrAdhanPaths(Context context) {
        List<String> paths = new ArrayList<>();
        // Same scheme as getRandomAdhanPaths, with its own key and the azan_fajr raw resource.
        String defaultValue = "android.resource://" + context.getPackageName() + "/raw/azan_fajr";
        paths.add(defaultValue);
        String json = GsonHelper.toJson(paths);
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();

        paths = new ArrayList<>();

        String key = "random_adhan_path_fajr";

        try {
            paths = gson.fromJson(PreferenceStore.getString(key, json), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (paths.size() == 0) {
            PreferenceStore.putString(key, json);
            paths = gson.fromJson(json, type);
        }
        return paths;
    }

    public static void setRandomAdhanPaths(List<String> paths) {
        // Stores the list as given. An empty list is turned back into the default by the getter on
        // its next read.
        String json = GsonHelper.toJson(paths);
        String key = "random_adhan_path";
        PreferenceStore.putString(key, json);
    }

    public static void setRandomFajrAdhanPaths(List<String> paths) {
        String json = GsonHelper.toJson(paths);
        String key = "random_adhan_path_fajr";
        PreferenceStore.putString(key, json);
    }

    public static List<ColorEntity> getSavedColors() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<ColorEntity>>() {
        }.getType();
        // Here the default is an empty list, so the reset branch below rewrites an empty JSON
        // array and the result is an empty list.
        String json = GsonHelper.toJson(new ArrayList<ColorEntity>());
        List<ColorEntity> _colorEntities = new ArrayList<>();
        try {
            _colorEntities = gson.fromJson(PreferenceStore.getString("key_saved_color_v2", json), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (_colorEntities.size() == 0) {
            PreferenceStore.putString("key_saved_color_v2", json);
            _colorEntities = gson.fromJson(json, type);
        }
        return _colorEntities;
    }

    public static void setSavedColors(List<ColorEntity> colorEntities) {
        String json = GsonHelper.toJson(colorEntities);
        PreferenceStore.putString("key_saved_color_v2", json);
    }

    public static List<String> getPrayerVisibleList(Context context) {
        List<String> prayerNames = new ArrayList<>();
        // imsak is prepended only when ApiLevelHelper.showImsak is true, and only to this default
        // list.
        if (ApiLevelHelper.showImsak(context)) {
            prayerNames.add("imsak");
        }
        prayerNames.add("fajr");
        prayerNames.add("sunrise");
        prayerNames.add("dhuhr");
        prayerNames.add("asr");
        prayerNames.add("maghrib");
        prayerNames.add("isha");
        prayerNames.add("qiyam");
        List<String> visibleList = prayerNames;
        // Once prayer_visible holds a non-empty string, the stored list is returned as it is. The
        // default list, including the imsak check, is then discarded.
        if (!TextUtils.isEmpty(PreferenceStore.getString("prayer_visible", ""))) {
            String jsonFromUi = PreferenceStore.getString("prayer_visible", "");
            visibleList = GsonHelper.fromJsonToStringList(jsonFromUi);
        }
        return visibleList;
    }

    public static void setPrayerVisible(List<String> ticks) {
        // Null or empty ticks leave the stored selection unchanged, so at least one prayer must be
        // ticked for a write to happen.
        if (ticks != null && !ticks.isEmpty()) {
            // The result follows the order of PrayerNameList.getPrayerNames, not the order of
            // ticks. Each name absent from ticks is removed in place through the iterator, and
            // names in ticks that are not in that list are dropped. Example: ticks [isha, fajr]
            // store [fajr, isha] when that list orders fajr first.
            List<String> visibleList = PrayerNameList.getPrayerNames();
            for (Iterator<String> iterator = visibleList.iterator(); iterator.hasNext(); ) {
                String prayerName = iterator.next();
                if (!ticks.contains(prayerName)) {
                    iterator.remove();
                }
            }
            //Save selected ticks here.
            String jsonFicks = GsonHelper.toJson(visibleList);
            PreferenceStore.putString("prayer_visible", jsonFicks);
        }
    }

    public static List<String> getWidgetPrayerVisible() {
        List<String> prayerNames = new ArrayList<>();
        prayerNames.add("fajr");
        prayerNames.add("dhuhr");
        prayerNames.add("asr");
        prayerNames.add("maghrib");
        prayerNames.add("isha");

        List<String> visibleList = prayerNames;
        if (!TextUtils.isEmpty(PreferenceStore.getString("widget_prayer_visible", ""))) {
            String jsonFromUi = PreferenceStore.getString("widget_prayer_visible", "");
            visibleList = GsonHelper.fromJsonToStringList(jsonFromUi);
            // On read, the first fajr_tomorrow entry is dropped from a stored widget list. The
            // default five-prayer list does not contain it.
            visibleList.remove("fajr_tomorrow");
        }
        return visibleList;
    }

    public static void setWidgetPrayerVisible(List<String> ticks) {
        if (ticks != null && !ticks.isEmpty()) {
            // Same filtering as setPrayerVisible, but written to the widget key.
            List<String> visibleList = PrayerNameList.getPrayerNames();
            for (Iterator<String> iterator = visibleList.iterator(); iterator.hasNext(); ) {
                String prayerName = iterator.next();
                if (!ticks.contains(prayerName)) {
                    iterator.remove();
                }
            }
            //Save selected ticks here.
            String jsonFicks = GsonHelper.toJson(visibleList);
            PreferenceStore.putString("widget_prayer_visible", jsonFicks);
        }
    }

    public static WidgetEntity getWidgetStyle(int id) {
        Gson gson = new Gson();
        Type type = new TypeToken<WidgetEntity>() {
        }.getType();
        // Each widget id has its own key. Null is returned for ids that were never stored or were
        // removed through removeWidgetStyle.
        String json = PreferenceStore.getString("widget_style_" + id, null);
        if (json != null) {
            return gson.fromJson(json, type);
        } else {
            return null;
        }
    }

    public static void setWidgetStyle(WidgetEntity widgetEntity) {
        String json = GsonHelper.toJson(widgetEntity);
        // The key comes from the entity's own id, so the entity must carry the same id that is
        // later passed to getWidgetStyle.
        String key = "widget_style_" + widgetEntity.getId();
        PreferenceStore.putString(key, json);
    }

    public static void removeWidgetStyle(int id) {
        PreferenceStore.remove("widget_style_" + id);
    }

    public static void setWidgetLastStamp(long ls) {
        PreferenceStore.putLong("w_l_s", ls);
    }

    public static long getWidgetLastStamp() {
        return PreferenceStore.getLong("w_l_s", 0);
    }

    public static void setWidgetLastCheck(long lc) {
        PreferenceStore.putLong("w_l_c", lc);
    }

    public static long getWidgetLastCheck() {
        return PreferenceStore.getLong("w_l_c", 0);
    }

    public static String getAppLanguage() {
        return PreferenceStore.getString("app_language", "");
    }

    public static void setAppLanguage(String language) {
        // language must be non-null. An empty string removes the key instead of storing it, and
        // the getter then returns its "" default.
        if (language.isEmpty()) {
            PreferenceStore.remove("app_language");
        } else {
            PreferenceStore.putString("app_language", language);
        }
    }

    public static void setWidgetMax(int widgetMax) {
        // Only 5 and 6 are stored. Any other value is ignored without error, and the previous
        // value (default 5) remains.
        if (widgetMax < 5 || widgetMax > 6) {
            return;
        }
        PreferenceStore.putInt("widget_max", widgetMax);
    }

    public static int getWidgetMax() {
        return PreferenceStore.getInt("widget_max", 5);
    }

    public static int getLastSilentMode() {
        return PreferenceStore.getInt("last_silent_mode", 2);
    }

    public static void setLastSilentMode(int lastSilentMode) {
        PreferenceStore.putInt("last_silent_mode", lastSilentMode);
    }

    public static int getGiv() {
        return PreferenceStore.getInt("giv", 0);
    }

    public static void setGiv(int g) {
        PreferenceStore.putInt("giv", g);
    }

    public static boolean isHijriAtMaghrib() {
        return PreferenceStore.getBoolean("hijri_at_maghrib", false);
    }

    public static void setHijriAtMaghrib(boolean hijriAtMaghrib) {
        PreferenceStore.putBoolean("hijri_at_maghrib", hijriAtMaghrib);
    }

    public static int getMc() {
        return PreferenceStore.getInt("mc", 0);
    }

    public static void setMc(int v) {
        PreferenceStore.putInt("mc", v);
    }

    public static String getAppThemeLight() {
        return PreferenceStore.getString("app_theme_light", "classic");
    }

    public static void setAppThemeLight(String val) {
        PreferenceStore.putString("app_theme_light", val);
    }

    public static String getAppThemeDark() {
        return PreferenceStore.getString("app_theme_dark", "night_black");
    }

    public static int getAvd() {
        return PreferenceStore.getInt("avd", 1);
    }

    public static void setAvd(int val) {
        PreferenceStore.putInt("avd", val);
    }

    public static int getAvb() {
        return PreferenceStore.getInt("avb", 0);
    }

    public static void setAvb(int val) {
        PreferenceStore.putInt("avb", val);
    }

    public static int getSab() {
        return PreferenceStore.getInt("sab", 0);
    }

    public static void setSab(int sab) {
        PreferenceStore.putInt("sab", sab);
    }

    public static void setAppThemeDark(String val) {
        PreferenceStore.putString("app_theme_dark", val);
    }

    public static String getAppTheme() {
        return PreferenceStore.getString("app_theme", "classic");
    }

    public static boolean isLightAppTheme() {
        // Only classic and white count as light; any other theme name selects the dark variants of
        // the accent and random-color settings. The stored theme is read twice.
        return getAppTheme().equals("classic") || getAppTheme().equals("white");
    }

    public static ColorEntity getAccentColor() {
        // Resolves the current theme on every call, so after setAppTheme switches between a light
        // and a dark theme, this returns the other theme's accent.
        return getAccentColor(isLightAppTheme());
    }

    public static void setAccentColor(ColorEntity ce) {
        setAccentColor(ce, isLightAppTheme());
    }

    public static void setAppTheme(String val) {
        PreferenceStore.putString("app_theme", val);
    }

    public static int getCreateEventVersion() {
        return PreferenceStore.getInt("create_event_version", 0);
    }

    public static void setCreateEventVersion(int version) {
        PreferenceStore.putInt("create_event_version", version);
    }

    public static void setUanAlarmTime(long eventId, long time) {
        // Stores the given time plus one hour (3,600,000 ms), so getUanAlarmTime returns the
        // shifted value. Example: time 1,000,000 stores 4,600,000.
        PreferenceStore.putLong("uan_" + eventId, time + (60 * 60 * 1000));
    }

    public static long getUanAlarmTime(long eventId) {
        return PreferenceStore.getLong("uan_" + eventId, 0);
    }

    public static void removeUanAlarm(long eventId) {
        PreferenceStore.remove("uan_" + eventId);
    }

    public static void setDaAlarmTime(long eventId, long time) {
        // Applies the same one-hour shift as setUanAlarmTime, under the da_ prefix.
        PreferenceStore.putLong("da_" + eventId, time + (60 * 60 * 1000));
    }

    public static void setDalAlarmTime(long eventId, long time) {
        // The shift here is five minutes (300,000 ms), so time 1,000,000 stores 1,300,000.
        PreferenceStore.putLong("dal_" + eventId, time + (5 * 60 * 1000));
    }

    public static long getDaAlarmTime(long eventId) {
        return PreferenceStore.getLong("da_" + eventId, 0);
    }

    public static long getDalAlarmTime(long eventId) {
        return PreferenceStore.getLong("dal_" + eventId, 0);
    }

    public static void removeDalAlarm(long eventId) {
        PreferenceStore.remove("dal_" + eventId);
    }

    public static void removeAlarmsForEvent(long eventId) {
        // Clears the da_ and uan_ entries for the event. The dal_ entry is cleared only through
        // removeDalAlarm.
        PreferenceStore.remove("da_" + eventId);
        SessionManager.removeUanAlarm(eventId);
    }

    public static void removePrayerSettings(String prayerKey) {
        // Removes thirteen per-prayer keys covering the main and before reminders, so their
        // getters fall back to defaults. The prayer's dnd flag, auto-silent flag and suffixed
        // auto-silent start and duration keys are not touched.
        PreferenceStore.remove("reminder_type_" + prayerKey);
        PreferenceStore.remove("custom_volume_" + prayerKey);
        PreferenceStore.remove("volume_azan_" + prayerKey);
        PreferenceStore.remove("keep_azan_" + prayerKey);
        PreferenceStore.remove("ringtone_uri_" + prayerKey);
        PreferenceStore.remove("full_screen_notification_" + prayerKey);
        PreferenceStore.remove("random_adhan_" + prayerKey);
        PreferenceStore.remove("before_reminder_" + prayerKey);
        PreferenceStore.remove("before_reminder_minutes_" + prayerKey);
        PreferenceStore.remove("before_reminder_type_" + prayerKey);
        PreferenceStore.remove("before_custom_volume_" + prayerKey);
        PreferenceStore.remove("before_volume_azan_" + prayerKey);
        PreferenceStore.remove("before_ringtone_uri_" + prayerKey);
    }

    public static boolean isCustomVolume(String prayerKey) {
        return PreferenceStore.getBoolean("custom_volume_" + prayerKey, false);
    }

    public static boolean isBeforeCustomVolume(String prayerKey) {
        return PreferenceStore.getBoolean("before_custom_volume_" + prayerKey, false);
    }

    public static void setCustomVolume(String prayerKey, boolean isCustomVolume) {
        PreferenceStore.putBoolean("custom_volume_" + prayerKey, isCustomVolume);
    }

    public static void setBeforeCustomVolume(String prayerKey, boolean isCustomVolume) {
        PreferenceStore.putBoolean("before_custom_volume_" + prayerKey, isCustomVolume);
    }

    public static int getVolumeAzan(String prayerKey) {
        return PreferenceStore.getInt("volume_azan_" + prayerKey, 1);
    }

    public static int getBeforeVolumeAzan(String prayerKey) {
        return PreferenceStore.getInt("before_volume_azan_" + prayerKey, 1);
    }

    public static void setVolumeAzan(String prayerKey, int volume) {
        PreferenceStore.putInt("volume_azan_" + prayerKey, volume);
    }

    public static void setBeforeVolumeAzan(String prayerKey, int volume) {
        PreferenceStore.putInt("before_volume_azan_" + prayerKey, volume);
    }

    public static boolean isKeepAzan(String prayerKey) {
        return PreferenceStore.getBoolean("keep_azan_" + prayerKey, false);
    }

    public static void setKeepAzan(String prayerKey, boolean keepAzan) {
        PreferenceStore.putBoolean("keep_azan_" + prayerKey, keepAzan);
    }

    public static boolean isRingtoneDefault(String prayerKey){
        // notification_default is also the fallback when nothing is stored, so an unset prayer
        // reads as using a default ringtone.
        String ringtoneUriString = PreferenceStore.getString("ringtone_uri_" + prayerKey, "notification_default");
        return (ringtoneUriString.equals("notification_default") || ringtoneUriString.equals("alarm_default"));
    }

    public static Uri getRingtoneUri(Context context, String prayerKey){
        // Two sentinel strings map to DefaultRingtoneUris: false for the notification default and
        // true for the alarm default. Anything else is parsed as a URI string.
        String ringtoneUriString = PreferenceStore.getString("ringtone_uri_" + prayerKey, "notification_default");
        Uri defaultRingtoneUri;
        if (ringtoneUriString.equals("notification_default")) {
            defaultRingtoneUri =   DefaultRingtoneUris.getDefaultRingtoneUri(context,false);
        } else
        if (ringtoneUriString.equals("alarm_default")) {
            defaultRingtoneUri =   DefaultRingtoneUris.getDefaultRingtoneUri(context,true);
        }else {
            defaultRingtoneUri = Uri.parse(ringtoneUriString);
        }
        return defaultRingtoneUri;
    }

    public static String getRingtoneDisplayName(Context context, String prayerKey) {
        // The random-adhan flag takes priority, returning the localized random label without
        // reading the stored ringtone. Otherwise the raw stored string, sentinels included, is
        // handed to RingtoneResolver.
        if (isRandomAdhan(prayerKey)) {
            return context.getString(R.string.random);
        } else {
            return RingtoneResolver.getRingtoneTitle(context, PreferenceStore.getString("ringtone_uri_" + prayerKey, "notification_default"));
        }
    }

    public static void setRingtoneUri(String prayerKey, String ringtoneUri) {
        PreferenceStore.putString("ringtone_uri_" + prayerKey, ringtoneUri);
    }

    public static boolean isBeforeRingtoneDefault(String prayerKey){
        String ringtoneUriString = PreferenceStore.getString("before_ringtone_uri_" + prayerKey, "notification_default");
        return (ringtoneUriString.equals("notification_default") || ringtoneUriString.equals("alarm_default"));
    }

    public static Uri getBeforeRingtoneUri(Context context, String prayerKey){
        String ringtoneUriString = PreferenceStore.getString("before_ringtone_uri_" + prayerKey, "notification_default");
        Uri defaultRingtoneUri;
        if (ringtoneUriString.equals("notification_default")) {
            defaultRingtoneUri =   DefaultRingtoneUris.getDefaultRingtoneUri(context,false);
        } else
        if (ringtoneUriString.equals("alarm_default")) {
            defaultRingtoneUri =   DefaultRingtoneUris.getDefaultRingtoneUri(context,true);
        }else {
            defaultRingtoneUri = Uri.parse(ringtoneUriString);
        }
        return defaultRingtoneUri;
    }

    public static String getBeforeRingtoneTitle(Context context, String prayerKey) {
        // Unlike getRingtoneDisplayName, this does not check the random-adhan flag.
        return RingtoneResolver.getRingtoneTitle(context, PreferenceStore.getString("before_ringtone_uri_" + prayerKey, "notification_default"));
    }

    public static void setBeforeRingtoneUri(String prayerKey, String ringtoneUri) {
        PreferenceStore.putString("before_ringtone_uri_" + prayerKey, ringtoneUri);
    }

    public static boolean isRandomAdhan(String prayerKey) {
        return PreferenceStore.getBoolean("random_adhan_" + prayerKey, false);
    }

    public static void setRandomAdhan(String prayerKey, boolean randomAdhan) {
        PreferenceStore.putBoolean("random_adhan_" + prayerKey, randomAdhan);
    }

    public static boolean isFullScreenNotification(String prayerKey) {
        // Full-screen notification defaults to on for every prayer key.
        return PreferenceStore.getBoolean("full_screen_notification_" + prayerKey, true);
    }

    public static void setFullScreenNotification(String prayerKey, boolean fullScreenNotification) {
        PreferenceStore.putBoolean("full_screen_notification_" + prayerKey, fullScreenNotification);
    }

    public static int getHoursFormat() {
        return PreferenceStore.getInt("hours_format", 0);
    }

    public static void setHoursFormat(int hf) {
        PreferenceStore.putInt("hours_format", hf);
    }

    public static void setDateFormat(int df) {
        PreferenceStore.putInt("date_format", df);
    }

    public static int getDateFormat() {
        return PreferenceStore.getInt("date_format", 0);
    }

    public static String getHijriDateFormat() {
        return PreferenceStore.getString("h_d_f", "default");
    }

    public static void setHijriDateFormat(String hf) {
        PreferenceStore.putString("h_d_f", hf);
    }

    public static int getStartDay() {
        return PreferenceStore.getInt("start_day", 1);
    }

    public static void setStartDay(int sd) {
        PreferenceStore.putInt("start_day", sd);
    }

    public static int getStreamVolume() {
        // This index is read by getAudioStreamType and getAlternateStreamType. The default 1
        // selects the ringtone usage and the ring stream.
        return PreferenceStore.getInt("stream_volume", 1);
    }

    public static void setStreamVolume(int sv) {
        PreferenceStore.putInt("stream_volume", sv);
    }

    public static int getAutoUpdateLocationMinute() {
        return PreferenceStore.getInt("auto_update_location_minute", 30);
    }

    public static void setAutoUpdateLocationMinute(int aulm) {
        PreferenceStore.putInt("auto_update_location_minute", aulm);
    }

    public static boolean isAutoUpdateLocation() {
        return PreferenceStore.getBoolean("auto_update_location", false);
    }

    public static void setAutoUpdateLocation(boolean aul) {
        PreferenceStore.putBoolean("auto_update_location", aul);
    }

    public static int getSilenceAfter() {
        return PreferenceStore.getInt("silence_after", 2);
    }

    public static void setSilenceAfter(int sa) {
        PreferenceStore.putInt("silence_after", sa);
    }


    public static int getSilenceAfterMinutes() {
        int duration;
        // Maps the stored index to minutes: 0 gives 1, 1 gives 5, 2 gives 10, 3 gives 15, 4 gives
        // 20, 5 gives 25 and 6 gives -1. Out-of-range indexes give 10, and the default index 2
        // also gives 10.
        switch (getSilenceAfter()) {
            case 0:
                duration = 1;
                break;
            case 1:
                duration = 5;
                break;
            case 2:
                duration = 10;
                break;
            case 3:
                duration = 15;
                break;
            case 4:
                duration = 20;
                break;
            case 5:
                duration = 25;
                break;
            case 6:
                // Index 6 returns -1 instead of a minute count, so callers must check for it
                // before using the result as a duration.
                duration = -1;
                break;
            default:
                duration = 10;
                break;
        }
        return duration;
    }

    public static void setPopupNotificationStyle(int b) {
        // Only 1 stores just_black; every other value stores classic. The getter's default is
        // just_black, so an unset style reads as if 1 had been chosen.
        if (b == 1) {
            PreferenceStore.putString("popup_notification_style", "just_black");
        } else {
            PreferenceStore.putString("popup_notification_style", "classic");
        }
    }

    public static String getPopupNotificationStyle() {
        return PreferenceStore.getString("popup_notification_style", "just_black");
    }

    public static String getPopupTimeout() {
        return PreferenceStore.getString("popup_timeout", "forty_five_seconds");
    }


    public static void setPopupTimeout(int b) {
        // Indexes 0 to 4 select 15, 30, 45, 60 and 90 seconds. The default label shares case 2, so
        // any other index also stores forty_five_seconds, matching the getter's default.
        switch (b) {
            case 0:
                PreferenceStore.putString("popup_timeout", "fifteen_seconds");
                break;
            case 1:
                PreferenceStore.putString("popup_timeout", "thirty_seconds");
                break;
            case 3:
                PreferenceStore.putString("popup_timeout", "sixty_seconds");
                break;
            case 4:
                PreferenceStore.putString("popup_timeout", "ninety_seconds");
                break;
            default:
            case 2:
                PreferenceStore.putString("popup_timeout", "forty_five_seconds");
                break;

        }
    }
    public static void updateCoolDate() {
        // The timestamp is written first because the next line reads it back from the store as the
        // input to encrypt.
        PreferenceStore.putString("cool_date", String.valueOf(System.currentTimeMillis()));
        try {
            // On GeneralSecurityException the catch does nothing, so cool_date holds the new time
            // while cool keeps whatever was stored before.
            PreferenceStore.putString("cool", CryptoHelper.encrypt("YOUR_ENCRYPTION_KEY", PreferenceStore.getString("cool_date", "")));
        } catch (GeneralSecurityException e) {

        }
    }

    /**
     * The removal runs on every call, so this getter also writes to the store. The returned value
     * comes only from the second key and stays empty until the matching setter stores one.
     */
    public static String getMiuiFlag() {
        // clears the old flag before reading the current one
        PreferenceStore.remove("is_miui");
        return PreferenceStore.getString("is_miui_2", "");
    }

    public static void setMiuiFlag(String v) {
        PreferenceStore.putString("is_miui_2", v);
    }

    public static long getAsVTime() {
        return PreferenceStore.getLong("as_v_tm", 0);
    }

    public static void setAsVTime(long time) {
        PreferenceStore.putLong("as_v_tm", time);
    }

    public static void setFontForCurrentLocale(String name) {
        LocaleFlags localeFlags = LocaleFlags.INSTANCE;
        // LocaleFlags decides the bucket: Arabic is checked first, then Bengali, and every other
        // locale shares font_v3. The getter below uses the same order.
        if (localeFlags.isArabic()) {
            PreferenceStore.putString("font_ar", name);
        } else if (localeFlags.isBengali()) {
            PreferenceStore.putString("font_bn", name);
        } else {
            PreferenceStore.putString("font_v3", name);
        }
    }

    public static String getFontForCurrentLocale() {
        LocaleFlags localeFlags = LocaleFlags.INSTANCE;
        if (localeFlags.isArabic()) {
            return PreferenceStore.getString("font_ar", "default");
        } else if (localeFlags.isBengali()) {
            return  PreferenceStore.getString("font_bn", "default");
        } else {
            return PreferenceStore.getString("font_v3", "default");
        }
    }

    public static void setFontForLanguage(String language, String name) {
        // language must be non-null. Matching is by substring and "ar" is checked before "bn", so
        // "ar-SA" maps to font_ar, "bn" maps to font_bn and "en" maps to font_v3.
        if (language.contains("ar")) {
            PreferenceStore.putString("font_ar", name);
        } else if (language.contains("bn")) {
            PreferenceStore.putString("font_bn", name);
        } else {
            PreferenceStore.putString("font_v3", name);
        }
    }

    public static String getFontForLanguage(String language) {
        if (language.contains("ar")) {
            return PreferenceStore.getString("font_ar", "default");
        } else if (language.contains("bn")) {
            return PreferenceStore.getString("font_bn", "default");
        } else {
            return PreferenceStore.getString("font_v3", "default");
        }
    }

    public static int getHijriUmmalquraAdjustment() {
        // The adjustment applies only while SessionGlobal reports the ummalqura source. Otherwise
        // 0 is returned, but the stored value is kept and is returned again once that source is
        // active.
        if (!SessionGlobal.INSTANCE.getHijriSource().equals("ummalqura")) {
            return 0;
        }
        return PreferenceStore.getInt("adjust_hijri_ummalqura", 0);
    }
    public static void setAdjustHijriUmmalqura(int adjustHijriUmmalqura) {
        PreferenceStore.putInt("adjust_hijri_ummalqura", adjustHijriUmmalqura);
    }

    public static long getLastBuildAlarm() {
        return PreferenceStore.getLong("last_build_alarm", 0);
    }

    public static void setLastBuildAlarm(long alarmBuildTime) {
        PreferenceStore.putLong("last_build_alarm", alarmBuildTime);
    }

    public static long getLastUpdateLocationTime() {
        return PreferenceStore.getLong("last_update_location_time", 0);
    }

    public static void setLastUpdateLocationTime(long time) {
        PreferenceStore.putLong("last_update_location_time", time);
    }

    public static double[] getMethodCustomAngles() {
        // Returns a two-element array ordered fajr then isha, each defaulting to 18.
        return new double[]{
                PreferenceStore.getDouble("method_custom_angles_fajr_values", 18),
                PreferenceStore.getDouble("method_custom_angles_isha_values", 18)};
    }

    public static void setMethodCustomAngles(double fajr, double isha) {
        PreferenceStore.putDouble("method_custom_angles_fajr_values", fajr);
        PreferenceStore.putDouble("method_custom_angles_isha_values", isha);
    }

    public static double getLastGmtOffset() {
        return PreferenceStore.getDouble("last_gmt_offset", 999d);
    }

    public static void setLastGmtOffset(double gmtOffset) {
        PreferenceStore.putDouble("last_gmt_offset", gmtOffset);
    }

    public static boolean isDelayIshaRamadan() {
        return PreferenceStore.getBoolean("delay_isha_ramadan", true);
    }

    public static void setDelayIshaRamadan(boolean value) {
        PreferenceStore.putBoolean("delay_isha_ramadan", value);
    }

    public static int getSnoozeLength() {
        return PreferenceStore.getInt("snooze_length", 10);
    }

    public static void setSnoozeLength(int value) {
        PreferenceStore.putInt("snooze_length", value);
    }

    public static ArrayList getNextEvents(){
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<EventNotificationEntity>>() {
        }.getType();
        // The fallback is the JSON of an empty list, so an unset key parses to an empty ArrayList
        // of EventNotificationEntity. The raw return type leaves element casts to callers.
        String json = PreferenceStore.getString("next_event", GsonHelper.toJson(new ArrayList<String>()));
        ArrayList arrayList = null;
        arrayList = gson.fromJson(json, type);
        return arrayList;
    }

    public static void setNextEvents(ArrayList arrayList){
        // Serializes whatever the raw list holds, while getNextEvents reads the elements back as
        // EventNotificationEntity.
        String json=  GsonHelper.toJson(arrayList);
        PreferenceStore.putString("next_event", json);
    }

}
