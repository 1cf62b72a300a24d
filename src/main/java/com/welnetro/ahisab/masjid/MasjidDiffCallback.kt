/*
 * Treats an old and a new MasjidData as the same row when their ids match; old items are read from
 * the adapter, so it must still hold the old list while diffing.
 */
package com.welnetro.ahisab.masjid

import app.masjid.MasjidData
import s0.ListDiffCallback

class MasjidDiffCallback(private val newItems: List<MasjidData>,
                         private val adapter: MasjidAdapter,
                         oldItems: List<MasjidData>)
    : ListDiffCallback(oldItems, newItems) {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        adapter.getItem(oldItemPosition).id == newItems[newItemPosition].id
}
