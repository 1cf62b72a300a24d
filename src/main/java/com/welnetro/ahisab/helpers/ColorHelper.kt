package com.welnetro.ahisab.helpers

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.welnetro.ahisab.R

/** Colours derived from the widgets' chosen colours. */
object ColorHelper {

    /**
     * The widget's inner background derived from its outer colour: 15 % towards black on a light
     * colour, towards white on a dark one. 0 (automatic colour) stays 0.
     */
    @JvmStatic
    fun innerShade(color: Int): Int = if (color == 0) 0
    else ColorUtils.blendARGB(color, if (ColorUtils.calculateLuminance(color) > 0.5) Color.BLACK else Color.WHITE, 0.15f)

    /** The darker layer behind the digital clock's retro digits: 30 % towards black. */
    @JvmStatic
    fun retroShade(color: Int): Int = ColorUtils.blendARGB(color, Color.BLACK, 0.3f)

    /** The string resources of the day names, Sunday first (as Calendar.DAY_OF_WEEK counts). */
    @JvmStatic
    fun dayNameIds(): IntArray = intArrayOf(
        R.string.sunday, R.string.monday, R.string.tuesday, R.string.wednesday,
        R.string.thursday, R.string.friday, R.string.saturday
    )
}
