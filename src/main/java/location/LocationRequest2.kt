package location

import android.content.Context

/** A place to name by reverse geocoding (EventLoadTask kind 1). */
class LocationRequest2(val context: Context, val latitude: Double, val longitude: Double)
