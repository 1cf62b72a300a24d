/*
 * Runs one reverse-geocoding request at a time. start cancels any earlier job, looks up the name
 * on the IO dispatcher, and posts the LocationDetail from the main thread. cancel stops a pending
 * post.
 */
package geocoding

import android.content.Context
import android.location.Geocoder
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.location.network.LocationDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Locale

/**
 * Names the place at [latitude]/[longitude] with the platform geocoder and posts the result as a
 * [LocationDetail] under [reqCode] on the main thread. The name is empty when the geocoder is
 * absent or finds nothing; elevation and time zone are passed on as given.
 */
class LocationRequestJob(
    context: Context,
    private val reqCode: Int,
    private val latitude: Double,
    private val longitude: Double,
    private val elevation: Double,
    private val timeZoneId: String
) {
    /**
     * Only the application context is kept, so a running lookup holds no activity.
     */
    private val appContext = context.applicationContext
    private var job: Job? = null

    val isRunning: Boolean
        get() = job?.isActive == true

    fun start() {
        // Ensures only the newest request posts; an earlier one for a different point is dropped.
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            // withContext throws CancellationException on return once the job is cancelled. A
            // cancelled job therefore posts nothing, even though the blocking geocoder call runs
            // to its end.
            val placeName = withContext(Dispatchers.IO) { placeName() }
            DeviceUtils.postLocationDetail(LocationDetail().also {
                it.reqCode = reqCode
                it.name = placeName
                it.latitude = latitude
                it.longitude = longitude
                it.elevation = elevation
                it.timeZoneId = timeZoneId
            })
        }
    }

    fun cancel() {
        job?.cancel()
    }

    private fun placeName(): String {
        if (!Geocoder.isPresent()) return ""
        return try {
            @Suppress("DEPRECATION")
            val address = Geocoder(appContext, Locale.getDefault())
                .getFromLocation(latitude, longitude, 1)?.firstOrNull() ?: return ""
            // Example: an address with no locality but a subAdminArea gives the subAdminArea, and
            // one with none of the three gives an empty name.
            address.locality ?: address.subAdminArea ?: address.adminArea ?: ""
        } catch (e: IOException) {
            ""
        } catch (e: IllegalArgumentException) {
            ""
        }
    }
}
