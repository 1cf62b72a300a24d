/*
 * Static Java front for choosing a reminder sound. Both methods forward to DefaultRingtoneHelper,
 * so the default for each kind and the availability check are decided there.
 */
package com.welnetro.ahisab.helpers;

import android.content.Context;
import android.net.Uri;

/** The sound a reminder plays, under the older code's name (over {@link DefaultRingtoneHelper}). */
public final class RingtoneUtils {

    private RingtoneUtils() {
    }

    /** The system's default alarm sound when [alarm], else its default notification sound. */
    public static Uri getDefaultRingtoneUri(Context context, boolean alarm) {
        return DefaultRingtoneHelper.getDefaultUri(context, alarm);
    }

    /** [uri] when it can be opened, else the default sound of the kind. */
    public static Uri resolveRingtone(Context context, Uri uri, boolean alarm) {
        // A saved sound that DefaultRingtoneHelper reports as not available is replaced by the
        // default of the same kind (alarm or notification) instead of being passed on.
        return DefaultRingtoneHelper.isAvailable(context, uri) ? uri : getDefaultRingtoneUri(context, alarm);
    }
}
