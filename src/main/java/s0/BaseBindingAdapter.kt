/*
 * Subclasses supply a diff callback and a copy function. submitItems diffs the new list against
 * the kept copies, sends the inserts, removals, moves and changes to the RecyclerView, and only
 * then swaps in new copies.
 */
package s0

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.BindingViewHolder

/**
 * List adapter over rows of one data type [T] shown in binding row views. New lists are diffed
 * against the current one (subclasses say how) and kept as copies, so later edits of the caller's
 * items do not change the shown rows unnoticed.
 */
abstract class BaseBindingAdapter<T> : RecyclerView.Adapter<BindingViewHolder>() {

    private val items = ArrayList<T>()

    abstract fun createDiffCallback(newItems: List<T>): DiffUtil.Callback

    abstract fun copyItem(item: T): T

    fun currentItems(): List<T> = items

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    /** Shows [newItems]: the changes against the current rows are dispatched, then the copies kept. */
    fun submitItems(newItems: List<T>) {
        // createDiffCallback receives only the new list, so the old rows must come from
        // currentItems(), which still holds them at this point; the diff runs synchronously on the
        // calling thread.
        val diffResult = DiffUtil.calculateDiff(createDiffCallback(newItems))
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
        items.clear()
        for (item in newItems) items.add(copyItem(item))
    }
}
