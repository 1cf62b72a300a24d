/*
 * Runs SearchCitiesCoroutine on the Default dispatcher with regionId as the query, then sets
 * loading so LocationScrollListener stops saving positions, and posts the hits to cityLiveData.
 */
package location.manual

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.welnetro.ahisab.location.manual.LocationManualData

class ShowRegionsCoroutine(
    val owner: LocationManualViewModel,
    val regionId: String
) {
    var regionList: ArrayList<LocationManualData> = ArrayList()

    suspend fun run() {
        regionList = ArrayList()
        withContext(Dispatchers.Default) { SearchCitiesCoroutine(owner, regionId, regionList).run() }
        owner.loading = true
        owner.cityLiveData.value = regionList
    }
}
