/*
 * Sets its text to the theme's textColorSecondary at construction, replacing any colour from the
 * layout.
 */
package com.welnetro.ahisab.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.color.MaterialColors

/** Text view in the theme's secondary text colour, for summaries and hints. */
open class TextViewSecondary @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        // A later setTextColor call still changes the colour; only the XML colour is overridden.
        setTextColor(MaterialColors.getColor(this, android.R.attr.textColorSecondary))
    }
}
