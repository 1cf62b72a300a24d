/*
 * LiveData holder for the Jumaah dialog that survives recreation; the dialog fills it once and
 * then edits it in place.
 */
package app.listener

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the Jumaah dialog until it is saved: whether a custom Friday prayer time is on, the
 * time (hours of the day) and the summary text shown under the picker.
 */
class JumaahViewModel : ViewModel() {
    /**
     * All three fields are nullable and stay null until the stored settings are loaded into them.
     */
    val enabled = MutableLiveData<Boolean?>()
    val time = MutableLiveData<Double?>()
    val summary = MutableLiveData<String?>()

    /** Set once the stored settings were read, so a recreated dialog keeps the unsaved edits. */
    var isInitialized = false
}
