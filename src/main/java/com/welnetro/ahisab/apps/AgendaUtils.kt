/*
 * Keeps the imported timetable as process-wide state. setTimesMode checks a timetable and, when it
 * accepts one, records its folder, place and time zone and turns static mode on; any other key
 * turns it off through clear. Days are read lazily, one year at a time: getStaticEntity and the
 * range load call the private load, which parses one year file into cachedTimes and widens
 * cacheStart and cacheEnd. PrayerSettings takes the place and time zone from here while
 * useStaticData is set, and AppStartupTasks.refreshPrayerTimes empties the cache so that years are
 * parsed again. setTimesMode must run before any day is read, because without a folder every day
 * comes back as NaN.
 */
package com.welnetro.ahisab.apps

import android.content.Context
import android.util.Log
import app.location2.PrayerTimes
import java.io.File
import java.util.Calendar

/**
 * The static (imported) timetable in use: a timetable key "static_<id>" names the folder
 * filesDir/static/<id>, holding an "info" file (name;postal code;country;latitude;longitude;
 * altitude;time zone) and one file per year with lines "day,fajr,sunrise,dhuhr,asr,maghrib,isha"
 * (decimal hours). While [useStaticData] is true the app takes its times and location from it.
 */
object AgendaUtils {

    /** One day of a static timetable, decimal hours. */
    class StaticEntry(
        val fajr: Double, val sunrise: Double, val dhuhr: Double,
        val asr: Double, val maghrib: Double, val isha: Double
    )

    /**
     * JvmStatic gives Java callers a static getter and setter on AgendaUtils for this flag, which
     * PrayerSettings checks on every read of the place.
     */
    @JvmStatic
    var useStaticData = false

    /**
     * The key of the timetable in use, empty while there is none. setTimesMode compares it with
     * the new key to decide whether the loaded days still belong to the timetable.
     */
    var key = ""
    /**
     * These defaults hold until setTimesMode accepts a timetable. clear resets only the flag, the
     * key, the folder and the cache, so these fields keep their last values.
     */
    var timeZoneId = "default_time_zone"
    var latitude = 0.0
    var longitude = 0.0
    var locationName = ""

    /** First and last day (epoch millis) of the loaded entries; 0 when none. */
    var cacheStart = 0L
    /**
     * Covers from midnight on 1 January of the earliest loaded year to 23:59:59 on 31 December of
     * the latest, in the device's default time zone.
     */
    var cacheEnd = 0L
    /** Loaded entries by "year/dayOfYear". */
    val cachedTimes = HashMap<String, StaticEntry>()
    /** Years whose file was read. */
    val cachedDates = HashSet<Int>()

    /**
     * The folder filesDir/static/<id>. It is null while no timetable is in use, and then the
     * private load reads nothing.
     */
    private var folder: File? = null

    /** Static mode is on but no year of its timetable has been read yet. */
    val prayerTimesPending: Boolean
        get() = useStaticData && cachedDates.isEmpty()

    /**
     * Checks that timetable [key] has an info file and a file for the current year. Unless
     * [checkOnly], a "static_" key becomes the one in use and any other key ends static mode.
     */
    @JvmStatic
    fun setTimesMode(context: Context, key: String, checkOnly: Boolean): Boolean {
        // A key without the prefix means computed times. Only a real switch, with checkOnly false,
        // drops static mode and its cache.
        if (!key.startsWith("static_")) {
            if (!checkOnly) clear()
            return false
        }
        val id = key.removePrefix("static_")
        // A missing info file rejects the key. In the info fields, index 0 is the name, 3 and 4
        // are the coordinates and 6 is the time zone.
        val info = PrayerTimes.readLocationInfo(context, id) ?: return false
        val year = Calendar.getInstance()[Calendar.YEAR]
        // Only the current year's file is required. Other years may be missing, and their days
        // then come back as NaN.
        if (!File(File(File(context.filesDir, "static"), id), year.toString()).exists()) return false
        // Coordinates that don't parse as numbers reject the key before any state is touched, so a
        // failed check leaves the previous timetable in use.
        val lat = info[3].toDoubleOrNull() ?: return false
        val lon = info[4].toDoubleOrNull() ?: return false
        if (!checkOnly) {
            // Switching to another timetable drops the days read from the old one. Setting the
            // same key again keeps them, so a repeated call does not parse the files again.
            if (this.key != key) {
                cachedTimes.clear()
                cachedDates.clear()
                cacheStart = 0L
                cacheEnd = 0L
            }
            this.key = key
            folder = File(File(context.filesDir, "static"), id)
            locationName = info[0]
            latitude = lat
            longitude = lon
            // An empty time zone, or the literal string "null", falls back to the same default key
            // that PrayerSettings uses when no zone is saved.
            timeZoneId = info[6].takeIf { it.isNotEmpty() && it != "null" } ?: "default_time_zone"
            useStaticData = true
        }
        return true
    }

