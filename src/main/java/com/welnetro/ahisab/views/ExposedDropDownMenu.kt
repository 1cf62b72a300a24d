/*
 * Turns an auto-complete text field into a pick-only field by switching off every way of typing
 * into it.
 */
package com.welnetro.ahisab.views

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.google.android.material.textfield.MaterialAutoCompleteTextView

/**
 * Read-only drop-down field of an exposed drop-down menu (inside a TextInputLayout); the user
 * picks from the list, typing is off.
 */
open class ExposedDropDownMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.autoCompleteTextViewStyle
) : MaterialAutoCompleteTextView(context, attrs, defStyleAttr) {
    init {
        inputType = InputType.TYPE_NULL
        // TYPE_NULL keeps the soft keyboard away, and clearing keyListener also stops a hardware
        // keyboard from editing.
        keyListener = null
    }
}
