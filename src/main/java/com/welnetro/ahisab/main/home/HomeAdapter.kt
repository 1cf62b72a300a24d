/*
 * Shows the home prayer list in a RecyclerView, with one row per HomePrayerData item. Each item's
 * type field picks the row view: a PrayerItemView for prayers, or a layout-based BindingView for
 * dividers and spacers. Binding hands the item and the listener to the row's data binding and
 * applies them at once. The diff callback matches old and new rows by id.
 */
package com.welnetro.ahisab.main.home

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.welnetro.ahisab.R
import base.BaseListAdapter
import app.adapter2.BindingView
import app.adapter2.BindingViewHolder
import s0.ListDiffCallback
import app.home.prayer.PrayerItemView

class HomeAdapter(private val adapterListener: IHomeAdapter) : BaseListAdapter<HomePrayerData>() {

    interface IHomeAdapter {
        fun onPrayerItemClicked(id: String)
    }

    /**
     * The type stored on each HomePrayerData decides which holder onCreateViewHolder builds for
     * that position.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.type
    }

    public override fun createDiffCallback(newItems: MutableList<HomePrayerData>): DiffUtil.Callback {
        return DiffCallback(newItems, this, currentList)
    }

    class DiffCallback(
        private val newItems: MutableList<HomePrayerData>,
        private val adapter: HomeAdapter,
        oldList: ArrayList<HomePrayerData>
    ) : ListDiffCallback(oldList, newItems) {
        /**
         * Rows count as the same row when their ids match. The old item is read through
         * adapter.getItem, so this reads whatever the adapter holds at that position when the diff
         * runs. The content check is left to ListDiffCallback.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return adapter.getItem(oldItemPosition).id == newItems[newItemPosition].id
        }
    }

    /**
     * Returns item.copy() rather than the same reference.
     */
    public override fun copyItem(item: HomePrayerData): HomePrayerData {
        return item.copy()
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.item.binding
        // Data binding variable ids: 1 is the prayer data, 2 the listener
        binding.apply {
            setVariable(1, getItem(position))
            setVariable(2, adapterListener)
        }
        // Only prayer rows get bindListeners; divider and spacer rows have no listeners to attach.
        if (holder.item is PrayerItemView) {
            (holder.item as PrayerItemView).bindListeners()
        }
        // Applies the new variables now rather than on the next frame, so a recycled row does not
        // briefly show the previous item.
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // View types: 0 prayer, 1 divider, 3 bottom space, anything else top space
        return when (viewType) {
            0 -> {
                // Prayer rows use a custom view instead of inflating a layout id.
                val item = PrayerItemView(parent.context)
                BindingViewHolder(item).build()
            }

            else -> {
                val layoutId = when (viewType) {
                    1 -> R.layout.item_home_prayer_divider
                    3 -> R.layout.item_home_prayer_space_bottom
                    else -> R.layout.item_home_prayer_space_top
                }
                BindingViewHolder(BindingView(parent.context, layoutId)).build()
            }
        }
    }
}
