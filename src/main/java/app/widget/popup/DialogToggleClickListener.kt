/*
 * Handles a click by setting the selection on the dialog's shapePopup and then showing its
 * powerMenu as a drop-down under one of two views found inside anchor, chosen by kind.
 */
package app.widget.popup

import android.view.View
import com.welnetro.ahisab.R
import com.welnetro.ahisab.widget.editor.utils.MixedClockComboDialog

class DialogToggleClickListener(val dialog: MixedClockComboDialog, val anchor: View, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // kind 0 selects with true and anchors at the square action view; any other value
            // selects with false and anchors at the circle view, and nothing is shown while
            // powerMenu is null.
            0 -> {
                dialog.shapePopup?.select(true)
                dialog.powerMenu?.let { menu ->
                    val target = anchor.findViewById<View>(R.id.action_shape_square)
                    menu.showAsDropDown(target)
                }
            }
            else -> {
                dialog.shapePopup?.select(false)
                dialog.powerMenu?.let { menu ->
                    val target = anchor.findViewById<View>(R.id.action_shape_circle)
                    menu.showAsDropDown(target)
                }
            }
        }
    }
}
