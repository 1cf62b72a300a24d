/*
 * Turns a percentage opacity into the alpha channel of a colour. Every other name here forwards to
 * one of the two withAlpha overloads. A percentage outside 0-100 gives an alpha outside 0-255,
 * which setAlphaComponent rejects.
 */
package app.theme

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** Translucent colours for highlights and tints; alphas are percentages (0-100). */
object ColorUtil {

    /** [color] at [percent] opacity. */
    @JvmStatic
    fun withAlpha(@Suppress("UNUSED_PARAMETER") context: Context, @ColorInt color: Int, percent: Int): Int =
        ColorUtils.setAlphaComponent(color, percent * 255 / 100)

    /** The theme's text colour at [percent] opacity, readable on the theme's backgrounds. */
    @JvmStatic
    fun withAlpha(context: Context, percent: Int): Int =
        withAlpha(context, ThemeManager.getInstance().colors.textColors.defaultColor, percent)

    /**
     * dim is the theme text colour variant, while tint, adjustAlpha and colorWithAlpha keep the
     * colour they are given.
     */
    @JvmStatic
    fun dim(context: Context, percent: Int): Int = withAlpha(context, percent)

    /**
     * For example, 50 percent gives 50 * 255 / 100 = 127 after integer division, 100 gives 255 and
     * 0 gives 0.
     */
    @JvmStatic
    fun tint(context: Context, @ColorInt color: Int, percent: Int): Int = withAlpha(context, color, percent)

    @JvmStatic
    fun adjustAlpha(context: Context, @ColorInt color: Int, percent: Int): Int = withAlpha(context, color, percent)

    @JvmStatic
    fun colorWithAlpha(context: Context, @ColorInt color: Int, percent: Int): Int = withAlpha(context, color, percent)
}
