package app.location2

import android.content.Context
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

// mode 0 forwards locations to a fetcher
class LocationResultCallback private constructor(
    private val mode: Int,
    private var payload1: Any,
    private var payload2: Any
) : LocationCallback() {

    /**
     * Fetcher mode keeps the context in payload1 and the fetcher in payload2, so the result branch
     * can pass the context back with each location.
     */
    constructor(fetcher: LocationFetcher, context: Context) : this(0, context, fetcher)

    override fun onLocationResult(result: LocationResult) {
        when (mode) {
            0 -> {
                val location = result.lastLocation
                // Results with no last location are dropped in fetcher mode, so the fetcher never
                // sees a null location.
                if (location != null) {
                    (payload2 as LocationFetcher).onLocationReceived(payload1 as Context, location)
                }
            }
        }
    }
}
