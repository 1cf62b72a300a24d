/*
 * Recycler adapter that shows MasjidData rows from the item_masjid layout, handing each row's
 * binding both its item and the MasjidAdapterI listener. List updates are diffed by
 * MasjidDiffCallback, which matches rows by id.
 */
package com.welnetro.ahisab.masjid

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.welnetro.ahisab.R
import app.masjid.MasjidData
import s0.BaseBindingAdapter
import app.adapter2.SingleChoiceItemBinding
import app.adapter2.BindingViewHolder

class MasjidAdapter(private val listener: MasjidAdapterI) : BaseBindingAdapter<MasjidData>() {

    interface MasjidAdapterI {
        fun onItemClicked(id: String)
    }

    /**
     * The old list passed in is the adapter's current items, matching the rows the callback reads
     * through getItem.
     */
    override fun createDiffCallback(newItems: List<MasjidData>) : DiffUtil.Callback = MasjidDiffCallback(newItems, this, currentItems())

    override fun copyItem(item: MasjidData) = item.copy()

    override fun onBindViewHolder(holder: BindingViewHolder, i: Int) {
        val binding = holder.bindingView().binding
        binding.setVariable(0x1, getItem(i))
        binding.setVariable(0x5, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder = BindingViewHolder(SingleChoiceItemBinding(parent.context, R.layout.item_masjid)).setup()
}
