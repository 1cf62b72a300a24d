/*
 * Keeps Room's multi-instance invalidation callbacks registered, and drops a client's name from
 * the service when its process dies.
 */
package invalidation

import android.os.IInterface
import android.os.RemoteCallbackList
import androidx.room.IMultiInstanceInvalidationCallback
import androidx.room.MultiInstanceInvalidationService

/**
 * A RemoteCallbackList sub-class to maintain invalidation observers.
 */
class InvalidationCallbackList(
    @JvmField val service: MultiInstanceInvalidationService
) : RemoteCallbackList<IMultiInstanceInvalidationCallback>() {

    override fun onCallbackDied(callback: IMultiInstanceInvalidationCallback, cookie: Any) {
        // The cookie must be an Int key into clientNames; any other type makes this cast throw.
        service.clientNames.remove(cookie as Int)
    }
}
