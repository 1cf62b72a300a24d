/*
 * Restyles a MaterialButton at construction, overriding its fill, text colour and icon tint with
 * theme colours looked up from the view's context.
 */
package com.welnetro.ahisab.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors

/** Material button in the tonal style: secondary container fill with its "on" colour for text. */
open class ButtonTonal @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {
    init {
        // valueOf gives one colour for every state, so pressed and disabled buttons keep the same
        // fill.
        backgroundTintList = ColorStateList.valueOf(
            MaterialColors.getColor(this, com.google.android.material.R.attr.colorSecondaryContainer)
        )
        val onColor = MaterialColors.getColor(this, com.google.android.material.R.attr.colorOnSecondaryContainer)
        setTextColor(onColor)
        // Icon and label share the on-colour so they match.
        iconTint = ColorStateList.valueOf(onColor)
    }
}
