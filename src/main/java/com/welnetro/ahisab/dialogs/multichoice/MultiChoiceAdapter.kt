/*
 * Lists MultiChoiceData rows, each inflated from item_multi_choice through
 * SingleChoiceItemBinding. Each row's binding receives its item and the MultiChoiceAdapterI
 * listener, whose onItemClick takes a position. createDiffCallback pairs old rows, read through
 * the adapter, with new rows by their position field.
 */
package com.welnetro.ahisab.dialogs.multichoice

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.welnetro.ahisab.R
import app.adapter2.BindingViewHolder
import app.adapter2.SingleChoiceItemBinding
import app.databinding.MultiChoiceItemBinding
import s0.BaseBindingAdapter
import s0.ListDiffCallback

class MultiChoiceAdapter(private val listener: MultiChoiceAdapterI):
    BaseBindingAdapter<MultiChoiceData>(){

    interface MultiChoiceAdapterI {
        fun onItemClick(position: Int)
    }

    override fun createDiffCallback(newItems: List<MultiChoiceData>): DiffUtil.Callback {
        return MultiChoiceDiffCallback(newItems, this, currentItems())
    }

    class MultiChoiceDiffCallback(private val newList: List<MultiChoiceData>,
                            private val adapter: MultiChoiceAdapter,
                            oldList: List<MultiChoiceData>):
        ListDiffCallback(oldList, newList) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = adapter.getItem(oldItemPosition)
            val newItem = newList[newItemPosition]
            // Rows match only when their position fields are equal. An item whose position value
            // changes is seen as one removal plus one insertion.
            return oldItem.position == newItem.position
        }
    }

    override fun copyItem(item: MultiChoiceData): MultiChoiceData {
        return item.copy()
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.bindingView().dataBinding
        binding.setVariable(1, getItem(position))
        // The listener is bound into variable slot 5, while the item goes into slot 1.
        binding.setVariable(5, listener)

        // The title is written straight to titleView only when titleText is non-null. With a null
        // title, the view keeps whatever text it already had.
        getItem(position).titleText?.let {
            (holder.bindingView().dataBinding as MultiChoiceItemBinding).titleView.text = it
        }
        // This applies the bound variables immediately, so the row shows the new item at once
        // rather than after a deferred binding pass.
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // viewType is unused, so every row inflates the same layout.
        return BindingViewHolder(
            SingleChoiceItemBinding(parent.context, R.layout.item_multi_choice)
        ).build()
    }
}
