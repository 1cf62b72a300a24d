/*
 * Recycler adapter for a settings list that mixes four row kinds, chosen by each PreferenceData's
 * type. onCreateViewHolder builds the matching view. onBindViewHolder gives its binding the item
 * and the PreferenceAdapterI listener, lets header and item views refresh themselves, and then
 * applies the binding at once. PreferenceDiffCallback matches rows by id.
 */
package com.welnetro.ahisab.preference

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.welnetro.ahisab.R
import s0.BaseBindingAdapter
import app.adapter2.SingleChoiceItemBinding
import app.adapter2.BindingViewHolder
import app.preference.view.PreferenceHeaderItem
import app.preference.view.PreferenceItemView

class PreferenceAdapter(private val listener: PreferenceAdapterI) : BaseBindingAdapter<PreferenceData>() {

    interface PreferenceAdapterI {
        fun onItemClick(view: View, id: String)
        fun onSwitchCheckedChanged(id: String, isChecked: Boolean)
    }

    override fun createDiffCallback(newItems: List<PreferenceData>) : DiffUtil.Callback = PreferenceDiffCallback(newItems, this, currentItems())

    override fun copyItem(item: PreferenceData) = item.copy()

    /**
     * The item's type serves as the view type, so it picks the branch taken in onCreateViewHolder.
     */
    override fun getItemViewType(i: Int) = (getItem(i) as PreferenceData).type

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BindingViewHolder {
        // 0 is a header, 1 an item view and 2 the message layout; any other value, e.g. 3 or -1,
        // gets the divider layout.
        return when (i) {
            0 -> BindingViewHolder(PreferenceHeaderItem(parent.context)).setup()
            1 -> BindingViewHolder(PreferenceItemView(parent.context)).setup()
            2 -> BindingViewHolder(SingleChoiceItemBinding(parent.context, R.layout.item_preference_message)).setup()
            else -> BindingViewHolder(SingleChoiceItemBinding(parent.context, R.layout.item_preference_divider)).setup()
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, i: Int) {
        val binding = holder.bindingView().binding
        binding.setVariable(0x1, getItem(i))
        binding.setVariable(0x5, listener)
        // Only PreferenceItemView and PreferenceHeaderItem get a refresh call; message and divider
        // rows rely on the binding alone.
        val holderView = holder.bindingView() as? PreferenceItemView

        when (holderView) {
            null -> {
                val holderTitleView = holder.bindingView() as? PreferenceHeaderItem
                if (holderTitleView != null)
                    holderTitleView.updateTitle()
            }
            else -> holderView.updateView()
        }

        // Applies the variables now rather than on the next frame, so a recycled row does not
        // briefly show its previous item.
        holder.bindingView().binding.executePendingBindings()
    }
}
