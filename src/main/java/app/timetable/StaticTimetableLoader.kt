/*
 * Builds static timetable entries from the subdirectories of a folder under the app's files
 * directory, reading files synchronously, so callers run it off the main thread. Each subdirectory
 * must hold an "info" file of semicolon-separated fields, and one lacking it is deleted with its
 * contents. Its other file names that parse as integers become the reminder list, and the
 * directory name becomes the entry's id.
 */
package app.timetable

import android.content.Context
import android.util.Log

import com.mikepenz.iconics.constants.ConstantStrings

import com.welnetro.ahisab.preference.methodstatic.StaticTimeTableItemViewModel

import java.io.File

internal class StaticTimetableLoader(private val context: Context) {
    fun load(): ArrayList<StaticTimeTableItemViewModel> {
        val staticTable = ArrayList<StaticTimeTableItemViewModel>()

        val files = File(
            context.filesDir,
            ConstantStrings.staticFolder
        ).listFiles()

        // listFiles returns null when the folder is missing, so both that case and an empty folder
        // yield an empty list.
        if (files.isNullOrEmpty()) return staticTable

        for (item in files) {
            val info = File(
                item,
                "info"
            )
            if (!info.exists()) {
                item.deleteRecursively()
                continue
            }

            val staticInfo = info.readText().split(";")
            if (staticInfo.isEmpty()) {
                item.deleteRecursively()
                continue
            }

            // Names are sorted as text before parsing, so files 9 and 10 give the list [10, 9].
            val reminders = ArrayList<Int>().apply {
                item.list()
                    ?.filter {
                        it != "info"
                    }
                    ?.sorted()
                    ?.forEach { file ->
                        try {
                            add(file.toInt())
                        } catch (e: NumberFormatException) {
                            e.message?.let {
                                Log.e("", it)
                            }
                        }
                    }
            }

            // info needs at least five fields, with fields 3 and 4 numeric; otherwise the
            // exception leaves load without a result.
            staticTable.add(
                StaticTimeTableItemViewModel(
                    item.name,
                    staticInfo[0],
                    "",
                    staticInfo[3].toDouble(),
                    staticInfo[4].toDouble(),
                    reminders,
                    false
                ).apply {
                    initSummary(context)
                }
            )
        }

        return staticTable
    }
}
