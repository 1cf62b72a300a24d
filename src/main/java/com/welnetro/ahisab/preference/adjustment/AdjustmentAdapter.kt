/*
 * Recycler adapter for rows built from item_adjustment. Each row's ItemAdjustmentBinding gets its
 * AdjustmentItemData and the AdjustmentAdapterI listener. The value text takes a color from the
 * current theme depending on whether the value is zero. AdjustmentDiffCallback matches rows by id.
 */
package com.welnetro.ahisab.preference.adjustment

import app.theme.ThemeManager
import androidx.recyclerview.widget.DiffUtil
import android.view.ViewGroup
import com.welnetro.ahisab.R
import s0.BaseBindingAdapter
import app.adapter2.SingleChoiceItemBinding
import app.adapter2.BindingViewHolder
import bindings.ItemAdjustmentBinding

class AdjustmentAdapter(adjustmentAdapterI: AdjustmentAdapterI) : BaseBindingAdapter<AdjustmentItemData>() {

    interface AdjustmentAdapterI {
        fun onAdjustValue(id: String, value: Int)
    }

    private val listener = adjustmentAdapterI

    override fun createDiffCallback(newItems: List<AdjustmentItemData>) : DiffUtil.Callback = AdjustmentDiffCallback(newItems, this, currentItems())

    override fun copyItem(item: AdjustmentItemData) = item.copy()

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder = BindingViewHolder(SingleChoiceItemBinding(parent.context, R.layout.item_adjustment)).setup()

    override fun onBindViewHolder(holder: BindingViewHolder, i: Int) {
        // The cast holds only because every holder is created from item_adjustment in
        // onCreateViewHolder.
        val binding = holder.bindingView().binding as ItemAdjustmentBinding
        binding.setItem(getItem(i) as AdjustmentItemData)
        binding.setListener(listener)

        // Adjusted values are highlighted
        if ((getItem(i) as AdjustmentItemData).value != 0)
            binding.mValueText.setTextColor(ThemeManager.current.colors.textColors)
        else
            binding.mValueText.setTextColor(ThemeManager.current.colors.iconColors)

        binding.executePendingBindings()
    }
}
