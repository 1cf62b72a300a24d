/*
 * Forwards each location update to the owning fetcher, together with the context given at
 * construction.
 */
package app.location2

import android.content.Context
import android.location.Location
import androidx.core.location.LocationListenerCompat

class GpsLocationListener(private val owner: LocationFetcher, private val context: Context) :
    LocationListenerCompat {
    override fun onLocationChanged(location: Location) {
        owner.onLocationReceived(context, location)
    }
}
