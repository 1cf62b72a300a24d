/*
 * Draws a thin divider under rows. getItemOffsets reserves space below each row that has a line,
 * and onDraw paints a translucent bar in that space for every visible child. Both use hasLine, so
 * the reserved gap and the drawn line always agree.
 */
package app.toggle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager

/**
 * A hairline between the rows of a list of switch rows (the reminders); with [afterLast] the last
 * row gets one too.
 */
class ToggleItemDecoration(context: Context, private val afterLast: Boolean) : RecyclerView.ItemDecoration() {

    /**
     * One density unit rounded and never under one pixel: density 2.75 gives 3, and density 0.4
     * rounds to 0 and is raised to 1.
     */
    private val height = Math.max(1, Math.round(context.resources.displayMetrics.density))
    private val paint = Paint().apply {
        // The theme colour is read once, when the decoration is built.
        color = ColorUtils.setAlphaComponent(ThemeManager.getInstance().colors.onSurfaceColor, 0x1f)
    }

    private fun hasLine(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A child that has no adapter position gets no line.
        if (position == RecyclerView.NO_POSITION) return false
        return afterLast || position < (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasLine(parent, view)) height else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasLine(parent, child)) continue
            // translationY keeps the line with a row that is moving in an animation.
            val top = child.bottom + child.translationY
            canvas.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + height, paint)
        }
    }
}
