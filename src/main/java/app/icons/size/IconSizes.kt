/*
 * Small static setters for an Iconics drawable's size, right-to-left mirroring and padding,
 * callable from Java. Each one changes the drawable it is given in place and returns nothing
 * useful.
 */
package app.icons.size

import androidx.annotation.DimenRes
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.utils.padding
import com.mikepenz.iconics.utils.size

object IconSizes {

    /** Width and height from a dimension resource. */
    @JvmStatic
    fun sizeRes(drawable: IconicsDrawable, @DimenRes res: Int) {
        drawable.size = IconicsSize.res(res)
    }

    /**
     * Does the same as sizeRes under a setter-style name.
     */
    @JvmStatic
    fun setSizeRes(drawable: IconicsDrawable, @DimenRes res: Int) = sizeRes(drawable, res)

    /** Mirrors the glyph in right-to-left layouts (arrows and chevrons). */
    @JvmStatic
    fun autoMirror(drawable: IconicsDrawable) {
        drawable.autoMirroredCompat = true
    }

    /** The 1dp inset Iconics gives action-bar icons. */
    @JvmStatic
    fun padding(drawable: IconicsDrawable) {
        // Replaces any padding set before with exactly one dp.
        drawable.padding = IconicsSize.dp(1)
    }
}
