/*
 * Loads bundled fonts through ResourcesCompat, which also works on platform versions without
 * Resources.getFont.
 */
package font

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

object FontResources {

    /** Loads a font resource (res/font); throws Resources.NotFoundException when it is missing. */
    @JvmStatic
    fun getFont(context: Context, @FontRes id: Int): Typeface? = ResourcesCompat.getFont(context, id)
}
