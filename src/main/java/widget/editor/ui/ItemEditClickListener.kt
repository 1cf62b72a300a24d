/*
 * Turns a click on an editor row's control into a listener key, chosen by kind and by whether the
 * item is the outer row. Kind 0 sends a background color key, 1 a text color key, and any other
 * kind a text style key.
 */
package widget.editor.ui

import android.view.View
import com.google.android.gms.measurement.KN.fnCZKXOeeGK

internal class ItemEditClickListener(private val data: EditorItem, private val owner: OpacitySliderHolder, private val kind: Int)
    : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                val clazz = data
                val holder = owner
                // Any kind other than "OUTER" falls to the inner key. The style branch compares
                // against a constant instead of this literal.
                val broadcast = if (clazz.kind == "OUTER") "OUTER_BACKGROUND_COLOR" else fnCZKXOeeGK.innerBackgroundColor
                val adapter = holder.binding.listener
                adapter?.onItemClicked(broadcast)
            }
            1 -> {
                val clazz = data
                val holder = owner
                val broadcast = if (clazz.kind == "OUTER") "OUTER_TEXT_COLOR" else "INNER_TEXT_COLOR"
                val adapter = holder.binding.listener
                adapter?.onItemClicked(broadcast)
            }
            else -> {
                val clazz = data
                val holder = owner
                val broadcast = if (clazz.kind == fnCZKXOeeGK.outer) "OUTER_TEXT_STYLE" else "INNER_TEXT_STYLE"
                val adapter = holder.binding.listener
                adapter?.onItemClicked(broadcast)
            }
        }
    }
}
