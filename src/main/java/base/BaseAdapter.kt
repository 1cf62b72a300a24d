package base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/** A list adapter over copies of its items; a subclass says how rows are diffed and copied. */
abstract class BaseAdapter<T> : RecyclerView.Adapter<BaseViewHolder>() {

    private val items = ArrayList<T>()

    fun currentItems(): List<T> = items

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    /** Shows [newItems]: the rows are diffed against the current ones, then copies are kept. */
    fun submitItems(newItems: List<T>) {
        val diffResult = DiffUtil.calculateDiff(createDiffCallback(newItems))
        diffResult.dispatchUpdatesTo(this)
        items.clear()
        newItems.mapTo(items) { copyItem(it) }
    }

    abstract fun createDiffCallback(newItems: List<T>): DiffUtil.Callback

    abstract fun copyItem(item: T): T
}
