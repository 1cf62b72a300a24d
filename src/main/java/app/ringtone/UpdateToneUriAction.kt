/*
 * Replaces an old sound uri with a new one wherever it is stored. This covers each visible
 * prayer's ringtone and before-ringtone settings, the random adhan path lists for adhan prayers,
 * and reminders in the database whose tone uri matches. Each store is rewritten only where the old
 * uri is found, except that each adhan prayer's random list is written back every time.
 */
package app.ringtone

import android.net.Uri
import app.prayer2.PrayerNames
import prefs.PreferenceStore
import com.welnetro.ahisab.apps.SessionManager
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.ringtone.RingtoneActivity
import com.welnetro.ahisab.room.reminder.ReminderDatabase
import com.google.android.gms.measurement.KN.fnCZKXOeeGK

suspend fun RingtoneActivity.updateToneUriAction(oldUriString: String, newId: Uri) {
    val oldUri = Uri.parse(oldUriString)
    for (name in SessionManager.getVisiblePrayers(this).filterNotNull()) {

        // Stored and given values are compared as parsed Uri objects.
        if (SessionManager.getRingtoneUri(this, name) == oldUri) {
            SessionManager.setRingtoneUri(name, newId.toString())
        }

        if (SessionManager.getBeforeRingtoneUri(this, name) == oldUri) {
            // The before-ringtone key is fnCZKXOeeGK.beforeRingtoneUriPrefix followed by the
            // prayer name, written straight through PreferenceStore.
            val key = fnCZKXOeeGK.beforeRingtoneUriPrefix + name
            PreferenceStore.putString(key, newId.toString())
        }

        if (PrayerNames.isAdhanPrayer(name)) {
            // "fajr" keeps its own list and key. Every other adhan prayer shares
            // "random_adhan_path", which is written again for each of them.
            val list = if (name == "fajr") {
                SessionManager.getRandomAdhanFajrPaths(this).toMutableList()
            } else {
                SessionManager.getRandomAdhanPaths(this).toMutableList()
            }
            // iterate over a copy so the list can be changed inside the loop
            for (s in list.toList()) {
                if (s == oldUri.toString()) {
                    // A matching entry is removed and the new uri is appended at the end, so [a,
                    // old, b] becomes [a, b, new]. Each duplicate of the old uri is replaced in
                    // the same way.
                    list.remove(s)
                    list.add(newId.toString())
                }
            }

            if (name == "fajr") {
                val key = "random_adhan_path_fajr"
                PreferenceStore.putString(key, DeviceUtils.listToString(list))
            } else {
                val key = "random_adhan_path"
                PreferenceStore.putString(key, DeviceUtils.listToString(list))
            }
        }
    }

    // Every reminder whose toneUri equals the old string gets the new one, and update runs only
    // when at least one matched.
    val data = ReminderDatabase.getInstance(this).reminderDao()
        .getAllWithToneUri(oldUri.toString())
        .onEach { item ->
            item.toneUri = newId.toString()
        }
    if (data.isNotEmpty()) {
        ReminderDatabase.getInstance(this).reminderDao().update(*data.toTypedArray())
    }
}
