/*
 * Narrows the inherited binding to HighlightsEditorBinding by a cast. Any other binding type
 * throws ClassCastException on access.
 */
package widget.editor.ui

import android.content.Context
import androidx.annotation.LayoutRes
import app.adapter2.SingleChoiceItemBinding
import app.databinding.HighlightsEditorBinding

/** The widget editor's highlights row. */
internal class HighlightsHolder(context: Context, @LayoutRes layout: Int) : SingleChoiceItemBinding(context, layout) {
    override val binding: HighlightsEditorBinding
        get() = super.binding as HighlightsEditorBinding
}
