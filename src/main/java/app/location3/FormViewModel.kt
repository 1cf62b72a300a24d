/*
 * State for the search-location info dialog, kept across recreation. Typed fields are nullable
 * LiveData, errors and labels are data-binding observables, and the place details are plain
 * fields.
 */
package app.location3

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The form of the search-location info dialog (dialog_search_info_location): the texts as typed,
 * the zone id and the zone as the field shows it, the errors (string resources, 0 for none), the
 * coordinate labels, and the place's area, region and country handed on with a save.
 */
class FormViewModel : ViewModel() {
    /**
     * Every field holds raw text as typed, including the coordinates and altitude.
     */
    val name = MutableLiveData<String?>()
    val latitude = MutableLiveData<String?>()
    val longitude = MutableLiveData<String?>()
    val altitude = MutableLiveData<String?>()
    val timeZoneId = MutableLiveData<String?>()
    /**
     * Display text of the zone in timeZoneId.
     */
    val timeZoneLabel = MutableLiveData<String?>()

    /**
     * ObservableInt starts at 0, so each field begins with no error.
     */
    val nameError = ObservableInt()
    val latitudeError = ObservableInt()
    val longitudeError = ObservableInt()
    val altitudeError = ObservableInt()
    val timeZoneError = ObservableInt()
    /**
     * Null until the dialog sets them.
     */
    val latitudeLabel = ObservableField<String>()
    val longitudeLabel = ObservableField<String>()

    /**
     * Not shown in the form; null when the place gave none.
     */
    var area: String? = null
    var region: String? = null
    var country: String? = null
}
