/*
 * The contract an owner fulfils so that one inner-shape popup can serve either side of a mixed
 * shape.
 */
package app.widget.popup

import com.welnetro.ahisab.widget.editor.utils.InnerShapePopup

/**
 * A popup of inner shapes for one side of a mixed shape: where a shape click goes
 * ([shapeListener]), the side it reports ([source], true for the first part) and [select], which
 * picks the side before the popup shows.
 */
interface ShapePopupController {
    val shapeListener: InnerShapePopup.IInnerShapePopup?
    val source: Boolean

    fun select(alignRight: Boolean)
}
