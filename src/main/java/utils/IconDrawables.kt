/*
 * Colour and size are set while invalidationEnabled is false. Then it is switched back on and
 * invalidateSelf is called once, so the drawable is invalidated a single time after both changes.
 */
package utils

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import com.mikepenz.iconics.typeface.IIcon
import drawables.IconDrawable

/** An icon-font glyph as a drawable in one colour and a size taken from a dimension resource. */
object IconDrawables {

    @JvmStatic
    fun create(context: Context, icon: IIcon, @ColorInt color: Int, @DimenRes sizeRes: Int): IconDrawable {
        val drawable = IconDrawable(context, icon)
        drawable.invalidationEnabled = false
        drawable.setIconColor(color)
        drawable.applySize(sizeRes)
        drawable.invalidationEnabled = true
        drawable.invalidateSelf()
        return drawable
    }
}
