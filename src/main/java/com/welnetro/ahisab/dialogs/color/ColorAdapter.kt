/*
 * Shows ColorData items in a RecyclerView, one ColorItemView per row. createDiffCallback builds a
 * callback that matches old rows to new rows by id, and onBindViewHolder passes each item and the
 * IColorAdapter callback into the row's data binding before refreshing the view.
 */
package com.welnetro.ahisab.dialogs.color

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.adapter2.BindingViewHolder
import app.color.dialog.ColorData
import app.color.dialog.ColorItemView
import s0.BaseBindingAdapter
import s0.ListDiffCallback

class ColorAdapter(private val iColorAdapter: IColorAdapter):
    BaseBindingAdapter<ColorData>(){

    interface IColorAdapter {
        fun onColorSelected(item: ColorData)
    }

    override fun createDiffCallback(newItems: List<ColorData>): DiffUtil.Callback {
        // currentItems() supplies the old list that newItems is diffed against.
        return ColorDiffCallback(newItems, this, currentItems())
    }

    class ColorDiffCallback(private val newList: List<ColorData>,
                            private val adapter: ColorAdapter,
                            oldList: List<ColorData>):
        ListDiffCallback(oldList, newList) {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // The old item is read through adapter.getItem, not oldList, so the adapter must still
            // hold the old items while the diff runs.
            val oldItem = adapter.getItem(oldItemPosition)
            val newItem = newList[newItemPosition]
            // Rows with equal ids (for example id 3 in both lists) count as the same item. Content
            // comparison is not overridden here.
            return oldItem.id == newItem.id
        }
    }

    override fun copyItem(item: ColorData): ColorData {
        return item.copy()
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.bindingView()
        binding.dataBinding.setVariable(1, getItem(position))
        // Both variables are set before refresh so the view reads the current item and callback.
        binding.dataBinding.setVariable(2, iColorAdapter)
        (binding as ColorItemView).refresh()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // viewType is ignored, so every row is a fresh ColorItemView built in code.
        val colorItem = ColorItemView(parent.context)
        return BindingViewHolder(colorItem).build()
    }
}
