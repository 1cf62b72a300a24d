/*
 * Removes the stored file for one year, found at filesDir/static/<model id>/<year>. For example,
 * year 2024 of item abc is static/abc/2024.
 */
package app.timetable

import com.welnetro.ahisab.preference.methodstatic.EditStaticTimetableDialog
import com.welnetro.ahisab.preference.methodstatic.StaticTimeTableItemViewModel
import java.io.File

/**
 * Deletes the file of one year of a static timetable.
 */
class DeleteTimetableFileCoroutine(
    private val dialog: EditStaticTimetableDialog,
    private val model: StaticTimeTableItemViewModel,
    private val year: Int
) {

    fun invokeSuspend(): Boolean {
        val context = dialog.requireContext()
        val root = File(context.filesDir, "static")
        val child = File(root, model.id)
        val csvFile = File(child, year.toString())
        // The result of File.delete is passed straight back, and TimetableDialogCallback updates
        // the year list only when it is true.
        return csvFile.delete()
    }
}
