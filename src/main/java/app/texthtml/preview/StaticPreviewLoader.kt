/*
 * Builds the preview text for a static timetable file. It reads the file line by line from the
 * app's files directory and hands each line to a DateLineBuilder that appends to one shared
 * StringBuilder.
 */
package app.texthtml.preview

import android.os.Bundle

import app.location2.DateLineBuilder

import com.welnetro.ahisab.texthtml.TextHtmlActivity

import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Calendar

import kotlin.io.forEachLine
import kotlin.jvm.internal.Ref
import kotlin.text.Charsets

class StaticPreviewLoader(
    private val activity: TextHtmlActivity,
    private val bundle: Bundle?
) {

    suspend fun invokeSuspend(): String {

        // Throws if the bundle or its preview entry is missing.
        val preview = bundle!!.getString("static_timetable_preview")!!
        val sb = StringBuilder()
        val file = File(activity.filesDir, "static${File.separatorChar}$preview")
        val i = Ref.IntRef()
        // The year comes from the second segment of the preview path, which must parse as an
        // integer. Counting starts from day 1 of that year.
        val calendar: Calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.YEAR, preview.split(File.separatorChar)[1].toInt())
        }
        // The file is decoded as UTF-8, and forEachLine closes the reader once all lines are read.
        InputStreamReader(FileInputStream(file), Charsets.UTF_8).buffered()
            .forEachLine(DateLineBuilder(sb, i, calendar, activity))
        return sb.toString()

    }

}
