/*
 * Forwards a click to owner's shapeListener, passing owner.source and an index taken from kind;
 * nothing happens while shapeListener is null.
 */
package app.widget.popup

import android.view.View

class PopupItemClickListener(val owner: ShapePopupController, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Values 0 to 6 pass through unchanged; any other kind, negatives included, is sent as 7.
        when (kind) {
            0 -> owner.shapeListener?.onClick(owner.source, 0)
            1 -> owner.shapeListener?.onClick(owner.source, 1)
            2 -> owner.shapeListener?.onClick(owner.source, 2)
            3 -> owner.shapeListener?.onClick(owner.source, 3)
            4 -> owner.shapeListener?.onClick(owner.source, 4)
            5 -> owner.shapeListener?.onClick(owner.source, 5)
            6 -> owner.shapeListener?.onClick(owner.source, 6)
            else -> owner.shapeListener?.onClick(owner.source, 7)
        }
    }
}
