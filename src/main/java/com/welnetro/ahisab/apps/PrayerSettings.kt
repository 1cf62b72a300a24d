/*
 * Reads the calculation settings and the saved place from PreferenceStore on every call. While
 * static mode is on, it switches to the AgendaUtils values, so readers follow an imported
 * timetable without checks of their own. Each Kotlin property just calls the matching function,
 * and setDhuha is the only writer.
 */
package com.welnetro.ahisab.apps

import android.util.Log
import app.location2.CoordinateFormatter
import com.google.gson.reflect.TypeToken
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.preference.adjustment.Adjustment
import prefs.PreferenceStore

/**
 * The calculation settings and saved location, on the same keys as [SessionGlobal]: while a
 * static timetable is in use its location and time zone stand for the saved ones.
 */
object PrayerSettings {

    /**
     * "auto_at" when no method is saved.
     */
    @JvmStatic
    fun getMethod(): String = PreferenceStore.getString("pref_method", "auto_at")

    /**
     * JvmName stops the property getter from compiling to getMethod(), which would clash with the
     * function above. The same applies to the other properties here.
     */
    val method: String
        @JvmName("methodValue") get() = getMethod()

    @JvmStatic
    fun getLocationName(): String = PreferenceStore.getString("nama_lokasi", "")

    val locationName: String
        @JvmName("locationNameValue") get() = getLocationName()

    /**
     * Unlike getLocationName, the time zone also follows the static timetable; "default_time_zone"
     * when none is saved.
     */
    val timeZoneId: String
        get() = if (AgendaUtils.useStaticData) AgendaUtils.timeZoneId else PreferenceStore.getString("time_zone_id", "default_time_zone")

    /** Coordinates are kept as the bits of the double in a long entry; Mecca by default. */
    @JvmStatic
    fun getLatitude(): Double =
        if (AgendaUtils.useStaticData) AgendaUtils.latitude else Double.fromBits(PreferenceStore.getLong(21.422528.toBits(), "latitude"))

    /**
     * Read the same way as getLatitude, with the static coordinates taking precedence.
     */
    @JvmStatic
    fun getLongitude(): Double =
        if (AgendaUtils.useStaticData) AgendaUtils.longitude else Double.fromBits(PreferenceStore.getLong(39.826182.toBits(), "longitude"))

    val latitude: Double
        @JvmName("latitudeValue") get() = getLatitude()

    val longitude: Double
        @JvmName("longitudeValue") get() = getLongitude()

    @JvmStatic
    fun getLocationLabel(): String {
        // The static timetable's own name takes precedence, even when it is empty.
        if (AgendaUtils.useStaticData) return AgendaUtils.locationName
        // With no saved name, the label falls back to the saved coordinates as CoordinateFormatter
        // formats them.
        return locationName.ifEmpty { CoordinateFormatter.format(getLatitude(), getLongitude()) }
    }

    val locationLabel: String
        @JvmName("locationLabelValue") get() = getLocationLabel()

    /** "elevation_option" 0: none (-9999), 1: the entered "elevation", else the measured "altitude". */
    @JvmStatic
    fun getElevation(): Double = when (PreferenceStore.getInt(0, "elevation_option")) {
        // Option 0 returns -9999 rather than 0 or null.
        0 -> -9999.0
        // The entered elevation is a whole number, 20 when none is saved.
        1 -> PreferenceStore.getInt(20, "elevation").toDouble()
        else -> Double.fromBits(PreferenceStore.getLong(0L, "altitude"))
    }

    val elevation: Double
        @JvmName("elevationValue") get() = getElevation()

    /** The user's minute corrections ("p_t_a", JSON); empty when unset or unreadable. */
    @JvmStatic
    fun getPrayerTimesCorrection(): ArrayList<Adjustment> = try {
        // Gson gives null for an empty string or a stored "null", and the elvis turns that into an
        // empty list. Malformed JSON throws and ends in the catch below.
        DeviceUtils.gson().fromJson(
            PreferenceStore.getString("p_t_a", "[]"), object : TypeToken<ArrayList<Adjustment>>() {}.type
        ) ?: ArrayList()
    } catch (ex: Exception) {
        ex.message?.let { Log.e("", it) }
        ArrayList()
    }

    /**
     * ("asr", true) reads "before_reminder_type_asr" and ("asr", false) reads "reminder_type_asr";
     * 0 when unset.
     */
    @JvmStatic
    fun getReminderType(prayerName: String, isBefore: Boolean): Int =
        PreferenceStore.getInt(0, (if (isBefore) "before_reminder_type_" else "reminder_type_") + prayerName)

    /** Saves the dhuha rule and whichever of its hour values is given. */
    @JvmStatic
    fun setDhuha(method: String, after: Double? = null, before: Double? = null, custom: Double? = null) {
        PreferenceStore.putString("dhuha_method", method)
        // A null argument leaves that stored value as it was, so a call with only the method keeps
        // the old hour values.
        after?.let { PreferenceStore.putDouble("dhuha_after_time", it) }
        before?.let { PreferenceStore.putDouble("dhuha_before_time", it) }
        custom?.let { PreferenceStore.putDouble("dhuha_custom", it) }
    }
}
