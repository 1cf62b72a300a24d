/*
 * Rows live in a private list that currentItems exposes read-only. getItemCount and getItem both
 * read that list, so getItem throws for a position outside it.
 */
package base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A list adapter over copies of its items; a subclass says how rows are diffed and copied. */
abstract class BaseAdapter<T> : RecyclerView.Adapter<BaseViewHolder>() {

    private val items = ArrayList<T>()

    fun currentItems(): List<T> = items

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    abstract fun createDiffCallback(newItems: List<T>): DiffUtil.Callback

    abstract fun copyItem(item: T): T
}
