/*
 * Holds the search screen's loading state and runs one location lookup job at a time. loadLocation
 * cancels any earlier job before it starts a new one and sets loadingState to true. unloadLocation
 * cancels the job and sets loadingState to false, and clearing the view model does the same.
 */
package app.location3

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.CameraPosition
import geocoding.LocationRequestJob

class LocationSearchViewModel : ViewModel() {
    var loading: Boolean = false
    val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    var mapLoader: LocationRequestJob? = null
    var ready: Boolean = false
    var cameraPosition: CameraPosition? = null
    var defaultLatitude: Double = 21.422528
    var defaultLongitude: Double = 39.826182

    fun loadLocation(context: Context, latitude: Double, longitude: Double) {
        unloadLocation()
        val loader = LocationRequestJob(context, 108, latitude, longitude, -1.0, "default_time_zone")
        loader.start()
        mapLoader = loader
        // LiveData value assignment must run on the main thread, so these methods must be called
        // from it.
        loadingState.value = true
    }

    fun unloadLocation() {
        mapLoader?.cancel()
        loadingState.value = false
    }

    override fun onCleared() {
        unloadLocation()
    }
}
