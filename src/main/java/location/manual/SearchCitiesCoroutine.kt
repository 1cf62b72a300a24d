/*
 * Matches the query case-insensitively against the whole title or otherName, not a substring,
 * keeps the first 100 hits, stamps each with its region's title resource in sum, and appends them
 * to results.
 */
package location.manual

import com.welnetro.ahisab.location.manual.LocationManualData

class SearchCitiesCoroutine(
    val owner: LocationManualViewModel,
    val query: String,
    val results: ArrayList<LocationManualData>
) {

    fun run(): Boolean {
        val sum = owner.cities
            .filter { cityData -> cityData.title.equals(query, ignoreCase = true) || cityData.otherName.equals(query, ignoreCase = true) }
            .take(100)

        sum.forEach { cityData ->
            cityData.sum = RegionNames.getTitleRes(cityData.regionId)
        }


        return results.addAll(sum)
    }
}
