/*
 * Keeps its own copies of the submitted items. The diff therefore compares the list as last shown
 * with the new one, even after the caller has changed its objects in place.
 */
package base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.BindingViewHolder

/**
 * A list adapter that shows copies of the items it is given, so later changes to the caller's
 * objects reach the list only through [submitList], which diffs the new list against the shown one.
 */
abstract class BaseListAdapter<T> : RecyclerView.Adapter<BindingViewHolder>() {

    /** The items shown. */
    val currentList = ArrayList<T>()

    fun getItem(position: Int): T = currentList[position]

    override fun getItemCount(): Int = currentList.size

    /** Compares [currentList] (still the shown one while the diff runs) with [newItems]. */
    abstract fun createDiffCallback(newItems: MutableList<T>): DiffUtil.Callback

    abstract fun copyItem(item: T): T

    fun submitList(items: List<T>) {
        val newItems = items.mapTo(ArrayList()) { copyItem(it) }
        // Computed before currentList is replaced, because the callback reads the old list through
        // it. It runs on the calling thread.
        val diff = DiffUtil.calculateDiff(createDiffCallback(newItems))
        currentList.clear()
        currentList.addAll(newItems)
        // Dispatched after the swap, so the item count that RecyclerView reads matches the
        // updates.
        diff.dispatchUpdatesTo(this)
    }
}
