/*
 * Gives DiffUtil the sizes of two lists fixed at construction and checks content by equality,
 * leaving areItemsTheSame to subclasses.
 */
package s0

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of two lists of row data (data classes): subclasses say which rows are the same item,
 * rows with equal data have the same content.
 */
abstract class ListDiffCallback(private val oldItems: List<Any?>, private val newItems: List<Any?>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * With data classes, equals compares every constructor property, so one changed field marks
     * the row as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
