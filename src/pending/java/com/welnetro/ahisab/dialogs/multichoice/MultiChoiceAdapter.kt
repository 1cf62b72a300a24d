package com.welnetro.ahisab.dialogs.multichoice

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.welnetro.ahisab.R
import databinding.ItemMultiChoiceBinding
import recycler.BaseDiffCallback
import recycler.BaseItemView
import recycler.BaseRecyclerAdapter
import recycler.BaseViewHolder

/**
 * Adapter for a multi-choice list; clicks are passed back by position, not by item.
 */
class MultiChoiceAdapter(private val listener: MultiChoiceAdapterI):
    BaseRecyclerAdapter<MultiChoiceData, BaseViewHolder>(){

    interface MultiChoiceAdapterI {
        fun onItemClick(position: Int)
    }

    override fun createDiffCallback(newItems: List<MultiChoiceData>): DiffUtil.Callback {
        return MultiChoiceDiffCallback(newItems, this, getCurrentItems())
    }

    class MultiChoiceDiffCallback(private val newList: List<MultiChoiceData>,
                            private val adapter: MultiChoiceAdapter,
                            oldList: ArrayList<MultiChoiceData>):
        BaseDiffCallback<MultiChoiceData>(oldList, newList) {

        /**
         * As with the colour list, the old item comes from the adapter, so the diff must run
         * before its items change.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = adapter.getItem(oldItemPosition)
            val newItem = newList[newItemPosition]
            // Items are matched by their position field, not by their index in the list, so
            // reordered entries keep their identity.
            return oldItem.position == newItem.position
        }
    }

    override fun copyItem(item: MultiChoiceData): MultiChoiceData {
        return item.copy()
    }

    /**
     * Variable 1 is the item and variable 5 is the listener; these ids must match those declared
     * in item_multi_choice.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val binding = holder.getBindingView().dataBinding
        binding.setVariable(1, getItem(position))
        binding.setVariable(5, listener)

        // A null titleText leaves the text already in the recycled view, so it may show the title
        // of an earlier item.
        getItem(position).titleText?.let {
            (holder.getBindingView().dataBinding as ItemMultiChoiceBinding).tvTitle.text = it
        }
        binding.j()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            BaseItemView(parent.context, R.layout.item_multi_choice)
        ).build()
    }
}
