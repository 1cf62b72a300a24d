/*
 * Keeps the app's session settings in one singleton. Getters read location, time zone, method,
 * elevation and corrections from PreferenceStore, or take AgendaUtils values while static data is
 * on, and setters write them back. updateLocation saves a new place in one pass and redetects an
 * automatic method. It then checks whether static cached times still fit the coordinates before
 * refreshing reminders and posting a change event. setTimeMode and updateLocation share
 * AgendaUtils' cache fields and useStaticData flag, so a passed timeMode is applied before the
 * static check reads that flag.
 */
package com.welnetro.ahisab.apps

import android.util.Log
import app.adapter2.BaseBindingActivity
import com.welnetro.ahisab.events.SessionGlobalChangedEvent
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.location.LocationData
import com.welnetro.ahisab.preference.adjustment.Adjustment
import com.google.gson.reflect.TypeToken
import com.mikepenz.iconics.constants.ConstantStrings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.location2.CoordinateFormatter
import app.location2.PrayerTimes
import app.prayer2.PrayerNames
import prefs.PreferenceStore
import utils.LiveDataUtils
import java.lang.reflect.Type
import java.util.Calendar
import java.util.TimeZone

object SessionGlobal {
    // ══════════════════════════════════════════════
    // CENTRALIZED PREFERENCE ACCESS
    // ══════════════════════════════════════════════

    fun getMethod(): String = PreferenceStore.getString("pref_method", "auto_at")
    fun getLocationName(): String = PreferenceStore.getString("nama_lokasi", "")
    /**
     * While static data is on, the stored id is ignored and AgendaUtils' zone wins.
     */
    fun getTimeZoneId(): String = if (AgendaUtils.useStaticData) AgendaUtils.timeZoneId else PreferenceStore.getString("time_zone_id", "default_time_zone")
    /**
     * Now on the clock of the saved place. Its prayer times are that place's clock times, so the
     * day they fall on, the next prayer and its countdown follow its time zone, not the phone's.
     */
    fun locationNow(): Calendar = LocationData.getCalendarForTimezone(getTimeZoneId())
    /**
     * Coordinates are kept as the raw bits of a Double inside a Long, so an unset key decodes to
     * the default value given here.
     */
    fun getLatitude(): Double = if (AgendaUtils.useStaticData) AgendaUtils.latitude else Double.fromBits(PreferenceStore.getLong(21.422528.toBits(), "latitude"))
    fun getLongitude(): Double = if (AgendaUtils.useStaticData) AgendaUtils.longitude else Double.fromBits(PreferenceStore.getLong(39.826182.toBits(), "longitude"))

    fun getLocationLabel(): String {
        if (AgendaUtils.useStaticData) return AgendaUtils.locationName
        val name = getLocationName()
        // An empty saved name falls back to the formatted coordinates.
        return name.ifEmpty { CoordinateFormatter.format(getLatitude(), getLongitude()) }
    }

    /** The Hijri calendar source: "ummalqura" (default), "mic" or "ist". */
    val hijriSource: String
        get() = PreferenceStore.getString("hijri_source_v2", "ummalqura")

    fun getElevationOption(): Int = PreferenceStore.getInt(0, "elevation_option")

    // 0: no elevation adjustment, 1: user-entered elevation, otherwise the stored altitude
    fun getElevation(): Double = when (PreferenceStore.getInt(0, "elevation_option")) {
        // Option 0 yields -9999.0 rather than a height, and option 1 reads a whole-number
        // elevation that defaults to 20.
        0 -> -9999.0
        1 -> PreferenceStore.getInt(20, "elevation").toDouble()
        else -> Double.fromBits(PreferenceStore.getLong(0L, "altitude"))
    }

    fun setAltitude(altitude: Double) {
        // Negative altitudes are stored as 0.0, so -12.5 is saved as 0.0.
        PreferenceStore.putLong((if (altitude < 0) 0.0 else altitude).toBits(), "altitude")
    }

    val prayerTimesCorrection: ArrayList<Adjustment>
        get() {
            val default = ArrayList<Adjustment>()
            // The empty list is serialized as the default, so a missing key parses to an empty
            // list. A parse failure logs the message and returns that same empty list.
            val defaultJson = DeviceUtils.toJson(default)
            val type: Type = object : TypeToken<ArrayList<Adjustment>>() {}.type
            return try {
                DeviceUtils.gson().fromJson(PreferenceStore.getString("p_t_a", defaultJson), type)
            } catch (ex: Exception) {
                ex.message?.let { Log.e("", it) }
                default
            }
        }

