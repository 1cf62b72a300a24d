/*
 * Shows or hides the highlights row's before and after fields from the bound item's placement
 * text: each pair is visible only if the placement contains "before" or "after", case as written.
 * A placement containing both shows all four views, and a missing item or placement hides them
 * all.
 */
package com.welnetro.ahisab.widget.editor

import android.content.Context
import android.view.View
import app.databinding.HighlightsEditorBinding
import com.welnetro.ahisab.R
import items.WidgetItemDefault

/** The widget editor's highlights row: the chosen placement and its before/after rows. */
class WidgetItemHighlights(context: Context) : WidgetItemDefault(context, R.layout.item_widget_editor_highlights) {

    /** Shows the before and after rows that the bound row's placement names. */
    fun updateHighlights() {
        val b = binding as HighlightsEditorBinding
        val placement = b.item?.placement.orEmpty()
        val before = if (placement.contains("before")) View.VISIBLE else View.GONE
        val after = if (placement.contains("after")) View.VISIBLE else View.GONE
        b.mBeforeLabel.visibility = before
        b.mBeforeInput.visibility = before
        b.mAfterLabel.visibility = after
        b.mAfterInput.visibility = after
    }
}