    /**
     * Runs the same check and switch as setTimesMode, under another name.
     */
    @JvmStatic
    fun isScheduleAvailable(context: Context, key: String, checkOnly: Boolean): Boolean =
        setTimesMode(context, key, checkOnly)

    /** The day of [date] from the timetable in use; NaN times where the timetable has no such day. */
    @JvmStatic
    fun getStaticEntity(date: Calendar): StaticEntry {
        val year = date[Calendar.YEAR]
        // A year is parsed at most once per cache. A missing or unreadable year is still marked as
        // read, so later days of it come back as NaN without reading the disk again.
        if (year !in cachedDates) load(year)
        // The key joins the year and the day of the year, so the 33rd day is looked up as
        // "<year>/33", the same form that load writes.
        return cachedTimes["$year/${date[Calendar.DAY_OF_YEAR]}"]
            ?: StaticEntry(Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN, Double.NaN)
    }

    /** Reads the timetable's years that the [days] days from [start] fall in. */
    @JvmStatic
    fun load(context: Context, start: Calendar, days: Int) {
        // The end is the start plus the given days. A range that crosses New Year, such as 30
        // December plus 5 days, therefore reads both the start year and the next one.
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, days) }
        for (year in start[Calendar.YEAR]..end[Calendar.YEAR]) {
            if (year !in cachedDates) load(year)
        }
    }

    /** Whether the timetable in use holds the day of [date]. */
    @JvmStatic
    fun hasDate(date: Calendar): Boolean = !getStaticEntity(date).fajr.isNaN()

    private fun load(year: Int) {
        // The year is marked before reading. An absent folder, a missing file or a read error
        // therefore still counts as loaded and is not retried until the cache is cleared.
        cachedDates.add(year)
        val file = File(folder ?: return, year.toString())
        if (!file.exists()) return
        try {
            for (line in file.readLines()) {
                val f = line.split(",")
                // Lines without exactly seven comma-separated fields, such as a header or a blank
                // line, are skipped.
                if (f.size != 7) continue
                try {
                    // The day is parsed as an integer, so "045" and "45" land on the same key. A
                    // later line for the same day replaces an earlier one.
                    cachedTimes["$year/${f[0].toInt()}"] = StaticEntry(
                        f[1].toDouble(), f[2].toDouble(), f[3].toDouble(), f[4].toDouble(), f[5].toDouble(), f[6].toDouble()
                    )
                } catch (e: NumberFormatException) {
                    // A field that isn't a number skips only its own line; the rest of the year
                    // still loads.
                    continue
                }
            }
            // The range grows to cover the whole year, even when the file held few or no valid
            // lines.
            val first = Calendar.getInstance().apply { set(year, Calendar.JANUARY, 1, 0, 0, 0) }.timeInMillis
            val last = Calendar.getInstance().apply { set(year, Calendar.DECEMBER, 31, 23, 59, 59) }.timeInMillis
            // 0 marks an empty range, so the first loaded year sets the start outright instead of
            // losing to a minimum taken with 0.
            cacheStart = if (cacheStart == 0L) first else minOf(cacheStart, first)
            cacheEnd = maxOf(cacheEnd, last)
        } catch (e: Exception) {
            e.message?.let { Log.e("", it) }
        }
    }

    /**
     * Ends static mode, so PrayerSettings goes back to the saved place and time zone. The location
     * fields keep their last values but are read only while the flag is set.
     */
    private fun clear() {
        useStaticData = false
        key = ""
        folder = null
        cacheStart = 0L
        cacheEnd = 0L
        cachedTimes.clear()
        cachedDates.clear()
    }
}
