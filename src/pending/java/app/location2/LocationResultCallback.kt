package app.location2

import android.content.Context
import android.os.RemoteException
import app.listener2.ResourceLabels
import app.locationapi2.LocationUpdatesCallback
import com.google.android.gms.internal.location.q_2
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.d_2

// mode 0 forwards locations to a fetcher, mode 1 completes a one-shot request and unregisters itself
class LocationResultCallback private constructor(
    private val mode: Int,
    private var payload1: Any,
    private var payload2: Any
) : LocationUpdatesCallback() {

    /**
     * Fetcher mode keeps the context in payload1 and the fetcher in payload2, so the result branch
     * can pass the context back with each location.
     */
    constructor(fetcher: LocationFetcher, context: Context) : this(0, context, fetcher)

    /**
     * One-shot mode keeps the client in payload1 and the completion source in payload2; the result
     * branch casts them in that order.
     */
    constructor(client: q_2, completionSource: d_2) : this(1, client, completionSource)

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
            else -> {
                (payload2 as d_2).d(result.lastLocation)
                // After completing with the last location (possibly null), the one-shot request
                // removes its own listener; a remote failure here is ignored because the result
                // was already delivered.
                try {
                    (payload1 as q_2).z(
                        ResourceLabels.createKey(this@LocationResultCallback,"GetCurrentLocation"),
                        false,
                        d_2()
                    )
                } catch (e: RemoteException) {
                    // Ignore the update
                }
            }
        }
    }
}
