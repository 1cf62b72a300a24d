/*
 * Draws a ring in a colour that can be changed at run time; it fits inside the padded area and
 * uses the theme's outline colour until color is set.
 */
package com.welnetro.ahisab.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.google.android.material.color.MaterialColors

/** A circle outline (ring), centred in the view; used to mark a chosen colour. */
open class CircleStrokeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
    }

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidate()
        }

    init {
        // This block runs after paint exists, because initializers run in order and the setter
        // writes into paint.
        color = MaterialColors.getColor(this, com.google.android.material.R.attr.colorOutline)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        // Half the stroke lies outside the path, so the stroke width is taken off the diameter.
        // For example, 48 px of content with a 6 px stroke gives radius 21, with the outer edge at
        // 24.
        val r = (minOf(w, h) - paint.strokeWidth) / 2f
        canvas.drawCircle(paddingLeft + w / 2f, paddingTop + h / 2f, r, paint)
    }
}
