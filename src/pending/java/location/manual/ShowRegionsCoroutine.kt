package location.manual

import c5.A
import c5.I_2
import com.welnetro.ahisab.location.manual.LocationManualData

class ShowRegionsCoroutine(
    val owner: LocationManualViewModel,
    val regionId: String
) {
    var regionList: ArrayList<LocationManualData> = ArrayList()

    suspend fun run() {
        regionList = ArrayList()
        A.m(I_2.a) { SearchCitiesCoroutine(owner, regionId, regionList).run() }
        // Setting loading to true stops the scroll listener from overwriting selectedIndex while
        // search results are shown.
        owner.loading = true
        owner.cityLiveData.j(regionList)
    }
}
