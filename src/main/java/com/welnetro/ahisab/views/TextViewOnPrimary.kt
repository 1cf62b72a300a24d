/*
 * Colours its text with the theme's colorOnPrimary so that it reads on a primary-coloured
 * background.
 */
package com.welnetro.ahisab.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.color.MaterialColors

/** Text view for text drawn on the primary colour (toolbars, headers). */
open class TextViewOnPrimary @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        // init runs after the superclass applies XML attributes, so this overrides any textColor
        // from the layout.
        setTextColor(MaterialColors.getColor(this, com.google.android.material.R.attr.colorOnPrimary))
    }
}
