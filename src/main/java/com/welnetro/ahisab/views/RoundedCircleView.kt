/*
 * Draws a filled circle sized to the padded content area, in the theme's primary colour until
 * color is set.
 */
package com.welnetro.ahisab.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.google.android.material.color.MaterialColors

/** A filled circle (a colour swatch), centred in the view. */
open class RoundedCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            // Redraws after each change.
            invalidate()
        }

    init {
        color = MaterialColors.getColor(this, androidx.appcompat.R.attr.colorPrimary)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        // The radius is half the shorter side. For example, 60 by 40 px of content gives radius
        // 20, centred with 10 px spare on each side horizontally.
        canvas.drawCircle(paddingLeft + w / 2f, paddingTop + h / 2f, minOf(w, h) / 2f, paint)
    }
}
