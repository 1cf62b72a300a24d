package app.location3

import android.content.Context
import androidx.lifecycle.B_2
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.CameraPosition
import requests.LocationLoader

class LocationSearchViewModel : ViewModel() {
    var loading: Boolean = false
    val loadingState: B_2<Boolean> = B_2()
    var mapLoader: LocationLoader? = null
    var ready: Boolean = false
    var cameraPosition: CameraPosition? = null
    /**
     * Starting coordinates. Both are plain vars that callers may replace.
     */
    var defaultLatitude: Double = 21.422528
    var defaultLongitude: Double = 39.826182

    fun loadLocation(context: Context, latitude: Double, longitude: Double) {
        // Drops any previous loader first, so only one subscription is active at a time.
        unloadLocation()
        val loader = LocationLoader(context, 108, latitude, longitude, -1.0, null)
        loader.subscribe()
        mapLoader = loader
        // loadingState is true after a new subscription and false after unload or clearing.
        loadingState.j(true)
    }

    private fun unloadLocation() {
        mapLoader?.unsubscribe()
        loadingState.j(false)
    }

    override fun onCleared() {
        unloadLocation()
    }
}
