/*
 * Extras holder that copies the given extras' entries at construction and returns null for a
 * missing key.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras.Key

@Suppress("UNCHECKED_CAST")
class MutableCreationExtras(initialExtras: CreationExtras = Empty):
    CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    override fun <T> get(key: Key<T>) = this.map[key] as? T
}
