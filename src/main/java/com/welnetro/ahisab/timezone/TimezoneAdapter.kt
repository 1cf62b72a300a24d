/*
 * Shows TimezoneData rows in the item_timezone layout through data binding, handing each row its
 * item, the click listener and an orange check icon. Updates run through DiffCallback, which
 * matches rows by id, and copyItem gives the base adapter a copy of each item.
 */
package com.welnetro.ahisab.timezone

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.adapter2.BindingView
import app.adapter2.BindingViewHolder
import app.databinding.TimezoneItemBinding
import base.BaseListAdapter
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.utils.color
import com.welnetro.ahisab.R
import drawables.IconDrawable
import icons.CalendarIcon
import s0.ListDiffCallback

class TimezoneAdapter(private val itemListener: TimeZoneAdapterI) : BaseListAdapter<TimezoneData>() {

    interface TimeZoneAdapterI {
        fun onItemClicked(id: String)
    }

    override fun createDiffCallback(newItems: MutableList<TimezoneData>): DiffUtil.Callback {
        return DiffCallback(newItems, this, currentList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding =
            BindingViewHolder(BindingView(parent.context, R.layout.item_timezone)).build()

        return binding
    }

    override fun copyItem(item: TimezoneData): TimezoneData {
        return item.copy()
    }

    override fun onBindViewHolder(holder: BindingViewHolder, i: Int) {
        // The cast holds only while every holder comes from onCreateViewHolder with item_timezone.
        val binding = holder.view.binding as TimezoneItemBinding

        binding.setItem(getItem(i))
        binding.setListener(itemListener)
        binding.checkIcon
            .setImageDrawable(
                IconDrawable(
                    holder.view.context,
                    CalendarIcon.ico_right
                )
                    .apply(IconStyler)
            )

        // Applies the pending binding values now rather than on the next frame, so a recycled row
        // shows its new item at once.
        binding.executePendingBindings()
    }

    class DiffCallback(private val newItems: List<TimezoneData>, private val adapter: TimezoneAdapter, list: List<TimezoneData>) :
        ListDiffCallback(list, newItems) {

        override fun areItemsTheSame(i: Int, i1: Int): Boolean {
            // The old item is read through the adapter at index i, not from the list handed to the
            // constructor.
            return adapter.getItem(i).id == newItems[i1].id
        }
    }

    /**
     * One shared styler run on each new drawable, setting the orange tint and the ico_size
     * dimension.
     */
    private object IconStyler : (IconDrawable) -> Unit {
        override fun invoke(style: IconDrawable) {
            style.color = IconicsColor.colorRes(R.color.orange)
            style.applySize(R.dimen.ico_size)
        }
    }

}
