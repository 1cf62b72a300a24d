/*
 * Lets a Kotlin function value serve as a LiveData Observer; block runs on each change.
 */
package app.adapter

import androidx.lifecycle.Observer

/** Hands each value of a LiveData to [block]; [id] numbers the observers of a screen. */
class LiveDataObserver<T>(val id: Int, private val block: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = block(value)
}
