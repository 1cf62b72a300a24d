/*
 * Matches old and new PreferenceData rows by id for DiffUtil; old rows come from the adapter's
 * getItem, so the diff must run before the adapter swaps in newItems.
 */
package com.welnetro.ahisab.preference

import s0.ListDiffCallback

class PreferenceDiffCallback(private val newItems: List<PreferenceData>,
                             private val adapter: PreferenceAdapter,
                             oldItems: List<PreferenceData>)
    : ListDiffCallback(oldItems, newItems) {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        adapter.getItem(oldItemPosition).id == newItems[newItemPosition].id

}
