/*
 * Makes a MaterialButton checkable and routes its check changes to a ButtonToggleCheckListener
 * built around the button itself.
 */
package com.welnetro.ahisab.views

import android.content.Context
import android.util.AttributeSet
import app.toggle.ButtonToggleCheckListener
import com.google.android.material.button.MaterialButton

/** A checkable button of a MaterialButtonToggleGroup (the pages of the download screen). */
class ButtonToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonOutlinedStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    init {
        // MaterialButton ignores setChecked unless the button is checkable, so this must come
        // before any check.
        isCheckable = true
        addOnCheckedChangeListener(ButtonToggleCheckListener(this))
    }
}
