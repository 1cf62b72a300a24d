/*
 * Gives callers the Wearable data layer's DataClient for a context, fetched with a new
 * Wearable.getDataClient call each time.
 */
package wear

import android.content.Context
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.Wearable

/**
 * The Wearable data client. Without Google Play services (or without a paired watch) its calls
 * fail with an ApiException, which the senders in WearDataSync catch: nothing reaches a watch.
 */
object WearableClientProvider {

    @JvmStatic
    fun getDataClient(context: Context): DataClient = Wearable.getDataClient(context)
}
