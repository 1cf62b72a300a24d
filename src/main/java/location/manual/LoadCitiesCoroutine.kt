/*
 * Fills the view model's shared regions and cities lists from the asset files under "cities", one
 * region per file. Each file is decrypted whole with a key built from its name, then read line by
 * line: header lines name a time zone and the rows below them are cities in that zone.
 * ReloadCoroutine runs this on the IO dispatcher and publishes the lists after it returns.
 */
package location.manual

import android.content.Context
import app.timetable.ItemComparator
import com.welnetro.ahisab.helpers.DeviceUtils
import com.welnetro.ahisab.location.manual.LocationManualData
import app.text.StringFormatter
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.TimeZone
import kotlin.text.Charsets

class LoadCitiesCoroutine(
    val owner: LocationManualViewModel,
    val context: Context
) {

    suspend fun run() {
        // Skipped once both lists hold entries, so later reloads reuse the parsed data.
        if (owner.cities.isEmpty() || owner.regions.isEmpty()) {
            val availableIDs = TimeZone.getAvailableIDs()
            val list = context.getAssets().list("cities")
            val cities = owner.cities
            if (list != null) {
                for (file in list) {
                    // The name without ".txt" is the region id kept on the region and on each of
                    // its cities.
                    val removeSuffix = file.removeSuffix(".txt")
                    owner.regions.add(
                        LocationManualData(
                            removeSuffix,
                            context.getString(RegionNames.getTitleRes(removeSuffix))
                        )
                    )
                    // Digits interleaved with the reversed "<region>_<region>" text to form the file key
                    val listOf = listOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
                    val sb = StringBuilder()
                    val sb2 = StringBuilder()
                    sb2.append(removeSuffix)
                    sb2.append('_')
                    sb2.append(removeSuffix)
                    val reverse = sb2.toString().reversed()
                    var i = 0
                    for (charAt in reverse) {
                        val index = i + 1
                        sb.append(charAt)
                        sb.append(listOf[i])
                        i = index
                    }
                    // The key is the interleaved text followed by its own reverse, so it reads the
                    // same from either end.
                    val sb3 = StringBuilder()
                    sb3.append(sb.toString())
                    val sb4 = StringBuilder()
                    sb4.append(sb)
                    sb3.append(sb4.reversed().toString())
                    val bufferedReader = BufferedReader(
                        InputStreamReader(context.getAssets().open("cities/$file"), Charsets.UTF_8)
                    )
                    var lastCategoryName: String? = null
                    var isCategory = false
                    // Restarts at 0 for each file, so city ids are unique only within one region.
                    var count = 0
                    for (line in DeviceUtils.decrypt(sb3.toString(), bufferedReader.readText()).split("\n")) {
                        val split = line.split(",")
                        // A row like "Foo;Bar,12.5,41.3" is a city: name "Foo", otherName joins
                        // "Bar" with the region title, longitude 12.5, latitude 41.3; a
                        // non-numeric coordinate throws out of run.
                        if (split.size != 1 && !split.get(1).isEmpty()) {
                            // Rows under an unknown zone id, or before any header, are dropped, so
                            // lastCategoryName!! below never sees null.
                            if (!isCategory) continue
                            val names = split.get(0).split(";")
                            val name = names.get(0)
                            val otherName = StringFormatter.join(
                                if (names.size > 1) split.get(0).removePrefix("$name;") else "",
                                context.getString(RegionNames.getTitleRes(removeSuffix))
                            )
                            cities.add(
                                LocationManualData(
                                    count.toString(),
                                    name,
                                    regionId = removeSuffix,
                                    latitude = split.get(2).toDouble(),
                                    longitude = split.get(1).toDouble(),
                                    timezoneId = lastCategoryName!!,
                                    otherName = otherName
                                )
                            )
                            count++
                            continue
                        }
                        // Any other line is a header whose first field becomes the zone for the
                        // rows after it.
                        lastCategoryName = split.get(0)
                        isCategory = availableIDs.contains(lastCategoryName)
                    }
                }
            }
            if (owner.regions.size > 1) {
                owner.regions.sortWith(ItemComparator(3))
            }
            if (owner.cities.size > 1) {
                owner.cities.sortWith(ItemComparator(4))
            }
        }
    }
}
