package app.timetable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnetro.ahisab.preference.methodstatic.StaticTimeTableItemViewModel
import timetable.TimetableInfo

/**
 * State of the static timetable screen (the stored timetables) and of its edit dialog (the
 * timetable being edited).
 */
class StaticTimetableViewModel : ViewModel() {

    /** The timetable the edit dialog shows. */
    var item: StaticTimeTableItemViewModel? = null

    /** The stored timetables, as read by [StaticTimetableRefresher]. */
    val items = MutableLiveData<ArrayList<StaticTimeTableItemViewModel>>()

    /** What activity_static_timetable binds: loading, info note, error message. */
    val info = TimetableInfo()

    /** True while the timetables are read from disk. */
    val isLoading get() = info.loading
}
