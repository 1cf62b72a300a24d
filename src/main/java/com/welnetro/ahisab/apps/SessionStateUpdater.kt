/*
 * Writes the current calendar time, in milliseconds, to the preference store under "w_l_c" each
 * time the updater is called like a function, as in updater(); callers run it after each change
 * the watch should receive.
 */
package com.welnetro.ahisab.apps

import android.content.Context
import prefs.PreferenceStore
import java.util.Calendar

/**
 * Marks the session (location, settings, visible prayers, the clock after a re-sync) as changed
 * now ("w_l_c"), so the next watch sync sends it instead of skipping data it thinks unchanged
 * (its last sync "w_l_s" newer than the change).
 */
class SessionStateUpdater(private val context: Context) {
    operator fun invoke() {
        PreferenceStore.putLong(Calendar.getInstance().timeInMillis, "w_l_c")
    }
}
