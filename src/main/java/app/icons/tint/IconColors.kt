/*
 * Sets an Iconics drawable's colour in place from a packed ARGB int, as a static that Java can
 * call.
 */
package app.icons.tint

import androidx.annotation.ColorInt
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt

object IconColors {

    @JvmStatic
    fun colorInt(drawable: IconicsDrawable, @ColorInt color: Int) {
        drawable.colorInt = color
    }
}
