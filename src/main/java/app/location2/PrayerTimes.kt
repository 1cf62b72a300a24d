/*
 * Imports a yearly prayer schedule from a CSV document into app storage, and finds the nearest
 * stored schedule for a position. importYearTimes reads every line through the content resolver
 * and checks the header and each date in calendar order. It converts the six times with
 * parseTimeHours and stops through failAndClose at the first bad line, then writes one compact
 * record per day under filesDir/static/<id>/<year>. findNearestCache walks those same directories
 * and reads each one's info file through readLocationInfo to get its coordinates.
 */
package app.location2

import android.content.Context
import android.location.Location
import android.net.Uri
import android.util.Log
import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.AgendaUtils
import com.mikepenz.iconics.constants.ConstantStrings
import prefs.PreferenceStore
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Calendar
import kotlin.math.roundToInt
import kotlin.random.Random

object PrayerTimes {
    /**
     * The whole file is checked before anything is written, so a failure on any line leaves no
     * output; every check throws an Exception whose localized message names the offending line
     * number.
     */
    fun importYearTimes(context: Context, uri: Uri, id: String, year: Int) {
        val calendar = Calendar.getInstance()
        // Starts the calendar at January 1 of the requested year; it moves forward one day per
        // data line and is used to check that dates run consecutively.
        calendar[Calendar.YEAR] = year
        calendar[Calendar.DAY_OF_YEAR] = 1
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        val isLeapYear = ((year % 4 == 0) && !(year % 100 == 0 && year % 400 != 0))
        // Counts lines including the header: 366 data days plus one header give 367 in a leap
        // year, and 365 plus one give 366 otherwise.
        val totalDays = if (isLeapYear) 367 else 366
        val append = StringBuilder()

        val inputStream = context.contentResolver?.openInputStream(uri)
        if (inputStream != null) {
            inputStream.use {
                val bufferedReader = BufferedReader(InputStreamReader(inputStream))
                bufferedReader.use {
                    val readLines = bufferedReader.readLines()
                    var lineNumber = 1
                    // Day number of the last imported line; the header is not counted
                    var lastDay = 0

                    // Local shorthand that reads lineNumber when it is called, so its message
                    // names the line being checked.
                    fun fail(): Nothing {
                        failAndClose(inputStream, bufferedReader, context.getString(R.string.import_schedule_line_x_error, lineNumber))
                    }

                    for (string in readLines) {
                        // The first line must be exactly these seven column names in this order,
                        // with no extra spaces; it produces no output.
                        if (lineNumber == 1) {
                            val stringListOf = listOf("DATE", "FAJR", "SUNRISE", "DHUHR", "ASR", ConstantStrings.maghrib, "ISHA")
                            val split = string.split(",")
                            if (split.size != 7 ||
                                split[0] != stringListOf[0] || split[1] != stringListOf[1] || split[2] != stringListOf[2] ||
                                split[3] != stringListOf[3] || split[4] != stringListOf[4] || split[5] != stringListOf[5] ||
                                split[6] != stringListOf[6]
                            ) {
                                failAndClose(inputStream, bufferedReader, context.getString(R.string.import_schedule_line_x_error, lineNumber))
                            }
                            lineNumber++
                            continue
                        }

                        // Each data line needs exactly seven comma-separated fields: the date
                        // followed by the six times.
                        val split2 = string.split(",")
                        if (split2.size != 7) {
                            failAndClose(inputStream, bufferedReader, context.getString(R.string.import_schedule_line_x_error, lineNumber))
                        }

                        // Converting each part to Int and back drops leading zeros, so 2024-01-05
                        // becomes 2024-1-5 and matches the calendar's unpadded form; a missing
                        // part or a non-number fails the line.
                        val listDate = split2[0].split("-")
                        val date = try {
                            "${listDate[0].toInt()}-${listDate[1].toInt()}-${listDate[2].toInt()}"
                        } catch (e: Exception) {
                            fail()
                        }

                        // Dates must follow one another day by day from January 1; a skipped,
                        // repeated or out-of-order date fails here.
                        if ("${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH] + 1}-${calendar[Calendar.DAY_OF_MONTH]}" != date) {
                            fail()
                        }

                        val fromDouble = parseTimeHours(lineNumber, context, split2[1])
                        val fromDouble2 = parseTimeHours(lineNumber, context, split2[2])
                        // Sunrise gets no 12-hour adjustment, so as written it must not be earlier
                        // than Fajr.
                        if (fromDouble2 < fromDouble) {
                            failAndClose(inputStream, bufferedReader, context.getString(R.string.import_schedule_line_x_error, lineNumber))
                        }

                        // Times may be written on a 12-hour clock, so a value earlier than the
                        // previous prayer is moved 12 hours on. Example: sunrise 6.5 and Dhuhr
                        // 1:05 give 1.083, which is raised to 13.083 and passes the 18.0 limit.
                        var fromDouble3 = parseTimeHours(lineNumber, context, split2[3])
                        if (fromDouble3 < fromDouble2) fromDouble3 += 12.0
                        if (fromDouble3 > 18.0 || fromDouble3 < fromDouble2) {
                            failAndClose(inputStream, bufferedReader, context.getString(R.string.import_schedule_line_x_error, lineNumber))
                        }

                        // Same adjustment for Asr, which must end at or before 21.0 hours.
                        var fromDouble4 = parseTimeHours(lineNumber, context, split2[4])
                        if (fromDouble4 < fromDouble3) fromDouble4 += 12.0
                        if (fromDouble4 > 21.0 || fromDouble4 < fromDouble3) {
                            failAndClose(inputStream, bufferedReader, context.getString(R.string.import_schedule_line_x_error, lineNumber))
                        }

                        // Maghrib may reach up to 24.0 hours after the adjustment.
                        var fromDouble5 = parseTimeHours(lineNumber, context, split2[5])
                        if (fromDouble5 < fromDouble4) fromDouble5 += 12.0
                        if (fromDouble5 > 24.0 || fromDouble5 < fromDouble4) {
                            failAndClose(inputStream, bufferedReader, context.getString(R.string.import_schedule_line_x_error, lineNumber))
                        }

                        // Isha is allowed up to 26.0 hours, past midnight, but after the 12-hour
                        // step it must still not be earlier than Maghrib.
                        var fromDouble6 = parseTimeHours(lineNumber, context, split2[6])
                        if (fromDouble6 < fromDouble5) fromDouble6 += 12.0
                        if (fromDouble6 > 26.0 || fromDouble6 < fromDouble5) {
                            failAndClose(inputStream, bufferedReader, context.getString(R.string.import_schedule_line_x_error, lineNumber))
                        }

                        // Lines after the header are numbered from day 1. Each record is the day
                        // followed by six hour values, for example
                        // 1,5.25,6.5,13.083,16.2,18.75,20.0, with a newline only between records.
                        val day = lineNumber - 1
                        if (day > 1) append.append("\n")
                        append.append(day).append(",")
                            .append(fromDouble).append(",")
                            .append(fromDouble2).append(",")
                            .append(fromDouble3).append(",")
                            .append(fromDouble4).append(",")
                            .append(fromDouble5).append(",")
                            .append(fromDouble6)

                        // Moves the expected date forward so the next line is checked against the
                        // following day.
                        calendar.add(Calendar.DAY_OF_YEAR, 1)
                        lastDay = day

                        // Stop once the whole year has been read; further lines are ignored
                        if (lineNumber >= totalDays) {
                            inputStream.close()
                            bufferedReader.close()
                            break
                        }
                        lineNumber++
                    }

                    // Checks that the file covered a full year; a short file leaves lastDay too
                    // low and fails with a year-specific message.
                    if (isLeapYear) {
                        if (lastDay != 366) {
                            failAndClose(inputStream, bufferedReader, context.getString(R.string.import_schedule_invalid_leap_year, year))
                        }
                    } else if (lastDay != 365) {
                        failAndClose(inputStream, bufferedReader, context.getString(R.string.import_schedule_invalid_year, year))
                    }
                }
            }
        }

        // Reached only when no check has thrown; the text replaces any earlier content of that
        // year's file.
        File(File(context.filesDir, "static${File.separatorChar}$id"), year.toString()).writeText(append.toString())
    }

