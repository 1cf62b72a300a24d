/*
 * Holds color ints that callers fill in, and turns them into ColorStateLists for the enabled and
 * disabled states. Every color is 0 until it is set, and textColors and iconColors must be
 * assigned before they are read.
 */
package app.theme

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color

import androidx.core.graphics.ColorUtils

import com.google.android.material.color.MaterialColors

class ColorSchemeHolder {
    var surfaceColor: Int = 0
    var onSurfaceColor: Int = 0
    var primaryColor: Int = 0
    var onPrimaryColor: Int = 0
    var secondaryColor: Int = 0
    var onSecondaryColor: Int = 0
    var tertiaryColor: Int = 0
    var onTertiaryColor: Int = 0
    var errorColor: Int = 0
    var onErrorColor: Int = 0
    var selectedColor: Int = 0
    var unselectedColor: Int = 0
    lateinit var textColors: ColorStateList
    lateinit var iconColors: ColorStateList

    /**
     * The two state sets cover enabled and not enabled, so every view state gets either
     * selectedColor or unselectedColor.
     */
    fun createStateList(): ColorStateList {
        // Define states
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )

        // Define colors for each state
        val colors = intArrayOf(
            selectedColor,
            unselectedColor
        )

        // Create and return the ColorStateList
        return ColorStateList(states, colors)
    }

    fun createColorStateList(context: Context, variant: ColorVariant): ColorStateList {

        val colorPrimary = primaryColor;

        // PRIMARY uses primaryColor and SECONDARY uses onSecondaryColor. ERROR uses the theme's
        // colorError, or red if that attribute cannot be resolved.
        val color = when (variant) {
            ColorVariant.PRIMARY -> colorPrimary;
            ColorVariant.SECONDARY -> onSecondaryColor;
            ColorVariant.ERROR -> MaterialColors.getColor(
                context, com.google.android.material.R.attr.colorError, Color.RED
            );
        };

        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled),
        )

        // The disabled color is always primaryColor with alpha 150 of 255, whatever the variant.
        // For example, 0xFF6200EE becomes 0x966200EE.
        val colors = intArrayOf(
            color, ColorUtils.setAlphaComponent(colorPrimary, 150)
        );

        return ColorStateList(states, colors);

    }

}
