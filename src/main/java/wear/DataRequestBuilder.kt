/*
 * Builds a Wearable data-layer request for one path. Fields go into MapBuilder's ordered map, and
 * build copies them by runtime type into a fresh PutDataMapRequest's DataMap. The finished request
 * is marked urgent. Instances come only from create, and build can be called more than once over
 * the same map.
 */
package wear

import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest

/**
 * Collects the fields of one data item for [path] and turns them into an urgent
 * [PutDataRequest] for the Wearable data layer.
 */
class DataRequestBuilder private constructor(private val path: String) {

    /**
     * Callers fill this map before build; build reads it but does not clear it.
     */
    val mapBuilder = MapBuilder()

    /** The time of building, so that two sends with the same fields still differ. */
    fun addTimestamp() {
        mapBuilder.putLong(System.currentTimeMillis(), "timestamp")
    }

    fun build(): PutDataRequest {
        val request = PutDataMapRequest.create(path)
        val dataMap = request.dataMap
        for ((key, value) in mapBuilder.map) {
            // Values of any type not listed here, null among them, are skipped without error.
            when (value) {
                is String -> dataMap.putString(key, value)
                is Long -> dataMap.putLong(key, value)
                is Int -> dataMap.putInt(key, value)
                is Boolean -> dataMap.putBoolean(key, value)
                is Double -> dataMap.putDouble(key, value)
                is Float -> dataMap.putFloat(key, value)
            }
        }
        // setUrgent asks the data layer to sync the item without its usual delay.
        return request.asPutDataRequest().setUrgent()
    }

    /** The fields of the item by key; a null value is left out. */
    class MapBuilder {
        /**
         * Insertion order is kept, and putting the same key twice keeps only the last value.
         */
        val map = LinkedHashMap<String, Any?>()

        fun putLong(value: Long, key: String) {
            map[key] = value
        }

        /**
         * A null value is still stored, but build drops it at its type check.
         */
        fun putString(key: String, value: String?) {
            map[key] = value
        }
    }

    companion object {
        @JvmStatic
        fun create(path: String) = DataRequestBuilder(path)
    }
}
