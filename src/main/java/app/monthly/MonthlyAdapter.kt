/*
 * Shows monthly rows in a RecyclerView. Each incoming item passes through mapItem and is bound
 * into an item_monthly layout. The month, day, weekday and year cells are colored with a highlight
 * when the row is today, and with the theme's surface color otherwise. Both colors are read once,
 * when the adapter is built, so a later theme change is not picked up by an existing adapter.
 */
package app.monthly

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemDiffCallback
import app.adapter2.BindingViewHolder
import app.adapter2.MappedListAdapter
import app.adapter2.SingleChoiceItemBinding
import app.theme.ThemeManager
import com.welnetro.ahisab.R
import bindings.ItemMonthlyBinding
import com.welnetro.ahisab.monthly.MonthlyRowData

class MonthlyAdapter(context: Context) : MappedListAdapter() {
    val defaultColor: Int

    val todayColor: Int

    init {
        // The green shade follows the current night or day theme. ThemeManager must already have
        // an instance, or the !! throws during construction.
        this.todayColor = if (ThemeManager.getInstance()!!.isNightTheme()) ContextCompat.getColor(
            context,
            R.color.green_night
        ) else ContextCompat.getColor(context, R.color.green_lite)
        this.defaultColor = ThemeManager.getInstance()!!.colors!!.surfaceColor
    }

    override fun createDiffCallback(newItems: List<Any?>): DiffUtil.Callback {
        // Diffing is handed to ItemDiffCallback, with the adapter's current items as the old list.
        return ItemDiffCallback(newItems,
            this,
            this.items,
            20
        )
    }

    override fun mapItem(item: Any?): Any? {
        // Every incoming item must be a non-null MonthlyRowData, or the cast or !! throws.
        return (item as MonthlyRowData?)!!.copy()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val bindingViewHolder = holder as BindingViewHolder?
        val monthlyRowBinding = bindingViewHolder!!.itemBinding!!
                .binding as ItemMonthlyBinding?
        monthlyRowBinding!!.setData(this.items[i] as MonthlyRowData?)
        // Runs the bindings now, so the row shows its new data right away instead of waiting for
        // the next frame.
        monthlyRowBinding.executePendingBindings()
        val isToday = (this.items[i] as MonthlyRowData?)!!.today
        val yearView = monthlyRowBinding.year
        val weekdayView = monthlyRowBinding.weekday
        val dayView = monthlyRowBinding.day
        val monthView = monthlyRowBinding.month
        if (isToday) {
            monthView!!.setBackgroundColor(this.todayColor)
            dayView!!.setBackgroundColor(this.todayColor)
            weekdayView!!.setBackgroundColor(this.todayColor)
            yearView!!.setBackgroundColor(this.todayColor)
            return
        }
        // Non-today rows are reset explicitly because a recycled holder may still carry the today
        // highlight.
        monthView!!.setBackgroundColor(this.defaultColor)
        dayView!!.setBackgroundColor(this.defaultColor)
        weekdayView!!.setBackgroundColor(this.defaultColor)
        yearView!!.setBackgroundColor(this.defaultColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val singleChoiceItemBinding = SingleChoiceItemBinding(
            parent.context,
            R.layout.item_monthly
        )
        val bindingViewHolder = BindingViewHolder(singleChoiceItemBinding)
        // onBindViewHolder reads itemBinding back to reach the ItemMonthlyBinding, so it has to be
        // set here.
        bindingViewHolder.itemBinding = singleChoiceItemBinding
        bindingViewHolder.initialize()
        return bindingViewHolder
    }
}
