/*
 * Sends the highlight color key for a click: the upcoming key when upcoming is set and the item's
 * placement is "before", otherwise the current key.
 */
package widget.editor.ui

import android.view.View

internal class HighlightsColorClickListener(private val owner: HighlightsHolder, private val upcoming: Boolean, private val data: EditorItem) : View.OnClickListener {
    override fun onClick(p0: View?) {
        owner.binding.listener?.onItemClicked(if (upcoming && "before" == data.placement) "HIGHLIGHTS_UPCOMING_COLOR" else "HIGHLIGHTS_CURRENT_COLOR")
    }
}
