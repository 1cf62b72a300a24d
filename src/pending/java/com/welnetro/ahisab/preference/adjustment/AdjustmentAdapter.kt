package com.welnetro.ahisab.preference.adjustment

import app.theme.ThemeManager
import androidx.recyclerview.widget.DiffUtil
import android.view.ViewGroup
import com.welnetro.ahisab.R
import s0.BaseBindingAdapter
import app.adapter2.BindingView
import app.adapter2.BindingViewHolder
import t0.ItemAdjustmentBinding

/**
 * Lists adjustable values and reports changes through the given listener.
 */
class AdjustmentAdapter(adjustmentAdapterI: AdjustmentAdapterI) : BaseBindingAdapter<AdjustmentItemData>() {

    interface AdjustmentAdapterI {
        fun onAdjustValue(id: String, value: Int)
    }

    private val listener = adjustmentAdapterI

    override fun createDiffCallback(newItems: List<AdjustmentItemData>) : DiffUtil.Callback = AdjustmentDiffCallback(newItems, this, currentItems())

    override fun copyItem(item: AdjustmentItemData) = item.copy()

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder = BindingViewHolder(BindingView(parent.context, R.layout.item_adjustment)).setup()

    override fun onBindViewHolder(holder: BindingViewHolder, i: Int) {
        val binding = holder.bindingView().binding as ItemAdjustmentBinding
        binding.setItem(getItem(i) as AdjustmentItemData)
        binding.setListener(listener)

        // Adjusted values are highlighted
        if ((getItem(i) as AdjustmentItemData).value != 0)
            binding.textValue.setTextColor(ThemeManager.instance.theme.highlightColor())
        else
            binding.textValue.setTextColor(ThemeManager.instance.theme.defaultTextColor())

        // Called after the text colour is set, for every item bound.
        binding.j()
    }
}
