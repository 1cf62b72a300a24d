package location.manual

import c5.A
import c5.I_2
import com.welnetro.ahisab.location.manual.LocationManualData

class LoadRegionsCoroutine(
    val owner: LocationManualViewModel,
    val regionId: String
) {
    var regionList: ArrayList<LocationManualData> = ArrayList()

    suspend fun run() {
        // A fresh list means a list already handed to cityLiveData is never mutated.
        regionList = ArrayList()
        A.m(I_2.a) { RegionFilterCoroutine(owner, regionId, regionList).run() }
        // The region is published before loading is cleared and cities are emitted, so observers
        // already see the selected region.
        owner.regionLiveData.j(regionId)
        owner.loading = false
        owner.cityLiveData.j(regionList)
    }
}
