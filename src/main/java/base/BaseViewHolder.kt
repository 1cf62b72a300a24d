package base

import androidx.recyclerview.widget.RecyclerView
import items.WidgetItemDefault

/** Holds one row view of a [BaseAdapter]. */
class BaseViewHolder(val layout: WidgetItemDefault) : RecyclerView.ViewHolder(layout)
