/*
 * Turns a stored sound setting into text for the screen, using the platform ringtone's title and
 * falling back step by step when that is not available.
 */
package com.welnetro.ahisab.helpers

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import com.welnetro.ahisab.R

/**
 * The name of a stored sound: "notification_default" is the default sound, any other value a
 * sound uri named by its title (or, when it cannot be read, its last path segment).
 */
fun getRingtoneTitle(context: Context, uri: String): String {
    // The fixed key never reaches Uri.parse. It is shown as the app's default-sound string.
    if (uri == "notification_default") return context.getString(R.string.default_sound)
    val parsed = Uri.parse(uri)
    return RingtoneManager.getRingtone(context, parsed)?.getTitle(context) ?: parsed.lastPathSegment ?: uri
}
