/*
 * Builds the two texts about the temporary silence. Both use the end moment stored under
 * "silence_temp" as epoch millis, formatted by TimeFormatter.formatTime in the device zone.
 */
package com.welnetro.ahisab.home;

import android.content.Context;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.helpers.TimeFormatter;

import prefs.PreferenceStore;

/** Texts of the older home sheet and the mute shortcut. */
public final class HomeUtils {

    private HomeUtils() {
    }

    /** "Silenced until" the end of the temporary silence ("silence_temp"), in the app's time format. */
    public static String getSilenceTime(Context context) {
        // When nothing is stored, the -1 default is formatted like any other moment: the clock
        // time one millisecond before the epoch, in the device zone.
        long end = PreferenceStore.getLong(-1L, "silence_temp");
        return context.getString(R.string.silenced_until, TimeFormatter.formatTime(context, end));
    }

    /** The time the temporary silence ("silence_temp") ends, in the app's time format. */
    public static String getDisplayMuteTime(Context context) {
        // Gives the same time as getSilenceTime, without the surrounding message.
        return TimeFormatter.formatTime(context, PreferenceStore.getLong(-1L, "silence_temp"));
    }
}
