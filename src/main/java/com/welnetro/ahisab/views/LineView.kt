/*
 * Paints a plain view in the theme's outline-variant colour so that it serves as a divider.
 */
package com.welnetro.ahisab.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.color.MaterialColors

/** A thin separator line in the theme's outline colour; its thickness is the layout height. */
open class LineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    init {
        // The colour is applied only when no background came from the layout or style, so a
        // background set there wins.
        if (background == null) {
            setBackgroundColor(MaterialColors.getColor(this, com.google.android.material.R.attr.colorOutlineVariant))
        }
    }
}
