/*
 * Keeps closeables in an insertion-ordered set guarded by lock. After closed is set, addCloseable
 * closes each new item immediately instead of storing it.
 */
package app.coroutine

class CloseableTracker {
    val lock: LockObject
    val keyedCloseables: MutableMap<String, AutoCloseable?>
    val closeables: MutableSet<AutoCloseable?>

    @Volatile
    var closed: Boolean

    init {
        lock = LockObject()
        keyedCloseables = LinkedHashMap()
        closeables = LinkedHashSet()
        closed = false
    }

    fun addCloseable(closeable: AutoCloseable) {
        if (closed) {
            closeQuietly(closeable)
            return
        }
        synchronized(lock) { closeables.add(closeable) }
    }

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
        }
    }
}
