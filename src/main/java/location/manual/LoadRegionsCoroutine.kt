/*
 * Collects one region's cities on the Default dispatcher, then back in the caller's context
 * publishes the region id, clears loading and posts the list, in that order for observers.
 */
package location.manual

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.welnetro.ahisab.location.manual.LocationManualData

class LoadRegionsCoroutine(
    val owner: LocationManualViewModel,
    val regionId: String
) {
    var regionList: ArrayList<LocationManualData> = ArrayList()

    suspend fun run() {
        regionList = ArrayList()
        withContext(Dispatchers.Default) { RegionFilterCoroutine(owner, regionId, regionList).run() }
        owner.regionLiveData.value = regionId
        owner.loading = false
        owner.cityLiveData.value = regionList
    }
}
