package com.welnetro.ahisab.timezone

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import base.BaseDiffCallback
import base.BaseListAdapter
import base.BaseViewHolder
import app.adapter2.BindingView
import com.welnetro.ahisab.R
import com.welnetro.ahisab.databinding.ItemTimezoneBinding
import icons.CalendarIcon
import v6.f_2
import z6.a_2

/**
 * Rows show timezone data and report clicks through the listener as ids.
 */
class TimezoneAdapter(private val itemListener: TimeZoneAdapterI) : BaseListAdapter<TimezoneData>() {

    interface TimeZoneAdapterI {
        fun onItemClicked(id: String)
    }

    override fun createDiffCallback(newItems: List<TimezoneData>): DiffUtil.Callback {
        // Diffing compares the adapter's current items with the new list.
        return DiffCallback(newItems, this, getItems())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding =
            BaseViewHolder(BindingView(parent.context, R.layout.item_timezone)).build()

        return binding
    }

    override fun copyItem(item: TimezoneData): TimezoneData {
        // Items are copied so later changes to the source list do not alter what the diff compares
        // against.
        return item.copy()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, i: Int) {
        val binding = holder.view.binding as ItemTimezoneBinding

        binding.setData(getItem(i))
        binding.setListener(itemListener)
        binding.ivIcon
            .setImageDrawable(
                f_2(
                    holder.view.context,
                    CalendarIcon.ico_right
                )
                    .a(IconStyler)
            )

        // Called after setting data and listener so the row is bound in the same pass.
        binding.j()
    }

    class DiffCallback(private val newItems: List<TimezoneData>, private val adapter: TimezoneAdapter, list: List<TimezoneData>) :
        BaseDiffCallback<TimezoneData>(list, newItems) {

        /**
         * Rows count as the same item when ids match, so a changed entry with the same id updates
         * in place.
         */
        override fun b(i: Int, i1: Int): Boolean {
            return adapter.getItem(i).id == newItems[i1].id
        }
    }

    /**
     * Shared styler: orange tint and icon size from resources for every row's arrow icon.
     */
    private object IconStyler : (f_2) -> Unit {
        override fun invoke(style: f_2) {
            style.apply {
                a_2.a(this, R.color.orange)
                a_2.c(this, R.dimen.ico_size)
            }
        }
    }

}
