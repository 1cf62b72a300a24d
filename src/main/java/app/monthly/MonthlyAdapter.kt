package app.monthly

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.c_2
import androidx.recyclerview.widget.y0_2
import app.adapter.ItemDiffCallback
import app.adapter2.BindingViewHolder
import app.adapter2.MappedListAdapter
import app.adapter2.SingleChoiceItemBinding
import app.theme.ThemeManager
import com.welnetro.ahisab.R
import com.welnetro.ahisab.databinding.ItemMonthlyBinding
import com.welnetro.ahisab.monthly.MonthlyRowData

class MonthlyAdapter(context: Context) : MappedListAdapter() {
    val defaultColor: Int

    val todayColor: Int

    init {
        // Both colours are read once, when the adapter is built; a later theme change does not
        // reach this adapter.
        this.todayColor = if (ThemeManager.getInstance()!!.isNightTheme()) ContextCompat.getColor(
            context,
            R.color.green_night
        ) else ContextCompat.getColor(context, R.color.green_lite)
        this.defaultColor = ThemeManager.getInstance()!!.colors!!.defaultColor
    }

    override fun createDiffCallback(newItems: MutableList<Any>): c_2? {
        return ItemDiffCallback(newItems,
            this,
            this.items,
            20
        )
    }

    override fun mapItem(item: Any?): Any? {
        // Each item is stored as a copy of its MonthlyRowData. A null item throws here.
        return (item as MonthlyRowData?)!!.copy()
    }

    override fun onBindViewHolder(holder: y0_2?, i: Int) {
        val bindingViewHolder = holder as BindingViewHolder?
        val monthlyRowBinding = bindingViewHolder!!.itemBinding!!
                .getBinding() as ItemMonthlyBinding?
        monthlyRowBinding!!.data = this.items[i] as MonthlyRowData?
        monthlyRowBinding.c()
        val isToday = (this.items[i] as MonthlyRowData?)!!.isToday()
        val yearView = monthlyRowBinding.yearView
        val weekdayView = monthlyRowBinding.weekdayView
        val dayView = monthlyRowBinding.dayView
        val monthView = monthlyRowBinding.monthView
        // Holders are reused, so both branches set all four backgrounds; otherwise a former today
        // colour would stay on another row.
        if (isToday) {
            monthView!!.setBackgroundColor(this.todayColor)
            dayView!!.setBackgroundColor(this.todayColor)
            weekdayView!!.setBackgroundColor(this.todayColor)
            yearView!!.setBackgroundColor(this.todayColor)
            return
        }
        monthView!!.setBackgroundColor(this.defaultColor)
        dayView!!.setBackgroundColor(this.defaultColor)
        weekdayView!!.setBackgroundColor(this.defaultColor)
        yearView!!.setBackgroundColor(this.defaultColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, i: Int): y0_2? {
        val singleChoiceItemBinding = SingleChoiceItemBinding(
            parent!!.context,
            R.layout.monthly_row
        )
        val bindingViewHolder = BindingViewHolder(singleChoiceItemBinding)
        bindingViewHolder.itemBinding = singleChoiceItemBinding
        bindingViewHolder.initialize()
        return bindingViewHolder
    }
}
