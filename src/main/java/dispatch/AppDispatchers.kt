/*
 * Gives Java and Kotlin code one static place for the Default and IO coroutine dispatchers. IO is
 * the same dispatcher as io.
 */
package dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object AppDispatchers {
    /** CPU work. */
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.Default

    /** Blocking file, database and network work. */
    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val IO: CoroutineDispatcher = Dispatchers.IO
}
