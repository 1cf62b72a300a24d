/*
 * Extends the Material 3 switch with a thumb icon set from a CalendarIcon, a way to set the state
 * without animation, and a single call that recolours thumb and track.
 */
package com.welnetro.ahisab.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import drawables.IconDrawable
import icons.CalendarIcon
import com.google.android.material.materialswitch.MaterialSwitch as M3Switch

/** The app's on/off switch (Material 3 switch). */
open class MaterialSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialSwitchStyle
) : M3Switch(context, attrs, defStyleAttr) {

    /** The icon drawn in the thumb (e.g. a bell for an alarm that is on); null shows none. */
    var icon: CalendarIcon? = null
        set(value) {
            field = value
            // A new IconDrawable is built on each assignment, and null clears the thumb icon.
            thumbIconDrawable = value?.let { IconDrawable(context, it) }
        }

    /** Sets the state without the thumb animation, e.g. when a saved value is restored. */
    fun setCheckedImmediately(checked: Boolean) {
        isChecked = checked
        jumpDrawablesToCurrentState()
    }

    /** Thumb colour, unchecked track colour and checked track colour. */
    fun setColors(thumbColor: Int, trackColor: Int, checkedColor: Int) {
        // ColorStateList takes the first matching state set, and the empty set matches every
        // state, so it must stay last.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        // The thumb gets one colour for every state.
        thumbTintList = ColorStateList.valueOf(thumbColor)
        trackTintList = ColorStateList(states, intArrayOf(checkedColor, trackColor))
    }
}
