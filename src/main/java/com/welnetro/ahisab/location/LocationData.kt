/*
 * Carries one location-list row: the stored location fields plus display texts filled from them.
 * initialize fills the zone and coordinate labels, then calls refreshDate. refreshDate takes a
 * fresh calendar in the location's zone, formats the local date, and runs a PrayerTimes built by
 * getPrayerTimes for that day to fill the five time strings. refreshDate can be called again on
 * its own to update the date and times without touching the labels.
 */
package com.welnetro.ahisab.location

import android.content.Context
import app.adapter2.BaseMenuItem
import app.location2.CoordinateFormatter
import app.prayer2.PrayerTime
import app.prayer2.PrayerTimes
import com.google.gson.reflect.TypeToken
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.preference.adjustment.Adjustment
import prefs.PreferenceStore
import utils.LiveDataUtils
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * A row of the location list. [type] is the row's view type: 0 title, 1 empty placeholder,
 * 2 space, 3 line, 4 the current location, 5 a saved location (id = its database uid).
 * [initialize] fills the texts of a location row: today's five prayer times at the place, the
 * time zone ([sum1]), the coordinates ([sum2]) and the local date ([sum3]).
 */
data class LocationData(
    val id: String,
    val type: Int,
    var title: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var elevation: Double = 0.0,
    var timezoneId: String = "",
    var calMethod: String = "",
    /** The prayer-time corrections, as JSON. */
    var adjustment: String = "",
    // The texts below are constructor properties so that copy() (the list adapter's) keeps them.
    var fajr: String = "",
    var dhuhr: String = "",
    var asr: String = "",
    var maghrib: String = "",
    var isha: String = "",
    var sum1: String = "",
    var sum2: String = "",
    var sum3: String = "",
    /** Now, in the location's time zone. */
    var calendar: Calendar = getCalendarForTimezone(timezoneId),
) : BaseMenuItem() {

    /**
     * Call this before the row is shown; a row built by the constructor alone has empty texts.
     */
    fun initialize(context: Context) {
        // An empty zone id is labelled as the device zone, the same substitution refreshDate uses
        // for the times.
        sum1 = LiveDataUtils.format(timezoneId.ifEmpty { DEFAULT_ZONE })
        sum2 = CoordinateFormatter.format(latitude, longitude)
        refreshDate(context)
    }

    /** Recomputes the date and the prayer times for the current day at the location. */
    fun refreshDate(context: Context) {
        // Takes a fresh "now" in the location's zone on each call, so the date and times follow
        // the current day there.
        calendar = getCalendarForTimezone(timezoneId)
        // The formatter is set to the location's zone; otherwise it would print the device's date.
        // At 23:30 on a device in UTC, a location at UTC+3 shows the next day's date.
        sum3 = DateFormat.getDateInstance(DateFormat.MEDIUM).apply { timeZone = calendar.timeZone }
            .format(calendar.time)
        // getPrayerTimes uses the location's own method and corrections, but the global
        // "pref_juristic" setting shared by all rows.
        val times = getPrayerTimes(context)
        // The times are computed for the day of [calendar], in the location's zone or, when the id
        // is empty, in the device zone.
        times.loadTimes(context, timezoneId.ifEmpty { DEFAULT_ZONE }, calendar)
        fajr = PrayerTime.format(context, times.getPrayerTime("fajr"))
        dhuhr = PrayerTime.format(context, times.getPrayerTime("dhuhr"))
        asr = PrayerTime.format(context, times.getPrayerTime("asr"))
        maghrib = PrayerTime.format(context, times.getPrayerTime("maghrib"))
        isha = PrayerTime.format(context, times.getPrayerTime("isha"))
    }

    /** A calculator for the location's method, coordinates and corrections; times not loaded yet. */
    fun getPrayerTimes(context: Context): PrayerTimes = PrayerTimes(
        calMethod,
        PreferenceStore.getInt(0, "pref_juristic"),
        latitude,
        longitude,
        elevation,
        parseAdjustments(adjustment),
    )

    /**
     * TimeZone.getTimeZone returns GMT for an id it does not know, so an unknown zone gives GMT
     * times rather than an error.
     */
    companion object {
        // The id that stands for the device's own zone, stored in place of a real zone id.
        private const val DEFAULT_ZONE = "default_time_zone"

        /** Now in the zone [timezoneId]; the device's zone for "default_time_zone" or an empty id. */
        @JvmStatic
        fun getCalendarForTimezone(timezoneId: String?): Calendar =
            if (timezoneId.isNullOrEmpty() || timezoneId == DEFAULT_ZONE) Calendar.getInstance()
            else Calendar.getInstance(TimeZone.getTimeZone(timezoneId))

        /** No correction for any of the day's times. */
        @JvmStatic
        fun defaultAdjustments(): List<Adjustment> =
            listOf("fajr", "sunrise", "dhuhr", "asr", "maghrib", "isha").map { Adjustment(it, 0) }

        // Empty or "null" JSON makes Gson return null, and malformed JSON throws. Both end as an
        // empty list, meaning no corrections, whereas defaultAdjustments gives six zero entries.
        private fun parseAdjustments(json: String): List<Adjustment> = try {
            DeviceUtils.gson().fromJson<List<Adjustment>>(json, object : TypeToken<List<Adjustment>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
