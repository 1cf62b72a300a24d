package com.welnetro.ahisab.apps

import alarms.AlarmRebuilder
import android.content.Context
import app.prayer.WearDataSync
import app.prayer2.PrayerNames
import com.welnetro.ahisab.events.SessionGlobalChangedEvent
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.location.network.LocationDetail
import com.welnetro.ahisab.widget.WidgetRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prefs.PreferenceStore
import update.AgendaUpdater

/**
 * What follows the start of the main screen, a changed setting or a new location: the session is
 * marked changed, the reminders' alarms and the next Hijri event notice are set again for the
 * current prayer times, and the watch gets the new data.
 */
object AppStartupTasks {

    /** At the main screen's start; [forceSync] sends the watch everything even if unchanged. */
    suspend fun execute(context: Context, forceSync: Boolean = false) {
        refresh(context, forceSync)
    }

    /**
     * A changed setting or location: also the main screen (SessionGlobalChangedEvent, on the main
     * thread where its views are) and the widgets, the ticker and the tile show the new times.
     */
    suspend fun refresh(context: Context) {
        refresh(context, false)
        withContext(Dispatchers.Main.immediate) {
            DeviceUtils.post(SessionGlobalChangedEvent())
            WidgetRenderer.updateAllWidgets(context)
        }
    }

    private suspend fun refresh(context: Context, forceSync: Boolean) {
        withContext(Dispatchers.IO) {
            SessionStateUpdater(context)()
            AgendaUpdater.update(context)
            // the prayers' alarms, the auto-silent window and the next Hijri event notice
            AlarmRebuilder.rebuildAll(context)
        }
        WearDataSync.syncData(context, forceSync)
    }

    /** Prayer times changed (method, angles, corrections): loaded timetable days are read again. */
    suspend fun refreshPrayerTimes(context: Context) {
        AgendaUtils.cachedTimes.clear()
        AgendaUtils.cachedDates.clear()
        AgendaUtils.cacheStart = 0L
        AgendaUtils.cacheEnd = 0L
        refresh(context)
    }

    /**
     * The location settings changed: the prayers' alarms, the widgets, the ticker and the tile
     * follow; [skipReminder] leaves the reminders' alarms as they are.
     */
    suspend fun updateLocation(context: Context, skipReminder: Boolean) {
        withContext(Dispatchers.IO) {
            SessionStateUpdater(context)()
            if (!skipReminder) AgendaUpdater.update(context)
            AlarmRebuilder.rebuildAll(context)
        }
        WearDataSync.syncData(context)
        withContext(Dispatchers.Main.immediate) { WidgetRenderer.updateAllWidgets(context) }
    }

    /** [detail] becomes the saved location; an automatic method follows its time zone. */
    suspend fun saveLocation(context: Context, detail: LocationDetail) {
        PreferenceStore.putString("nama_lokasi", detail.name)
        PreferenceStore.putDouble("latitude", detail.latitude)
        PreferenceStore.putDouble("longitude", detail.longitude)
        PreferenceStore.putDouble("altitude", detail.elevation)
        PreferenceStore.putString("time_zone_id", detail.timeZoneId)
        if (PrayerSettings.getMethod().startsWith("auto_")) {
            PreferenceStore.putString("pref_method", "auto_" + PrayerNames.detectMethod(context, detail.timeZoneId))
        }
        refresh(context)
    }
}
