/*
 * Forces a TextInputLayout into the outlined box mode.
 */
package com.welnetro.ahisab.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout

/** Text input layout with an outlined (stroked) box. */
open class TextInputLayoutStroke @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.textInputOutlinedStyle
) : TextInputLayout(context, attrs, defStyleAttr) {
    init {
        // The mode is also set in code, so the box stays outlined even when a different
        // defStyleAttr is passed.
        boxBackgroundMode = BOX_BACKGROUND_OUTLINE
    }
}
