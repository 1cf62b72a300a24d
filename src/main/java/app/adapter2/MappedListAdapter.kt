package app.adapter2

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class MappedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val items = ArrayList<Any?>()
    abstract fun mapItem(item: Any?): Any?
    fun submitItems(newItems: ArrayList<Any?>) {
        // The diff is dispatched before the backing list is replaced with the mapped items.
        val diffResult = DiffUtil.calculateDiff(createDiffCallback(newItems))
        // The diff runs against the old items, so the notifications go out before the list is
        // rebuilt.
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        items.clear()
        // Each item goes through mapItem, so items holds mapped values, not the submitted ones.
        for (item in newItems) { items.add(mapItem(item)) }
    }
    /** The widget editor's row loader hands its rows over under this name. */
    fun setItems(newItems: List<Any?>) = submitItems(ArrayList(newItems))
    abstract fun createDiffCallback(newItems: List<Any?>): DiffUtil.Callback
    final override fun getItemCount(): Int = items.size
}