    /**
     * Keys are built per prayer name, with a "before_" prefix when isBefore is true; unset keys
     * give 0.
     */
    fun getReminderType(prayerName: String, isBefore: Boolean): Int = if (isBefore)
        PreferenceStore.getInt(0, "before_reminder_type_$prayerName")
    else PreferenceStore.getInt(0, "reminder_type_$prayerName")

    fun setTimeMode(value: String) {
        // Only values starting with "static_" turn static data on. Any other value resets the
        // cache bounds to 0 and empties cached times and dates before the flag is cleared.
        val isStatic = value.startsWith("static_")
        if (!isStatic) {
            AgendaUtils.cacheStart = 0L
            AgendaUtils.cacheEnd = 0L
            AgendaUtils.cachedTimes.clear()
            AgendaUtils.cachedDates.clear()
        }
        AgendaUtils.useStaticData = isStatic
        PreferenceStore.putString("t_t", value)
    }

    fun setMethod(value: String) {
        PreferenceStore.putString("pref_method", value)
    }

    fun setDhuha(method: String, afterTime: Double? = null, beforeTime: Double? = null, custom: Double? = null) {
        PreferenceStore.putString("dhuha_method", method)
        afterTime?.let { PreferenceStore.putDouble("dhuha_after_time", it) }
        beforeTime?.let { PreferenceStore.putDouble("dhuha_before_time", it) }
        custom?.let { PreferenceStore.putDouble("dhuha_custom", it) }
    }

    fun setTimeZone(value: String) {
        // An empty value is stored as "default_time_zone". The GMT offset is computed for the
        // stored id at the current moment, and for the default id the device zone's id is recorded
        // as the last zone.
        val tz = value.ifEmpty { "default_time_zone" }
        PreferenceStore.putString("time_zone_id", tz)
        PreferenceStore.putDouble("last_gmt_offset", LiveDataUtils.getGmtOffset(tz, Calendar.getInstance()))
        if (tz == "default_time_zone") {
            PreferenceStore.putString("last_time_zone_id", TimeZone.getDefault().id)
        } else {
            PreferenceStore.putString("last_time_zone_id", tz)
        }
    }

    /**
     * Unified location update. Saves all settings, then auto-detects timeMode + updates reminders.
     */
    suspend fun updateLocation(
        activity: BaseBindingActivity,
        locationName: String,
        latitude: Double,
        longitude: Double,
        altitude: Double?,
        elevation: Double? = null,
        timeZoneId: String = "default_time_zone",
        method: String? = null,
        timeCorrections: ArrayList<Adjustment>? = null,
        timeMode: String? = null,
    ) {
        // Save all settings
        PreferenceStore.putString("nama_lokasi", locationName)
        PreferenceStore.putLong(latitude.toBits(), "latitude")
        PreferenceStore.putLong(longitude.toBits(), "longitude")
        if (altitude != null) setAltitude(altitude)
        // Elevation is truncated, so 35.9 is stored as 35.
        if (elevation != null) PreferenceStore.putInt(elevation.toInt(), ConstantStrings.elevation)
        setTimeZone(timeZoneId)
        if (method != null) setMethod(method)
        else if (getMethod().startsWith("auto_")) setMethod("auto_${PrayerNames.detectMethod(activity, timeZoneId)}")
        timeCorrections?.let {
            // Zero offsets are removed from the caller's own list before it is saved.
            it.removeAll { adj -> adj.offset == 0 }
            PreferenceStore.putString("p_t_a", DeviceUtils.toJson(it))
        }
        if (timeMode != null) setTimeMode(timeMode)

        // Auto-detect timeMode
        var needsReminderUpdate = false
        // Outside static mode reminders are always refreshed. In static mode the nearest cache is
        // searched on the IO dispatcher, and a null result keeps the current mode.
        if (!AgendaUtils.useStaticData) {
            needsReminderUpdate = true
        } else {
            val autoMode = withContext(Dispatchers.IO) {
                PrayerTimes.findNearestCache(activity, latitude, longitude)
            }
            if (autoMode != null) {
                setTimeMode(autoMode)
                needsReminderUpdate = true
            }
        }

        // The flag is passed either way, so an unmatched static location still calls the updater
        // with false.
        ReminderUpdater.update(activity, needsReminderUpdate)
        // The main screen shows the new place's times, title and rows when it is back.
        DeviceUtils.post(SessionGlobalChangedEvent())
    }
}
