/*
 * Looks up the id by reflection on R.string; an unknown id throws NoSuchFieldException.
 */
package location.manual

import com.welnetro.ahisab.R

/** Titles of the city-list regions: a region id (its asset file name) names its string resource. */
object RegionNames {
    @JvmStatic
    fun getTitleRes(regionId: String): Int = R.string::class.java.getField(regionId).getInt(null)
}
