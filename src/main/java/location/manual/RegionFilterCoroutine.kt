/*
 * Appends the cities whose regionId equals regionId to results and returns whether any were added.
 */
package location.manual

import com.welnetro.ahisab.location.manual.LocationManualData

class RegionFilterCoroutine(
    val owner: LocationManualViewModel,
    val regionId: String,
    val results: ArrayList<LocationManualData>
) {

    fun run(): Boolean {
        return results.addAll(owner.cities.filter { it.regionId == regionId })
    }
}
