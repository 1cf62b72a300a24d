/*
 * Shows the widget editor's settings as a RecyclerView list in which each item's type picks one of
 * three row layouts. On bind, the item and the listener go into the row's data binding, and two
 * special layouts then refresh themselves. Old and new lists are matched by item kind. Row events
 * come back through the listener, keyed by a string.
 */
package com.welnetro.ahisab.widget.editor

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import base.BaseAdapter
import base.BaseDiffCallback
import base.BaseViewHolder
import com.welnetro.ahisab.views.ExposedDropDownMenu
import widget.editor.ui.EditorItem as WidgetItem
import items.WidgetItemDefault

class WidgetEditorAdapter(private val listener: IWidgetEditorAdapter) :
    BaseAdapter<WidgetItem>() {

    /**
     * The bound listener has this type, and each callback names the setting it concerns by key.
     */
    interface IWidgetEditorAdapter {
        fun onItemClicked(key: String)
        fun onSliderChanged(key: String, value: Int)
        fun onDropdownItemClicked(view: ExposedDropDownMenu?, key: String, value: Int)
    }

    override fun createDiffCallback(newItems: List<WidgetItem>): DiffUtil.Callback {
        return object :
            BaseDiffCallback<WidgetItem>(currentItems(), newItems) {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows are matched by kind alone, so two items of the same kind in one list would
                // be taken for each other.
                return getItem(oldItemPosition).kind == newItems[newItemPosition].kind
            }
        }
    }

    override fun copyItem(item: WidgetItem): WidgetItem {
        return item.copy()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        with(holder.layout.binding) {
            // binding variable 1 holds the item, 2 the listener
            setVariable(1, getItem(position))
            setVariable(2, listener)
            // Background and highlights rows refresh their own views after the new item is set and
            // before pending bindings run; every other row relies on binding alone.
            when (holder.layout) {
                is WidgetItemBackground -> (holder.layout as WidgetItemBackground).updateBackground()
                is WidgetItemHighlights -> (holder.layout as WidgetItemHighlights).updateHighlights()
            }

            // Runs the binding now, so the row shows this item in the current pass.
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // These codes must agree with item.type as returned by getItemViewType: 1 gives the
        // background layout, 2 the highlights layout, and any other value the default layout.
        return when (viewType) {
            1 -> {
                WidgetItemBackground(parent.context)
            }
            2 -> {
                WidgetItemHighlights(parent.context)
            }
            else -> {
                WidgetItemDefault(parent.context)
            }
        }.createViewHolder()
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.type
    }
}