    /**
     * Turns H:MM, with an optional am or pm in any letter case, into decimal hours rounded to
     * three places: 5:20 pm gives 5 + 20/60 = 5.3333, stored as 5.333. The suffix is only removed,
     * so the caller's 12-hour step supplies the afternoon offset. A missing colon or a non-numeric
     * part throws an Exception naming the line.
     */
    @Throws(Exception::class)
    fun parseTimeHours(lineNumber: Int, context: Context, str: String): Double {
        val split = str.replace("am", "", true).replace("pm", "", true).trim().split(":")
        if (split.size != 2) {
            throw Exception(context.getString(R.string.import_schedule_line_x_error, lineNumber))
        } else {
            return try {
                (split[0].toInt() + split[1].toInt() / 60.0).let {
                    (it * 1000).roundToInt() / 1000.0
                }
            } catch (e: NumberFormatException) {
                throw Exception(context.getString(R.string.import_schedule_line_x_error, lineNumber))
            }
        }
    }

    /**
     * Closes the reader and its stream before throwing, so parsing stops at the first failure. The
     * Nothing return type lets the compiler treat every call as the end of that path.
     */
    @Throws(Exception::class)
    fun failAndClose(inputStream: InputStream, bufferedReader: BufferedReader, message: String): Nothing {
        inputStream.close()
        bufferedReader.close()
        throw Exception(message)
    }

