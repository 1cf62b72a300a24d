/*
 * A plain class, not a ViewModel, holding observable fields for data binding. The flags start
 * false and the texts null, so nothing shows until the screen sets them.
 */
package timetable

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * What the static timetable screen (activity_static_timetable) shows: loading, the info note, and
 * an error message with its button.
 */
class TimetableInfo {
    @JvmField
    val loading = ObservableBoolean()

    @JvmField
    val message = ObservableField<String>()

    @JvmField
    val infoVisible = ObservableBoolean()

    @JvmField
    val buttonText = ObservableField<String>()

    @JvmField
    val errorVisible = ObservableBoolean()
}
