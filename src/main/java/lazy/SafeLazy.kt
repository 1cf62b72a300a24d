/*
 * Computes a value at most once per successful initialization and caches it, using double-checked
 * locking: a volatile read serves later calls without locking, and a synchronized re-check stops
 * two threads from both running the initializer. The file-level suppression allows access to the
 * standard library's internal UNINITIALIZED_VALUE sentinel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lazy

import java.io.Serializable

import kotlin.UNINITIALIZED_VALUE

class SafeLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE
    
    private val lock = this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 != UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 != UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST")
                    _v2 as T
                } else {
                    // If the initializer throws, _value stays unset and initializer is kept, so
                    // the next read retries.
                    val value = initializer!!()
                    _value = value
                    // Dropping the initializer releases whatever it captured once the value is
                    // stored.
                    initializer = null
                    value
                }
            }
        }

    override fun isInitialized(): Boolean = _value != UNINITIALIZED_VALUE

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
