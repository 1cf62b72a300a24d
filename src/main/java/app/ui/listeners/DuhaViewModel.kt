/*
 * Keeps the unsaved Duha choice in live values and keeps the picker's two wheel flags in step with
 * the kind: an observer on kind sets both flags whenever kind changes. observeForever has no
 * lifecycle, so the observer is added once at creation and removed in onCleared.
 */
package app.ui.listeners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import timepicker.TimePickerItem

/**
 * State of the Duha dialog until it is saved: the kind ("after" sunrise, "before" Dhuhr or
 * "custom" clock time) and the time of each kind, in hours. The kind decides which wheels the
 * layout shows: the clock-time wheels for "custom", the hour-minute wheels for every other kind.
 * The summary under the wheels is [label].
 */
class DuhaViewModel : TimePickerItem() {
    val kind = MutableLiveData<String?>()
    val afterTime = MutableLiveData<Double?>()
    val beforeTime = MutableLiveData<Double?>()
    val customTime = MutableLiveData<Double?>()

    /** Set once the stored settings were read, so a recreated dialog keeps the unsaved edits. */
    var initialized = false

    /**
     * A null or unknown kind counts as not custom, so the hour-minute wheels show.
     */
    private val kindObserver = Observer<String?> { kind ->
        showTimePicker.value = kind == "custom"
        showHourMinutePicker.value = kind != "custom"
    }

    /** The two wheel flags under the names the kind observer of ObservedDataHandler sets. */
    val customEnabled: MutableLiveData<Boolean> get() = showTimePicker
    val presetEnabled: MutableLiveData<Boolean> get() = showHourMinutePicker

    init {
        kind.observeForever(kindObserver)
    }

    override fun onCleared() {
        kind.removeObserver(kindObserver)
    }
}
