/*
 * Extends the Iconics drawable with Java-friendly helpers: a size from a dimension resource, a
 * colour setter, and a styling block run with the drawable as receiver.
 */
package drawables

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.size

/**
 * One glyph of an icon font drawn as a drawable. Callers switch invalidation off while they style
 * it (also named [animated] and [autoInvalidateSelf]) and redraw once at the end.
 */
open class IconDrawable(context: Context, icon: IIcon) : IconicsDrawable(context, icon) {

    /**
     * animated and autoInvalidateSelf read and write the same invalidationEnabled flag, so turning
     * either one off stops redraws for both.
     */
    var animated: Boolean
        get() = invalidationEnabled
        set(value) { invalidationEnabled = value }

    var autoInvalidateSelf: Boolean
        get() = invalidationEnabled
        set(value) { invalidationEnabled = value }

    /** Width and height from a dimension resource. */
    fun applySize(@DimenRes sizeRes: Int) {
        size = IconicsSize.res(sizeRes)
    }

    fun applyStyle(block: IconDrawable.() -> Unit) {
        block()
    }

    fun setIconColor(@ColorInt color: Int) {
        colorInt = color
    }
}
