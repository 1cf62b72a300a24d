/*
 * Lets DiffUtil treat rows with equal ids as the same item; the old row is taken from the
 * adapter's getItem, so the adapter must still hold the old list while the diff runs.
 */
package com.welnetro.ahisab.preference.adjustment

import s0.ListDiffCallback

class AdjustmentDiffCallback(private val newItems: List<AdjustmentItemData>,
                             private val adapter: AdjustmentAdapter,
                             oldItems: List<AdjustmentItemData>)
    : ListDiffCallback(oldItems, newItems) {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        adapter.getItem(oldItemPosition).id == newItems[newItemPosition].id
}
