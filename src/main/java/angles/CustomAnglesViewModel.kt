/*
 * Four LiveData holders shared with AngleTextWatcher: a null angle means no number is typed, and a
 * null error means none is shown.
 */
package angles

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the custom angles dialog: the Fajr and Isha twilight angles (degrees) being typed and
 * the error (string resource) shown under each field.
 */
class CustomAnglesViewModel : ViewModel() {
    val fajrAngle = MutableLiveData<Double?>()
    val ishaAngle = MutableLiveData<Double?>()
    val fajrError = MutableLiveData<Int?>()
    val ishaError = MutableLiveData<Int?>()
}
