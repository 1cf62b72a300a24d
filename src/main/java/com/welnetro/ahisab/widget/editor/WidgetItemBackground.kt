/*
 * Puts the bound row's index on the background slider as its transparency, from 0 to 255. The top
 * is set before the value, so any index in that range fits, and a row with no item is left as it
 * is.
 */
package com.welnetro.ahisab.widget.editor

import android.content.Context
import bindings.EditorBackgroundBinding
import com.welnetro.ahisab.R
import items.WidgetItemDefault

/** The widget editor's background row: colours, shape and a 0-255 transparency slider. */
class WidgetItemBackground(context: Context) : WidgetItemDefault(context, R.layout.item_widget_editor_background) {

    /** Shows the bound row's transparency on the slider. */
    fun updateBackground() {
        val b = binding as EditorBackgroundBinding
        val row = b.item ?: return
        b.slider.valueTo = 255f
        b.slider.value = row.index.toFloat()
    }
}
