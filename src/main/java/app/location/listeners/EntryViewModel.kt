/*
 * State for the edit-location form, kept across recreation. Typed text lives in nullable LiveData,
 * picked values are paired with their display text, and errors and labels use data-binding
 * observables.
 */
package app.location.listeners

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnetro.ahisab.preference.adjustment.Adjustment

/**
 * The edit-location form: what the fields hold (texts as typed), what they show for the picked
 * values, and their errors (string resources, 0 for none) and helper labels.
 */
class EntryViewModel : ViewModel() {

    /** The location's name. */
    val cityName = MutableLiveData<String?>()
    /**
     * Coordinates and elevation are kept as the raw typed text and are not parsed here.
     */
    val latitudeText = MutableLiveData<String?>()
    val longitudeText = MutableLiveData<String?>()
    val elevationText = MutableLiveData<String?>()

    /** The zone id ("default_time_zone" is the device's) and the zone as the field shows it. */
    val timezoneId = MutableLiveData<String?>()
    /**
     * Display text of the chosen zone in timezoneId.
     */
    val sanitizedText = MutableLiveData<String?>()

    /** The calculation method's id and its name as the field shows it. */
    val methodName = MutableLiveData<String?>()
    /**
     * Display name of the method whose id is in methodName.
     */
    val locationName = MutableLiveData<String?>()

    /** The minute corrections and their summary. */
    val adjustments = MutableLiveData<ArrayList<Adjustment>?>()
    /**
     * Summary text for the list in adjustments.
     */
    val adjustmentText = MutableLiveData<String?>()

    /** Which of the optional fields (elevation, method, corrections) the form has. */
    val hasAltitudeLiveData = MutableLiveData(false)
    /**
     * Both start as false, so a new form hides these fields until it is set up.
     */
    val calcMethodEnabledLiveData = MutableLiveData(false)
    val adjustmentEnabledLiveData = MutableLiveData(false)

    /**
     * ObservableInt starts at 0, so every error starts as "none".
     */
    val errorMessageRes = ObservableInt()
    val latitudeError = ObservableInt()
    val longitudeError = ObservableInt()
    val elevationError = ObservableInt()
    /**
     * Start as null until the form sets them.
     */
    val latitudeLabel = ObservableField<String>()
    val longitudeLabel = ObservableField<String>()

    /** Set once the intent's extras are in the form, so a recreated screen keeps the edits. */
    var restored = false
}
