/*
 * Runs one timetable import for a single year and reports the outcome in two ways: the return
 * value tells whether it worked, and [result] receives a message for the user.
 * TimetableResultCallback runs it on Dispatchers.IO and shows that message as a toast.
 */
package app.timetable

import android.net.Uri
import app.location2.PrayerTimes
import com.welnetro.ahisab.R
import com.welnetro.ahisab.preference.methodstatic.EditStaticTimetableDialog
import com.welnetro.ahisab.preference.methodstatic.StaticTimeTableItemViewModel
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Imports the file at [uri] as the timetable of one year;
 * [result] receives the message to show.
 */
class CopyTimetableCoroutine(
    private val dialog: EditStaticTimetableDialog,
    private val uri: Uri,
    private val model: StaticTimeTableItemViewModel,
    private val year: Int,
    private val result: Ref.ObjectRef<String?>
) {

    /**
     * Returns true only when PrayerTimes.importYearTimes completes. An IOException sets the
     * invalid_file text, and any other exception sets its own message, which may be null, in which
     * case no toast appears.
     */
    fun invokeSuspend(): Boolean {
        var context = true
        try {
            val ctx = dialog.requireContext()
            PrayerTimes.importYearTimes(ctx, uri, model.id, year)
            result.element = dialog.getString(R.string.file_x_loaded, year)
        } catch (ex: IOException) {
            result.element = dialog.getString(R.string.invalid_file, year)
            context = false
        } catch (ex: Exception) {
            result.element = ex.message
            context = false
        }
        return context
    }
}
