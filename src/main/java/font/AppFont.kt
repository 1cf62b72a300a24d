/*
 * Registers the icon font with Iconics. The character map is built lazily, once, from the
 * CalendarIcon entries, and iconCount, icons and getIcon all go through those same names.
 */
package font

import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.ITypeface
import com.welnetro.ahisab.R
import icons.CalendarIcon

/**
 * The app's icon font (res/font/calendar_icons), used through Iconics: IconicsDrawable and
 * IconDrawable draw a [CalendarIcon]'s character in this typeface.
 */
object AppFont : ITypeface {

    override val fontRes: Int
        get() = R.font.calendar_icons

    override val characters: Map<String, Char> by lazy {
        CalendarIcon.entries.associate { it.name to it.character }
    }

    /**
     * Iconics picks the font by an icon key's prefix, which matches the ico_ start of every
     * CalendarIcon name.
     */
    override val mappingPrefix: String
        get() = "ico"

    override val fontName: String
        get() = "Calendar Icons"

    override val version: String
        get() = "1.0"

    override val iconCount: Int
        get() = characters.size

    override val icons: List<String>
        get() = characters.keys.toList()

    override val author: String
        get() = ""

    override val url: String
        get() = ""

    override val description: String
        get() = ""

    override val license: String
        get() = ""

    override val licenseUrl: String
        get() = ""

    /**
     * Enum valueOf throws IllegalArgumentException for a key that is not a CalendarIcon name.
     */
    override fun getIcon(key: String): IIcon = CalendarIcon.valueOf(key)
}
