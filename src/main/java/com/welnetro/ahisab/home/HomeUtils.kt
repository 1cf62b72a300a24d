package com.welnetro.ahisab.home

import android.content.Context
import com.welnetro.ahisab.helpers.TimeFormatter
import prefs.PreferenceStore

/** Texts of the home screen's mute: until when the adhan is muted. */
object HomeUtils {

    /** The time the mute ends ("silence_temp"), as the app shows times. */
    @JvmStatic
    fun getDisplayMuteTime(context: Context): String =
        TimeFormatter.formatTime(context, PreferenceStore.getLong(-1L, "silence_temp"))
}
