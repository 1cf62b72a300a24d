package app.adapter2

import androidx.recyclerview.widget.V_2
import androidx.recyclerview.widget.c0_2
import androidx.recyclerview.widget.c_2

abstract class MappedListAdapter : c0_2() {
    @JvmField
    val items = ArrayList<Any?>()
    abstract fun mapItem(item: Any?): Any?
    fun submitItems(newItems: ArrayList<Any?>) {
        // The diff is dispatched before the backing list is replaced with the mapped items.
        val diffResult = c_2.c(createDiffCallback(newItems))
        // The diff runs against the old items, so the notifications go out before the list is
        // rebuilt.
        diffResult.a(V_2(this))
        items.clear()
        // Each item goes through mapItem, so items holds mapped values, not the submitted ones.
        for (item in newItems) { items.add(mapItem(item)) }
    }
    abstract fun createDiffCallback(newItems: List<Any?>): c_2
    final override fun getItemCount(): Int = items.size
}
