/*
 * Rebuilds the view model's full location list: default entries, a type 2 "SPACE" separator, then
 * saved locations loaded from the database on the IO dispatcher. databaseReady is set to true for
 * the duration of the load and back to false once the new list is published to owner.locations.
 */
package app.location

import android.content.Context
import com.welnetro.ahisab.location.LocationData
import com.welnetro.ahisab.room.location.LocationDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RefreshLocationListTask(
    private val owner: LocationViewModel,
    private val context: Context,
) {

    suspend fun execute() {
        owner.databaseReady = true
        val defaultLocations = ArrayList<LocationData>()
        defaultLocations.addAll(LocationViewModel.buildDefaultLocations(context))
        defaultLocations.add(LocationData("SPACE", 2))
        val fetchJob = withContext(Dispatchers.IO) {
            val mRoomLocations = ArrayList<LocationData>()
            // Every saved location after the first one is built with a divider
            LocationDatabase.getInstance(context).locationDao().getAll()?.forEachIndexed { index, item ->
                val divider = index != 0
                mRoomLocations.addAll(LocationViewModel.buildRoomLocations(context, item, divider))
            }
            return@withContext mRoomLocations
        }
        // With no saved rows, a type 1 "EMPTY" placeholder follows the separator instead.
        if (fetchJob.isEmpty()) defaultLocations.add(LocationData("EMPTY", 1)) else defaultLocations.addAll(fetchJob)
        owner.locations.value = defaultLocations
        owner.databaseReady = false
    }
}