    /**
     * Returns the key of the stored schedule closest to the given coordinates, counting only
     * locations that have a file for the current year. Distances come from Location.distanceTo in
     * meters, and -1 marks that no candidate has been measured yet.
     */
    fun findNearestCache(context: Context, latitude: Double, longitude: Double): String? {
        val location = Location("current_location").also {
            it.latitude = latitude
            it.longitude = longitude
        }
        val file = File(context.filesDir, "static")
        val year = Calendar.getInstance()[Calendar.YEAR].toString()
        var distance = -1.0f
        var fileName: String? = null
        file.listFiles()?.forEach {
            if (it.listFiles()?.any { it2 -> it2.name == year } == true) {
                val name = it.name
                readLocationInfo(context, name)?.apply {
                    try {
                        val newDistance = location.distanceTo(Location("location").also {
                            // Fields 3 and 4 of the info file hold latitude and longitude; a value
                            // that is not a number is logged and that location is skipped.
                            it.latitude = this[3].toDouble()
                            it.longitude = this[4].toDouble()
                        })
                        // The first valid location is always taken; later ones replace it only
                        // when strictly closer.
                        if (distance == -1.0f || distance > newDistance) {
                            fileName = "static_$name"
                            distance = newDistance
                        }
                    } catch (e: Exception) {
                        e.message?.let { message -> Log.e("", message) }
                    }
                }
            }
        }
        val nearest = fileName
        // A nearest key equal to the currently selected preference value yields null, as does one
        // rejected by the availability check.
        if (nearest != null && PreferenceStore.getString("t_t", "dynamic") != nearest && AgendaUtils.isScheduleAvailable(context, nearest, true)) {
            return nearest
        }
        return null
    }

    /**
     * Picks five characters independently from 62 letters and digits, so repeats such as aB3aZ are
     * possible.
     */
    fun generateRandomString(): String {
        return ('a'..'z').toList().plus(('A'..'Z').toList()).plus(('0'..'9').toList()).let {
            (1..5)
                .map { _ ->
                    it[Random.nextInt(it.size)]
                }
                .joinToString("")
        }
    }

    /**
     * Reads filesDir/static/<id>/info as UTF-8 and splits it on the info field separator; returns
     * null when the file is missing or does not have exactly seven fields.
     */
    fun readLocationInfo(context: Context, id: String): List<String>? {
        File(
            File(context.filesDir, "static"),
            "$id${File.separatorChar}info"
        ).also {
            if (it.exists()) {
                return InputStreamReader(FileInputStream(it), Charsets.UTF_8).readText().split(ConstantStrings.infoFieldSeparator).let { split ->
                    if (split.size != 7) null else split
                }
            }
        }
        return null
    }
}
