package com.welnetro.ahisab.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** Material button in the outlined style. */
open class ButtonOutline @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonOutlinedStyle
) : MaterialButton(context, attrs, defStyleAttr)
