/*
 * Reports a click on a highlights control: kind 0 sends "HIGHLIGHTS_STYLE" and any other kind
 * sends a constant key. Nothing happens when the binding has no listener.
 */
package widget.editor.ui

import com.google.android.material.fjym.BnfAvthENl
import android.view.View

internal class HighlightsStyleClickListener(private val owner: HighlightsHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> owner.binding.listener?.onItemClicked("HIGHLIGHTS_STYLE")
            else -> owner.binding.listener?.onItemClicked(BnfAvthENl.highlightsKey)
        }
    }
}
