/*
 * DiffUtil reads both sizes, then compares positions pairwise through equals; @JvmOverloads lets
 * Java callers leave out kind.
 */
package app.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Compares an adapter's current [oldItems] with [newItems] before they replace them. The row data
 * are value classes (data classes), so an item is the same, with the same content, when it is
 * equal. [kind] tells which list the diff is for.
 */
class ItemDiffCallback @JvmOverloads constructor(
    val newItems: List<Any?>,
    val adapter: RecyclerView.Adapter<*>,
    val oldItems: List<Any?>,
    val kind: Int = 0
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * Both checks use equality, so an edited row is never matched as the same item; DiffUtil
     * reports it as removed and inserted rather than changed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
